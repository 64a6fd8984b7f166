/*
 * Serves as the app's startup screen: it asks for four runtime permissions, then for the overlay
 * (draw over other apps) permission, and only then loads stored device settings into the shared
 * BaseApplication instance. Control runs onCreate → checkFloatPermission() → permission result; if
 * overlay access is missing, the system settings page opens and onActivityResult restarts the same
 * check when the user comes back. Once both checks pass, the settings are read, copied into the
 * application singleton, and the monitoring services are started. After a 500 ms delay it
 * navigates to one of two main-menu routes and finishes itself.
 */
package com.brirafen.minibox

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Process
import android.provider.Settings
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.util.ScreenModelUtils
import com.brirafen.basiclib.util.StringUtil
import com.brirafen.dynetlib.http.DyRequestApi
import com.brirafen.dynetlib.monitor.DyMonitor
import com.brirafen.dynetlib.http.subscriber.BaseSubscriber
import com.brirafen.sqlitelib.controller.DeskConfigController
import com.brirafen.sqlitelib.controller.SystemSetController
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent

import kotlinx.coroutines.runBlocking

/**
 * The two checkFloatPermission overloads do different jobs: the no-argument one runs the whole
 * startup flow, and the one taking a Context only reports whether overlay access is granted.
 */
class LaunchActivity : AppCompatActivity() {


