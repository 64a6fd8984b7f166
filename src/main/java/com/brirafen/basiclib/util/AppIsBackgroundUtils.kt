/*
 * Offers two ways to tell whether this app is not in the foreground. isBackground finds this app's
 * process by name in the running-process list. isApplicationInBackground checks the top task first
 * and then this process's own importance. The one instance is created lazily through instance.
 */
package com.brirafen.basiclib.util

import android.app.ActivityManager
import android.content.Context

import com.brirafen.basiclib.base.BaseApplication

class AppIsBackgroundUtils private constructor() {
    fun isBackground(): Boolean {
        val activityManager = BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appProcesses = activityManager.runningAppProcesses
        for (appProcess in appProcesses) {
            // Only the process whose name equals the package name is examined. If no such entry is
            // found, the loop ends and the method reports false.
            if (appProcess.processName == BaseApplication.getInstance().packageName) {
                return appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            }
        }
        return false
    }

    /**
     * 判断当前应用是否在后台
     * @param context
     * @return
     */
    fun isApplicationInBackground(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Looks first at the single top task, then at the importance of this process.
        val taskList = am.getRunningTasks(1)
        if (taskList != null && !taskList.isEmpty()) {
            val topActivity = taskList[0].topActivity
            // Returns true when the top activity belongs to another package.
            if (topActivity != null && topActivity.packageName != context.packageName) {
                return true
            }
        }
        // getMyMemoryState fills the passed object with this process's state. Any importance other
        // than IMPORTANCE_FOREGROUND, such as visible or service, counts as background.
        val myProcess = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(myProcess)
        return myProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }

    companion object {
        // 双重检查锁单例
        @Volatile
        private var INSTANCE: AppIsBackgroundUtils? = null

        // 公有方法获取实例
        val instance: AppIsBackgroundUtils
            get() {
                if (INSTANCE == null) {
                    synchronized(this) {
                        if (INSTANCE == null) {
                            INSTANCE = AppIsBackgroundUtils()
                        }
                    }
                }
                return INSTANCE!!
            }
    }
}
