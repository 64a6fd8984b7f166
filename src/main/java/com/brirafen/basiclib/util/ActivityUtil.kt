/*
 * Keeps a process-wide list of live Activities with the newest at index 0, so "top" always means
 * the most recently added entry. Activities call addActivity when created and removeActivity when
 * gone. The finish methods both drop entries from the list and call finish() on them. appExit
 * finishes everything and then ends the process. The list is a plain ArrayList with no locking of
 * its own.
 */
package com.brirafen.basiclib.util

import android.app.Activity
import android.content.Context

class ActivityUtil private constructor(){

    /**
     * Index 0 is the top. Each method that reads the top looks only at the first element.
     */
    private val activityStack = ArrayList<Activity>()

    companion object {
        private var mInstance: ActivityUtil? = null

        fun getInstance(): ActivityUtil {
            // The single instance is created lazily on the first call and reused afterwards.
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance = ActivityUtil()
                    }
                }
            }
            return mInstance!!
        }
    }

    fun addActivity(activity: Activity) {
        // Inserting at the front is what makes index 0 the top. Duplicates are not checked, so
        // adding the same Activity twice leaves two entries.
        activityStack.add(0, activity)
    }

    /**
     * 获取并返回位于栈顶的Activity实例。
     *
     * 通过检查`activityStack`的大小来判断栈是否为空。如果栈为空，方法直接返回null。
     * 如果栈不为空，方法遍历`activityStack`，并返回获取到的第一个元素，
     * 即位于栈顶的Activity。
     *
     * @return 栈顶的Activity实例，如果栈为空，则返回null。
     */
    fun getTopActivity(): Activity? {
        if (activityStack.size == 0) return null
        for (activity in activityStack) {
            return activity
        }
        return null
    }

    /**
     * 移除并关闭位于栈顶的Activity实例。
     *
     * 首先检查`activityStack`的大小，如果栈为空，则直接返回，不进行任何操作。
     * 如果栈不为空，则使用迭代器遍历`activityStack`，第一次迭代即获取到的是位于栈顶的Activity。
     * 使用`iterator.remove()`方法移除栈顶的Activity，然后调用`activity.finish()`方法关闭该Activity。
     */
    fun finisTopActivity() {
        if (activityStack.size == 0) return
        val iterator = activityStack.iterator()
        while (iterator.hasNext()) {
            val activity = iterator.next()
            iterator.remove()
            activity.finish()
            break // 终止循环，确保只处理栈顶的Activity
        }
    }

    /**
     * Compares by identity against the first element only. It returns false when the list is
     * empty.
     */
    fun checkCurrentActivityIsTop(activity: Activity): Boolean {
        for (activity1 in activityStack) {
            return activity === activity1
        }
        return false
    }


    /**
     * 结束指定的Activity
     *
     */
    fun finishActivity(activity: Activity) {
        // Removing through the iterator lets entries be dropped during traversal without
        // ConcurrentModificationException. The loop goes on after a match, so every duplicate
        // entry of the same instance is removed, with one finish() call per entry.
        val iterator = activityStack.iterator()
        while (iterator.hasNext()) {
            val activity1 = iterator.next()
            if (activity === activity1) {
                iterator.remove()
                activity.finish()
            }
        }
    }

    /**
     * 移除指定的Activity
     *
     */
    fun removeActivity(activity: Activity) {
        val iterator = activityStack.iterator()
        while (iterator.hasNext()) {
            val activity1 = iterator.next()
            if (activity === activity1) {
                iterator.remove()
            }
        }
    }

    /**
     * 结束指定类名的Activity
     *
     */
    fun finishActivity(cls: Class<*>) {
        val iterator = activityStack.iterator()
        while (iterator.hasNext()) {
            val activity = iterator.next()
            // The class must match exactly, so subclasses of cls are finished too only if listed
            // under their own class, not through cls.
            if (activity.javaClass == cls) {
                iterator.remove()
                activity.finish()
            }
        }
    }

    /**
     * 结束除了指定类名的Activity
     *
     */
    fun finishAllOtherActivity(cls: Class<*>) {
        val iterator = activityStack.iterator()
        while (iterator.hasNext()) {
            val activity = iterator.next()
            if (activity.javaClass != cls) {
                iterator.remove()
                activity.finish()
            }
        }
    }
    /**
     * 结束除了指定类名的Activity
     *
     */
    fun finishAllOtherActivity(path: String) {
        val iterator = activityStack.iterator()
        while (iterator.hasNext()) {
            val activity = iterator.next()
            // localClassName is the class name relative to the app's package. For example,
            // com.x.ui.MainActivity in package com.x gives "ui.MainActivity", so path must be
            // given in that form.
            if (activity.localClassName != path) {
                iterator.remove()
                activity.finish()
            }
        }
    }


    /**
     * 结束所有的Activity
     *
     */
    fun finishAllActivity() {
        // Activities are finished from the top (newest) down, and the list is empty afterwards.
        val iterator = activityStack.iterator()
        while (iterator.hasNext()) {
            val activity = iterator.next()
            iterator.remove()
            activity.finish()
        }
    }

    /**
     * 应用程序退出
     *
     */
    fun appExit(context: Context) {
        // System.exit(0) normally does not return. If it does, the RuntimeException below is
        // thrown and caught by this catch, which only prints its stack trace.
        try {
            finishAllActivity()
            System.exit(0)
            throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



}