    /**
     * Tags the overlay-settings launch so onActivityResult can recognise its return;
     * requestFloatPermission receives this same value.
     */
    private val mFloatRequestCode = 1003

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launch)
        // Starts the flow on first creation; onActivityResult calls it again after the settings
        // page closes.
        checkFloatPermission()
        val textView = findViewById<TextView>(R.id.tv_welcome)
        if("DyMiniBox" == "ExampleBrand"){
            textView.text = "欢迎使用ExampleBrand"
        }

    }


    private fun checkFloatPermission() {
        val rxPermissions = RxPermissions(this)
        // The safe call means that if request returns null, nothing subscribes and the flow stops
        // here without any message.
        rxPermissions.request(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE
        )?.subscribe(object : BaseSubscriber<Boolean>() {
            override fun onSuccess(t: Boolean) {
                // RxPermissions emits true only when all four permissions are granted. On false
                // nothing else happens, and the activity stays on this screen.
                if (t == true) {
                    // With overlay access missing, the rest of this branch is skipped; it only
                    // runs on a later pass started from onActivityResult.
                    if (!checkFloatPermission(this@LaunchActivity)) {
                        requestFloatPermission(this@LaunchActivity, mFloatRequestCode)
                    } else {
                        // Each read below blocks the calling thread through runBlocking until its
                        // value comes back. A missing entry becomes the default after the elvis
                        // operator, so an unset serial gives "" and the sign-in and crash-report
                        // steps are skipped.
                        var deviceSn: String = runBlocking {
                            SystemSetController.getSysInfo(
                                applicationContext,
                                getString(R.string.device_sn)
                            ) as String? ?: ""
                        }
                        val devicePw: String = runBlocking {
                            SystemSetController.getSysInfo(
                                applicationContext,
                                getString(R.string.device_pw)
                            ) as String? ?: ""
                        }
                        // Stored as lockBoardNo exactly as queryAllSize returns it, with no
                        // default or check.
                        val lockBoardNo: Int = runBlocking {
                            DeskConfigController.queryAllSize(BaseApplication.getInstance())
                        }
                        // Defaults follow a pattern: "0" for numeric codes such as status, SDK
                        // type and colour, "false" or "true" for flag strings, and "" for free
                        // text.
                        val enableStatus: String = runBlocking {
                            SystemSetController.getSysInfo(
                                applicationContext,
                                getString(R.string.device_enable_status)
                            ) as String? ?: "0"
                        }
                        val sdkType: String = runBlocking {
                            SystemSetController.getSysInfo(
                                applicationContext,
                                getString(R.string.sdk_type)
                            ) as String? ?: "0"
                        }

                        val isDoubleFace = runBlocking {
                            SystemSetController.getSysInfo(
                                applicationContext,
                                getString(R.string.is_double_face)
                            ) as String? ?: "false"
                        }


                        val lockOppositeStatus = runBlocking {
                            SystemSetController.getSysInfo(
                                applicationContext,
                                getString(R.string.lockOppositeStatus)
                            ) as String? ?: "false"
                        }
                        val pickCheckBoxStatus: String = runBlocking {
                            (SystemSetController.getSysInfo(
                                applicationContext,
                                getString(R.string.pickCheckBox)
                            ) as String?)
                                ?: "false"
                        }

                        val stationName = runBlocking {
                            (SystemSetController.getSysInfo(
                                applicationContext,
                                getString(R.string.station_name)
                            ) as String?)
                                ?: ""
                        }
                        val mainColorType = runBlocking {
                            (SystemSetController.getSysInfo(
                                applicationContext,
                                getString(R.string.mainColorType)
                            ) as String?)
                                ?: "0"
                        }
                        val playVoice = runBlocking {
                            (SystemSetController.getSysInfo(
                                applicationContext,
                                getString(R.string.device_staticcode_voice)
                            ) as String?)
                                ?: "false"
                        }

                        var advTipStatus = runBlocking {
                            (SystemSetController.getSysInfo(
                                applicationContext,
                                getString(R.string.advTipStatus)
                            ) as String?)
                                ?: "true"
                        }
                        // The elvis default only covers null. StringUtil.isNull also catches a
                        // stored value that it treats as empty, so that case falls back to "true"
                        // as well.
                        if (StringUtil.isNull(advTipStatus)) {
                            advTipStatus = "true"
                        }
                        // Signs in the analytics profile under the serial, but only when a serial
                        // exists.
                        if (deviceSn.isNotEmpty()) {
                            MobclickAgent.onProfileSignIn(deviceSn)
                        }
                        // Example: "" or a value StringUtil.isNull rejects gives 0, and "2" gives
                        // 2. A non-empty value must be a decimal integer for toInt to parse it.
                        if (StringUtil.isNull(mainColorType)) {
                            BaseApplication.getInstance().mainColorType = 0
                        } else {
                            BaseApplication.getInstance().mainColorType = mainColorType.toInt()
                        }
                        // Copied into the application singleton so the values outlive this
                        // activity, which finishes below.
                        BaseApplication.getInstance().advTipStatus = advTipStatus
                        BaseApplication.getInstance().lockBoardNo = lockBoardNo
                        BaseApplication.getInstance().deviceSn = deviceSn
                        BaseApplication.getInstance().devicePwd = devicePw
                        BaseApplication.getInstance().enableStatus = enableStatus
                        BaseApplication.getInstance().isDoubleFace = isDoubleFace
                        BaseApplication.getInstance().lockOppositeStatus = lockOppositeStatus
                        BaseApplication.getInstance().openPickCheckBox = pickCheckBoxStatus
                        BaseApplication.getInstance().stationName = stationName
                        BaseApplication.getInstance().playVoiceWithStaticCode = playVoice
                        // Uses the same empty-to-zero rule as mainColorType.
                        BaseApplication.getInstance().sdk_type =
                            if (StringUtil.isNull(sdkType)) 0 else sdkType.toInt()

                        if ("Formal" == "Formal" && deviceSn != "") {
                            // Tags crash reports with the device serial, but only when the serial
                            // is non-empty.
                            CrashReport.setUserId(deviceSn)//用户标识
                        }
                        // This runs even when deviceSn is empty, in which case it passes an empty
                        // serial.
                        // The discovery service feeds the server failover; it is asked on the
                        // monitor's first round, so it is set up first.
                        DyMonitor.getInstance().startRouterService("Mini-Box-Android", stationName, deviceSn, BuildConfig.VERSION_NAME)
                        // The serial is passed here even when it is empty; the fourth argument is
                        // always "" and the last is always false.
                        DyRequestApi.INSTANCE
                            .startMonitorInit(getString(R.string.app_name), "Mini-Box-Android", deviceSn, "",false)

                        // Handler() binds to the looper of the current thread; the 500 ms post
                        // delays navigation until after the services above are started.
                        val handler = Handler()
                        handler.postDelayed(Runnable {
                            // The result of diYiModel picks the route: true goes to the camera
                            // menu, false to the plain menu.
                            if (ScreenModelUtils.getInstance().diYiModel()) {
                                ARouter.getInstance().build("/app/MainMenuCameraActivity")
                                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation()
                            } else {
                                ARouter.getInstance().build("/app/MainMenuActivity")
                                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation()

                            }
                            // Finishing removes the launch screen from the back stack, so Back
                            // from the menu does not return here.
                            finish()
                        }, 500)
                    }
                }
            }
        })


    }


    /**
     * The result code is ignored. Any return from the settings page re-runs the whole flow, so if
     * access is still missing the settings page opens again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == mFloatRequestCode) {
            checkFloatPermission()
        }
    }

    /**
     * 检查悬浮窗权限
     */
    fun checkFloatPermission(context: Context): Boolean {
        // Below API 19 overlay access is assumed and true is returned without any check.
        if (Build.VERSION.SDK_INT < 19) {
            return true
        }
        // APIs 19–22 lack Settings.canDrawOverlays, so the app-ops service and checkOp are reached
        // by reflection.
        if (Build.VERSION.SDK_INT < 23) {
            return try {
                val clazz = Class.forName("android.content.Context")
                val appOpsServiceField = clazz.getDeclaredField("APP_OPS_SERVICE")
                appOpsServiceField.isAccessible = true
                val appOpsServiceValue = appOpsServiceField[clazz]
                // Because of precedence, a field value that is not a String makes the whole method
                // return false.
                val serviceName = if (appOpsServiceValue is String) appOpsServiceValue else null
                    ?: return false
                // Calls getSystemService on the given context using the service name read from the
                // field above.
                val service = clazz.getMethod("getSystemService", String::class.java)
                    .invoke(context, serviceName)
                val appOpsClazz = Class.forName("android.app.AppOpsManager")
                val modeAllowedField = appOpsClazz.getDeclaredField("MODE_ALLOWED")
                modeAllowedField.isAccessible = true
                val method = appOpsClazz.getMethod("checkOp", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java)
                val result = method.invoke(service, 24, Binder.getCallingUid(), context.packageName) as Int
                // MODE_ALLOWED is also read by reflection, and only an exact match counts as
                // granted.
                result == modeAllowedField.getInt(appOpsClazz)
            } catch (e: Exception) {
                // Any reflection failure counts as not granted, which leads the caller to open the
                // settings page.
                false
            }

        } else {
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // APIs 23–25 rely only on the settings flag.
                Settings.canDrawOverlays(context)
            } else {
                // From API 26 on, the overlay op is also checked without throwing. Either the
                // settings flag or a mode of MODE_ALLOWED or MODE_IGNORED counts as granted, so an
                // ignored op still lets startup continue.
                val mAppOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                val mode = mAppOps.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(),
                    context.packageName)
                return Settings.canDrawOverlays(context) || mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_IGNORED
            }
        }
    }

    /**
     * 申请悬浮窗权限
     */
    fun requestFloatPermission(context: Activity, requestCode: Int) {
        // Opens the system overlay-permission page; the package URI points it at this app rather
        // than the full app list.
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
        intent.data = Uri.parse("package:" + context.packageName)
        // The page's return arrives in onActivityResult under requestCode, which is how the flow
        // resumes.
        context.startActivityForResult(intent, requestCode)
    }


}
