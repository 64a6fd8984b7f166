package com.brirafen.minibox

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.IBinder
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.util.ScreenModelUtils
import com.brirafen.dybasiclib.tools.AppInstallUtils
import com.brirafen.resource.Constant
import com.brirafen.sqlitelib.controller.LogController
import com.brirafen.watchdog.IMyAidlInterface
import java.io.File

/**
 * The main menus' link to the watchdog tool app: keeps it installed (or removes it where the
 * vendor ROM watches the app itself) and sends it a heartbeat over its AIDL service.
 */
class MainMenuModelImp {
    private var watchDog: IMyAidlInterface? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            watchDog = IMyAidlInterface.Stub.asInterface(service)
            sendHeartbeat()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            watchDog = null
        }
    }

    /**
     * Installs the watchdog from the downloaded APK (apkfile/com.brirafen.watchdog.apk) when it
     * is missing or older than the version the app needs; logs when there is none to install.
     */
    fun checkInstallToolApp() {
        val screen = ScreenModelUtils.getInstance()
        if (screen.checkInstallToolApp() && !screen.checkWatchDogVersionName()) return
        val apk = File(Constant.downApkPath, "$WATCH_DOG_PACKAGE.apk")
        if (apk.exists()) {
            AppInstallUtils.installAPK(BaseApplication.instance, apk.path)
        } else {
            LogController.createAlarmLog(BaseApplication.instance, "告警日志", "看门狗", "看门狗未安装或版本过低，无安装包")
        }
    }

    /** Asks the system to remove the watchdog app, when it is installed. */
    fun uninstallWatchDoa(activity: Activity) {
        if (!ScreenModelUtils.getInstance().checkInstallToolApp()) return
        val intent = Intent(Intent.ACTION_DELETE, Uri.parse("package:$WATCH_DOG_PACKAGE"))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }

    /** Sends the watchdog a heartbeat, binding to its service first when not yet bound. */
    fun connectAidl() {
        if (watchDog != null) {
            sendHeartbeat()
            return
        }
        val intent = Intent(IMyAidlInterface::class.java.name).setPackage(WATCH_DOG_PACKAGE)
        try {
            BaseApplication.instance.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        } catch (e: SecurityException) {
            LogController.createAlarmLog(BaseApplication.instance, "告警日志", "看门狗", "连接看门狗失败:${e.message}")
        }
    }

    private fun sendHeartbeat() {
        try {
            watchDog?.connect(BaseApplication.instance.packageName, true)
        } catch (e: Exception) {
            watchDog = null
        }
    }

    companion object {
        private const val WATCH_DOG_PACKAGE = "com.brirafen.watchdog"
    }
}
