package com.brirafen.basiclib.util

import android.app.ActivityManager
import android.content.Context
import com.brirafen.basiclib.base.BaseApplication

/**
 * Whether the app's own task is already running (so a broadcast need not start it again).
 */
object AppAliveUtils {
    fun getCurrentTask(): Boolean {
        val am = BaseApplication.instance.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return am.appTasks.any { it.taskInfo.baseActivity != null }
    }
}
