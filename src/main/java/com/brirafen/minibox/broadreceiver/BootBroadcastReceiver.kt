/*
 * Opens LaunchActivity in a new task after boot completes, unless AppAliveUtils.getCurrentTask()
 * returns true.
 */
package com.brirafen.minibox.broadreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.brirafen.basiclib.util.AppAliveUtils
import com.brirafen.minibox.LaunchActivity

/**
 *@describe:开机启动广播接收器
 */
class BootBroadcastReceiver : BroadcastReceiver() {
    private val ACTION = "android.intent.action.BOOT_COMPLETED"
    override fun onReceive(context: Context, intent: Intent) {
        // Other actions are ignored. NEW_TASK is needed because a receiver's context has no
        // activity task.
        if (intent.action == ACTION && !AppAliveUtils.getCurrentTask()) {
            val mainActivityIntent = Intent(context, LaunchActivity::class.java)
            mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(mainActivityIntent)
        }
    }
}
