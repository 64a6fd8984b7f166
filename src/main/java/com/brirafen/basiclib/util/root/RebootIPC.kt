/*
 * Reboots the device or installs a downloaded APK, picking the mechanism from BaseApplication's
 * sdk_type, the ScreenModelUtils model checks and Build.MODEL compared against Constant model
 * names. rebootIpc tests its branches in a fixed order and runs only the first that matches, so an
 * sdk_type of 3 takes precedence over every model check. installDownloadedApk calls rebootIpc
 * after a silent install on some models, so both methods go through the same device dispatch.
 */
package com.brirafen.basiclib.util.root

import android.app.Activity
import android.content.Intent
import android.os.Build
import com.valvavan.czapi.MyKAManager
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.util.DySilenceInstalledApk
import com.brirafen.basiclib.util.ScreenModelUtils
import com.brirafen.basiclib.util.SystemUtils
import com.brirafen.dybasiclib.tools.AppInstallUtils
import com.brirafen.resource.Constant
import com.ys.rkapi.MyManager

object RebootIPC {

    fun rebootIpc() {
        // sdk_type 3 is checked first, and the model branches below are reached only when it
        // differs.
        if (3 == BaseApplication.instance.sdk_type) {
            MyKAManager.getInstance(BaseApplication.instance).reboot()
        } else if (ScreenModelUtils.instance.diXiaoErScreenNewModel()) {
            MyManager.getInstance(BaseApplication.instance).reboot()
        }
        else if (Build.MODEL == Constant.diXiaoErBigScreenOldModel) {
            val intent = Intent("com.android.settings.action.REQUEST_REBOOT")
            BaseApplication.instance.sendBroadcast(intent)
        } else if (ScreenModelUtils.instance.deWoModel()) {
            SystemUtils.deWoRunCMD()
        } else {
            // On diYiModel devices, and otherwise on API 23 and above, the shell "reboot" command
            // is run; only older releases go through SystemUtils.reBoot.
            if (ScreenModelUtils.instance.diYiModel()) {
                Runtime.getRuntime().exec("reboot")
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Runtime.getRuntime().exec("reboot")
                } else {
                    SystemUtils.reBoot(BaseApplication.instance)
                }
            }
        }

    }

    fun installDownloadedApk(activity: Activity) {
        // The APK is always read from DIYI.apk under Constant.downApkPath.
        var filePath = Constant.downApkPath + "/DIYI.apk"
        var packageName = "com.brirafen.minibox"
        if ("DyMiniBox" == "Yimida") {
            packageName = "com.brirafen.yimidabox"
        }
        // With sdk_type 3 the install call runs on the caller's thread; every other path runs on a
        // new background thread.
        if (3 == BaseApplication.instance.sdk_type) {
            MyKAManager.getInstance(BaseApplication.instance)?.silentInstallApk(
                filePath,
                true
            )
        } else {
            Thread {
                if (Build.MODEL == Constant.diXiaoErSmallScreenOldModel ||
                    Build.MODEL == Constant.diXiaoErSmallScreenNewModel ||
                    Build.MODEL == Constant.diXiaoErBigScreenNewModel) {
                    MyManager.getInstance(BaseApplication.instance).silentInstallApk(
                        filePath,
                        true
                    )
                    // A reboot follows the silent install on these three models only.
                    rebootIpc()
                } else {
                    if (ScreenModelUtils.instance.diYiModel()) {
                        DySilenceInstalledApk.dySilenceInstalledApk(
                            BaseApplication.instance,
                            filePath,
                            packageName
                        )
                        // After the diYi silent install, the activity is finished and the process
                        // exits with status 0.
                        activity.finish()
                        System.exit(0)
                    } else {
                        AppInstallUtils.installAPK(
                            BaseApplication.instance,
                            filePath
                        )
                    }
                }
            }.start()
        }
    }
}
