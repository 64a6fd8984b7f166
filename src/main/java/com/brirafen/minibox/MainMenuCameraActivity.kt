/*
 * Hosts the main screen, whose content area switches between navigation graphs and whose camera
 * view takes order photos. Fragments call exchangeFragment through AcConnectFgListener to reset
 * the content host to another graph or to go back. EventBus carries control codes and camera
 * requests into the two onEvent handlers. onCreate registers with EventBus, starts three services
 * and binds MyKAManager, and onDestroy undoes all of these. onResume posts code 7000 to itself so
 * the camera opens each time the screen resumes, and onPause closes it. Touch-down events and
 * keyboard clicks are fanned out to the TouchObservers that fragments register.
 */
package com.brirafen.minibox

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import com.valvavan.czapi.MyKAManager
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.event.CameraEvent
import com.brirafen.basiclib.event.ControlEvent
import com.brirafen.basiclib.inter.AcConnectFgListener
import com.brirafen.basiclib.inter.touch.TouchManager
import com.brirafen.basiclib.inter.touch.TouchObserver
import com.brirafen.basiclib.service.data.SysDataService
import com.brirafen.basiclib.service.device.DeviceControlService
import com.brirafen.basiclib.service.mqtt.MQTTClientService
import com.brirafen.basiclib.tools.MacAddressUtils
import com.brirafen.basiclib.util.ImgWaterMarkUtils
import com.brirafen.basiclib.util.ScreenModelUtils
import com.brirafen.basiclib.util.SimInfoUtils
import com.brirafen.basiclib.util.SystemUtils
import com.brirafen.basiclib.view.keyboardview.KeyboardView
import com.brirafen.commonsdk.DyBoxApi
import com.brirafen.commonsdk.api.ICamera2TakePictureListener
import com.brirafen.commonsdk.api.IDevOpenListener
import com.brirafen.commonsdk.camera2.view.Camera2View
import com.brirafen.resource.Constant
import com.brirafen.sqlitelib.controller.LogController
import com.brirafen.sqlitelib.controller.OrderPhotoController
import com.tencent.bugly.crashreport.CrashReport
import com.ys.rkapi.MyManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.jessyan.autosize.internal.CustomAdapt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainMenuCameraActivity : AppCompatActivity(), AcConnectFgListener, CustomAdapt,
    KeyboardView.OnKeyboardClickListener {

    /**
     * Created on first use; asked to check or remove helper apps at start-up and to connect AIDL
     * on code 6000.
     */
    private val mViewModel: MainMenuModelImp by lazy { MainMenuModelImp() }
    /**
     * Holds the TouchObservers added through addObserver and tells them about each ACTION_DOWN and
     * each keyboard click.
     */
    private val myTouchQueue: TouchManager by lazy { TouchManager() }

    /**
     * Set once in onCreate; the camera is opened into this view on code 7000 and pictures are
     * taken from it on camera code 1003.
     */
    private var camera2View: Camera2View? = null
    private var model: String? = null
    /**
     * True only between onResume and onPause; ControlEvent handling is skipped while it is false.
     */
    private var isResume = false
    private var myKAManager: MyKAManager? = null

    override fun attachBaseContext(newBase: Context?) {
        // Every resource lookup of this activity goes through the context built by
        // setDefaultDisplay.
        super.attachBaseContext(setDefaultDisplay(newBase))
    }

    /**
     * Returns null when given null. Above API 23 the density is forced to the stable device
     * density, so a user display-size setting does not change the layout. The font scale is always
     * set to 1, so text size ignores the system font setting.
     */
    private fun setDefaultDisplay(context: Context?): Context? {
        val newConfig = context?.resources?.configuration
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (context?.resources?.displayMetrics?.densityDpi != DisplayMetrics.DENSITY_DEVICE_STABLE) {
                newConfig?.densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE
                context?.resources?.updateConfiguration(
                    newConfig,
                    context.resources?.displayMetrics
                )
            }
        }
        newConfig?.fontScale = 1f
        return context?.createConfigurationContext(newConfig!!)
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that later getIntent calls see the newest one rather than
        // the launch intent.
        setIntent(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before anything else in onCreate and unregistered in onDestroy, so the
        // handlers live exactly as long as the activity.
        EventBus.getDefault().register(this)
        window!!.setFlags(
            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )
        setContentView(R.layout.activity_main_camera_menu)
        camera2View = findViewById(R.id.camera2View)

        val isLandscape = BaseApplication.getInstance().isLandscape
        if (isLandscape) {
            // When the screen is wider than high, it is locked to landscape and the advert host
            // with its spacer is hidden.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            findViewById<View>(R.id.v_space).visibility = View.GONE
            findViewById<View>(R.id.nav_host_fragment_adv).visibility = View.GONE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            findViewById<View>(R.id.v_space).visibility = View.VISIBLE
            findViewById<View>(R.id.nav_host_fragment_adv).visibility = View.VISIBLE
        }

        model = MyManager.getInstance(this).androidModle
        // Only on these three model constants is MyManager asked to self-start this package.
        if (model == Constant.diXiaoErSmallScreenOldModel || model == Constant.diXiaoErSmallScreenNewModel || model == Constant.diXiaoErBigScreenNewModel) {
            MyManager.getInstance(this).selfStart("com.brirafen.minibox")
        }
        if ("DyMiniBox" == "Yimida") {
            if (Build.MODEL.contains(Constant.ndjScreenModel)) {
                BaseApplication.getInstance().showExternalAd(this)
            }
        }
        // Both the device serial and password must be non-empty. The two checks below are
        // independent, so on a model that matches both, both calls run.
        if (BaseApplication.getInstance().deviceSn.isNotEmpty() && BaseApplication.getInstance().devicePwd.isNotEmpty()) {
            if (ScreenModelUtils.getInstance().allAlreadyKnowModel()) {
                mViewModel.checkInstallToolApp()
            }
            if (ScreenModelUtils.getInstance().diXiaoErScreenModel()) {
                mViewModel.uninstallWatchDoa(this)
            }
        }

        // Writes one log record of build and hardware identifiers; when the IMEI is null the
        // literal text null is logged instead.
        LogController.createAlarmLog(
            this,
            "系统日志",
            "系统信息",
            "显示屏参数：${Build.DISPLAY}，系统版本:${Build.ID} ，型号：${Build.MODEL}，设备参数：${Build.DEVICE}，主板：${Build.BOARD}，mac地址：${MacAddressUtils.getMac()}，imei：${
                SimInfoUtils(BaseApplication.getInstance()).imei ?: "null"
            }"
        )

        startService()

        // Bound here and unbound in onDestroy with the same activity context.
        myKAManager = MyKAManager.getInstance(this)
        myKAManager?.bindAIDLService(this)

        closeBugly()
    }

    private fun closeBugly() {
        if ("Formal" == "Formal") {
            // Crash reporting is turned off only when the application reports SDK type 8.
            if (BaseApplication.getInstance().sdk_type == 8) {
                CrashReport.closeBugly()
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Must be set before the post below: the ControlEvent handler drops events while this flag
        // is false, and a MAIN-mode event posted from the main thread is delivered at once, so
        // code 7000 opens the camera during onResume.
        isResume = true

        EventBus.getDefault().post(
            ControlEvent(
                7000,
                "打开相机"
            )
        )
    }

    override fun onPause() {
        super.onPause()
        isResume = false
        // The camera is closed only on API 22 and above, and reopened by code 7000 on the next
        // resume.
        if (camera2View != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
            camera2View?.closeCamera()
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment_content)
        return navController.navigateUp()
    }

    /**
     * Does nothing if there is no current destination. On the home destination the back press is
     * consumed without any effect. On the five module start pages listed below, the whole back
     * stack is cleared and the app graph is installed again. Everywhere else the default back
     * handling runs.
     */
    override fun onBackPressed() {
        val navController = findNavController(R.id.nav_host_fragment_content)
        val currDestination = navController.currentDestination ?: return
        if (currDestination.label != null && currDestination.label!!.contains("应用主页")) {

        } else if (currDestination.label == "取件首页" || currDestination.label == "寄件主页"
            || currDestination.label == "存物" || currDestination.label == "后台主页"
            || currDestination.label == "快递员登录"
        ) {
            val navController = findNavController(R.id.nav_host_fragment_content)
            // Popping up to and including the start destination empties the back stack before
            // setGraph installs the app graph at its own start destination.
            navController.popBackStack(
                navController.graph.startDestination,
                true
            )
            navController.setGraph(R.navigation.app_nav_graph)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Maps -1 to home, 0 to back, 100 to mail collection, 101 to the courier centre and 102 to the
     * admin centre. Any other code is ignored, and the result is always false whatever the code.
     */
    override fun exchangeFragment(cmdType: Int): Boolean {
        when (cmdType) {
            -1 -> {
                goHome()
            }
            0 -> {
                onBackPressed()
            }
            100 -> {
                goMailCollectionModule()
            }
            101 -> {
                goBackCourierCenter()
            }
            102 -> {
                goBackAdminCenter()
            }
        }
        return false
    }

    //邮件收的的功能界面，
    private fun goMailCollectionModule() {
        val navController = findNavController(R.id.nav_host_fragment_content)
        // Clears the whole back stack first, so back from the new graph cannot return to pages of
        // the previous one.
        navController.popBackStack(
            navController.graph.startDestination,
            true
        )
        navController.setGraph(R.navigation.mail_collection_nav_graph)

    }


    //返快递管理中心
    private fun goBackAdminCenter() {
        val navController = findNavController(R.id.nav_host_fragment_content)
        navController.popBackStack(
            navController.graph.startDestination,
            true
        )
        navController.setGraph(R.navigation.admin_nav_graph_content)
    }

    //带你到达快递寄件模块
    private fun goBackCourierCenter() {
        val navController = findNavController(R.id.nav_host_fragment_content)
        navController.popBackStack(
            navController.graph.startDestination,
            true
        )
        navController.setGraph(R.navigation.main_nav_graph_courier)

        // After the courier graph starts at its own start destination, this action moves straight
        // on to the courier centre. The action must be reachable from that start destination, or
        // navigate throws.
        navController.navigate(R.id.main_action_nav_fragment_courier_login_to_nav_fragment_courier_center)

    }


    //返回大堂首页
    private fun goHome() {
        val navController = findNavController(R.id.nav_host_fragment_content)
        val currDestination = navController.currentDestination
        // When there is no current destination, the label is null and the graph is still reset;
        // when the home page is already shown, nothing happens.
        if (currDestination?.label != "应用主页") {
            navController.popBackStack(
                navController.graph.startDestination,
                true
            )
            findNavController(R.id.nav_host_fragment_content).setGraph(R.navigation.app_nav_graph)
        }
    }


    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only touch-down reaches the observers and the keyboard check; move and up events just
        // pass through.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            myTouchQueue.notifyTouchObservers(ev)
            val v = currentFocus
            if (SystemUtils.isHideInput(v, ev)) {
                SystemUtils.hideSoftInputFromWindow(this, v)
            }
        }
        // The event is always handed on, so normal touch handling is never blocked by the
        // observers.
        return super.dispatchTouchEvent(ev)
    }


    /**
     * The Intent argument makes these calls resolve to the framework startService, not to this
     * no-argument function, so there is no recursion.
     */
    private fun startService() {
        startService(Intent(this, MQTTClientService::class.java))
        startService(Intent(this, DeviceControlService::class.java))
        startService(Intent(this, SysDataService::class.java))
    }

    /**
     * Stops the same three services that startService starts; called only from onDestroy.
     */
    private fun stopService() {
        stopService(Intent(this, MQTTClientService::class.java))
        stopService(Intent(this, DeviceControlService::class.java))
        stopService(Intent(this, SysDataService::class.java))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ControlEvent) {
        if (!isResume) {
            return
        }
        when (event.code) {
            //启动服务
            2000 -> {
                this.startService(Intent(this, MQTTClientService::class.java))
                this.startService(Intent(this, SysDataService::class.java))
            }
            //关闭服务
            4000 -> {
                this.stopService(Intent(this, MQTTClientService::class.java))
                this.stopService(Intent(this, SysDataService::class.java))
            }

            5000 -> {
                // Runs only on screens for which ndj15And21 is true. It broadcasts the log upload
                // action and records that it did so; any exception is printed and swallowed, so
                // the event bus keeps running.
                try {
                    if (ScreenModelUtils.getInstance().ndj15And21()) {
                        sendBroadcast(Intent("android.intent.action.NDJ_UPLOAD_LOG"))
                        LogController.createAlarmLog(
                            this, "告警日志",
                            "诺达佳日志拉取", "通知诺达佳拉取日志"
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            6000 -> {
                mViewModel.connectAidl()
            }
            7000 -> {
                val mCamera2View = camera2View
                if (mCamera2View != null) {
                    // If DyBoxApi has no mCamera2, nothing happens and nothing is logged.
                    // Otherwise the open result, success or failure, is written as an alarm log.
                    DyBoxApi.getInstance().mCamera2?.startCamera(this, mCamera2View, object :
                        IDevOpenListener {
                        override fun onResult(resulr: Boolean) {
                            LogController.createAlarmLog(
                                applicationContext,
                                "告警日志",
                                "设备控制服务",
                                "camera2 摄像头打开 ${if (resulr) "成功" else "失败"}"
                            )
                        }
                    })
                }
            }

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CameraEvent) {
        // Unlike ControlEvent, this handler is not gated on isResume, so a photo can be requested
        // while paused, but only if camera2View is set.
        when (event.code) {
            1003 -> {
                if (event.expressNo.isNotEmpty()) {
                    // With express number A1 and a clock of 1234 ms this gives A1_1234.jpg under
                    // the order image directory. Requests with an empty express number are
                    // ignored.
                    val imgName = event.expressNo + "_" + System.currentTimeMillis() + ".jpg"
                    val imgPath = Constant.orderImagePath + "/" + imgName

                    val mCamera2View = camera2View
                    if (mCamera2View != null) {
                        DyBoxApi.getInstance().mCamera2?.takePicWithOutPreview(
                            mCamera2View,
                            imgPath,
                            object : ICamera2TakePictureListener {
                                override fun onPicture(result: Boolean, msg: String) {
                                    if (result) {
                                        // Watermarking and the database insert run on an IO
                                        // coroutine, off the main thread that delivers the
                                        // listener result.
                                        CoroutineScope(Dispatchers.IO).launch {
                                            // The text msg-expressNo is drawn in the top-right
                                            // corner. A row is inserted only when this returns
                                            // non-null, and it stores the bare file name, not the
                                            // full path.
                                            ImgWaterMarkUtils.drawTextToRightTop(
                                                imgPath,
                                                "${event.msg}-${event.expressNo}"
                                            )?.let {
                                                OrderPhotoController.insertOrderPhoto(
                                                    BaseApplication.getInstance(),
                                                    event.cellSn,
                                                    event.password, event.preSendOrderId,
                                                    event.expressNo,
                                                    event.expressCompanyId, imgName
                                                )
                                            }
                                        }
                                    } else {
                                        // On failure no file record is written; the event message,
                                        // express number and camera reason are logged instead.
                                        LogController.createAlarmLog(
                                            BaseApplication.getInstance(),
                                            "告警日志",
                                            "设备控制服务",
                                            "camera2 : " + event.msg + ",单号" + event.expressNo + ",拍照失败,原因：" + msg
                                        )
                                    }
                                }
                            })
                    }
                }
            }
        }
    }


    private fun isHome(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment_content)
        val currDestination = navController.currentDestination
        return currDestination?.label == "应用主页"
    }

    /**
     * Observers added here get every touch-down on this activity and every keyboard click until
     * they are removed.
     */
    override fun addObserver(ob: TouchObserver) {
        this.myTouchQueue.addTouchObserver(ob)
    }

    override fun removeObserver(ob: TouchObserver) {
        this.myTouchQueue.removeTouchObserver(ob)
    }

    override fun isBaseOnWidth(): Boolean {
        // Tells AutoSize to scale by screen width rather than height.
        return true
    }

    override fun getSizeInDp(): Float {
        // AutoSize scales against the screen width, using a 1080 dp design width in landscape and
        // 1024 otherwise. For example, a 1080 px wide screen at 1080 gives 1 px per dp.
        return if (BaseApplication.getInstance().isLandscape) {
            1080f
        } else {
            1024f
        }
    }

    override fun onKeyboardClick() {
        // Keyboard clicks carry no MotionEvent, so observers receive null here and must handle it.
        myTouchQueue.notifyTouchObservers(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Stops all three services started in onCreate, and with them any restarted by code 2000.
        stopService()
        myKAManager?.unBindAIDLService(this)
    }

}
