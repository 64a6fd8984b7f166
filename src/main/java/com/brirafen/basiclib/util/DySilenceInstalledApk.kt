/*
 * Asks a system receiver to install an APK without prompting by broadcasting a custom action that
 * carries the path and package name. Nothing is sent when context is null.
 */
package com.brirafen.basiclib.util

import android.content.Context
import android.content.Intent

/**
 * 通过广播调用系统的静默安装功能
 */
object DySilenceInstalledApk {
    fun dySilenceInstalledApk(context: Context?, path: String?, packageName: String) {
        val intent = Intent("android.intent.action.SILENCE_INSTALL")
        // 同时发送给后台接收者
        intent.addFlags(0x01000000)
        intent.putExtra("appPath", path)
        intent.putExtra("packageName", packageName)
        context?.sendBroadcast(intent)
    }
}
