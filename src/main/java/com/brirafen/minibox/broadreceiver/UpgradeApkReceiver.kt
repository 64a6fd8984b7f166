/*
 * Opens LaunchActivity in a new task when this app's own package is added or replaced and
 * AppAliveUtils.getCurrentTask() returns false. Removals and other packages cause no action.
 */
package com.brirafen.minibox.broadreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.brirafen.basiclib.util.AppAliveUtils
import com.brirafen.minibox.LaunchActivity

public class UpgradeApkReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        if (intent.action == "android.intent.action.PACKAGE_ADDED") {
            // dataString carries the "package:" scheme prefix, so the comparison must include it.
            // For example, "package:other.app" fails.
            if (intent.dataString == "package:com.brirafen.minibox" && !AppAliveUtils.getCurrentTask()) {
                val mainActivityIntent = Intent(context, LaunchActivity::class.java)
                mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // context is nullable here; when it is null, no activity is started.
                context?.startActivity(mainActivityIntent)
            }
        } else if (intent.action == "android.intent.action.PACKAGE_REMOVED") {
        } else if (intent.action == "android.intent.action.PACKAGE_REPLACED") {
            if (intent.dataString == "package:com.brirafen.minibox" && !AppAliveUtils.getCurrentTask()) {
                val mainActivityIntent = Intent(context, LaunchActivity::class.java)
                mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context?.startActivity(mainActivityIntent)
            }
        }
    }
}
