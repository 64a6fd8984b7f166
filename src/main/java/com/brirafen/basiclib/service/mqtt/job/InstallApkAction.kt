/*
 * Installs an APK from a file path, choosing the install method by device model. Three listed
 * models install silently through MyManager and then reboot through RebootIPC. Devices for which
 * diYiModel() is true install silently and then bring up the home screen. All other devices go
 * through AppInstallUtils. installTask throws if the path is null.
 */
package com.brirafen.basiclib.service.mqtt.job

import android.content.Intent
import android.os.Build
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.util.DySilenceInstalledApk
import com.brirafen.basiclib.util.ScreenModelUtils
import com.brirafen.basiclib.util.root.RebootIPC
import com.brirafen.dybasiclib.tools.AppInstallUtils
import com.brirafen.resource.Constant
import com.ys.rkapi.MyManager

class InstallApkAction(private val mPath: String) : () -> Unit {

    override fun invoke() {
        when (Build.MODEL) {
            Constant.diXiaoErBigScreenNewModel,
            Constant.diXiaoErSmallScreenNewModel,
            Constant.diXiaoErSmallScreenOldModel -> {
                //迪晓儿静默安装
                MyManager.getInstance(BaseApplication.getInstance()).silentInstallApk(mPath, true)
                // The reboot is triggered as soon as silentInstallApk returns.
                RebootIPC.rebootIpc()

                return
            }
            else -> {
                if (ScreenModelUtils.getInstance().diYiModel()) {
                    //静默安装
                    DySilenceInstalledApk.dySilenceInstalledApk(
                        BaseApplication.getInstance(), mPath,
                        "com.brirafen.minibox"
                    )

                    // Launches the HOME activity after the silent install. FLAG_ACTIVITY_NEW_TASK
                    // is required because the intent is started from the application context
                    // rather than an activity.
                    val intent = Intent(Intent.ACTION_MAIN)
                    intent.addCategory(Intent.CATEGORY_HOME)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    BaseApplication.getInstance().startActivity(intent)
                } else {
                    AppInstallUtils.installAPK(BaseApplication.getInstance(), mPath)
                }
            }
        }
    }
}

internal fun installTask(path: String?) = InstallApkAction(path!!)()
