/*
 * Hosts the app's main screen. Before the context is attached it fixes display density and font
 * scale. onCreate lays out one or two navigation hosts depending on the landscape setting, starts
 * three background services and binds an AIDL manager, and onDestroy undoes these. Fragments
 * switch flows through exchangeFragment, which clears the back stack of nav_host_fragment_content
 * and installs another navigation graph; onBackPressed does the same reset for certain destination
 * labels. Touch-downs and keyboard clicks go to TouchObservers registered through addObserver, and
 * EventBus ControlEvents act only between onResume and onPause.
 */
package com.brirafen.minibox

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.valvavan.czapi.MyKAManager
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.event.ControlEvent
import com.brirafen.basiclib.inter.AcConnectFgListener
import com.brirafen.basiclib.inter.touch.TouchManager
import com.brirafen.basiclib.inter.touch.TouchObserver
import com.brirafen.basiclib.service.data.SysDataService
import com.brirafen.basiclib.service.device.DeviceControlService
import com.brirafen.basiclib.service.mqtt.MQTTClientService
import com.brirafen.basiclib.tools.MacAddressUtils
import com.brirafen.basiclib.util.ScreenModelUtils
import com.brirafen.basiclib.util.SimInfoUtils
import com.brirafen.basiclib.util.SystemUtils
import com.brirafen.basiclib.view.keyboardview.KeyboardView
import com.brirafen.resource.Constant
import com.brirafen.sqlitelib.controller.LogController
import com.tencent.bugly.crashreport.CrashReport
import com.ys.rkapi.MyManager
import me.jessyan.autosize.internal.CustomAdapt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainMenuActivity : AppCompatActivity(), AcConnectFgListener, CustomAdapt,
    KeyboardView.OnKeyboardClickListener {

    /**
     * Created on first use; onCreate may call checkInstallToolApp on it, and onEvent code 6000
     * calls connectAidl.
     */
    private val mViewModel by lazy { MainMenuModelImp() }
    /**
     * Holds the TouchObservers added via addObserver. dispatchTouchEvent notifies them on each
     * ACTION_DOWN, and onKeyboardClick notifies them with a null event, so observers must accept
     * null.
     */
    private val myTouchQueue by lazy { TouchManager() }

    private var model: String? = null
    /**
     * True only between onResume and onPause; while it is false, onEvent drops every ControlEvent.
     */
    private var isResume = false
    /**
     * Bound in onCreate and unbound in onDestroy; it stays null until onCreate reaches that step.
     */
    private var myKAManager: MyKAManager? = null

    override fun attachBaseContext(newBase: Context?) {
        // The context is adjusted before the superclass stores it, so this activity's resource
        // lookups see the fixed density and font scale.
        super.attachBaseContext(setDefaultDisplay(newBase))
    }

    /**
     * Above API 23, if the current densityDpi differs from DENSITY_DEVICE_STABLE, it writes the
     * stable density into the configuration and updates the resources. In every case font scale is
     * forced to 1.0 and a new configuration context is returned. A null context yields null,
     * because the safe call skips evaluating its argument.
     */
    private fun setDefaultDisplay(context: Context?): Context? {
        val configuration = context?.resources?.configuration
        if (Build.VERSION.SDK_INT > 23) {
            val isExistDefault =
                context?.resources?.displayMetrics?.densityDpi == DisplayMetrics.DENSITY_DEVICE_STABLE
            if (!isExistDefault) {
                configuration?.densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE
                context?.resources?.updateConfiguration(
                    configuration,
                    context?.resources?.displayMetrics
                )
            }
        }
        configuration?.fontScale = 1.0f
        return context?.createConfigurationContext(configuration!!)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so later getIntent calls see the newest intent rather than
        // the launch intent.
        setIntent(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy; events are still ignored until onResume sets
        // isResume.
        EventBus.getDefault().register(this)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )
        setContentView(R.layout.activity_main_menu)
        // With isLandscape set the activity forces landscape and hides the spacer and the second
        // nav host; otherwise the system picks the orientation and both are shown.
        if (BaseApplication.instance.isLandscape) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            findViewById<View>(R.id.v_space).visibility = View.GONE
            findViewById<FragmentContainerView>(R.id.nav_host_fragment_adv).visibility = View.GONE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            findViewById<View>(R.id.v_space).visibility = View.VISIBLE
            findViewById<FragmentContainerView>(R.id.nav_host_fragment_adv).visibility = View.VISIBLE
        }

        // model is read once here and only used for the selfStart check below.
        model = MyManager.getInstance(this).androidModle
        // selfStart is called with this package name only for the three listed device models.
        if (model == Constant.diXiaoErSmallScreenOldModel
            || model == Constant.diXiaoErSmallScreenNewModel
            || model == Constant.diXiaoErBigScreenNewModel
        ) {
            MyManager.getInstance(this).selfStart(
                "com.brirafen.minibox"
            )
        }

        if ("DyMiniBox" == "Yimida" && Build.MODEL.contains(Constant.ndjScreenModel)) { //匹配该型号时展示外屏广告
            BaseApplication.instance.showExternalAd(this)
        }
        // The install-tool check needs a non-empty device serial, a non-empty password and a
        // recognised screen model; if any one is missing it is skipped.
        if (BaseApplication.instance.deviceSn.isNotEmpty() && BaseApplication.instance.devicePwd.isNotEmpty()) {
            if (ScreenModelUtils.instance.allAlreadyKnowModel()) {
                mViewModel.checkInstallToolApp()
            }
        }
        // Records one alarm log per creation with build display, ID, model, device, board, MAC
        // address and IMEI.
        LogController.createAlarmLog(
            this,
            "系统日志",
            "系统信息",
            "显示屏参数：" + Build.DISPLAY + "，系统版本:" + Build.ID + " ，型号：" + Build.MODEL + "，设备参数：" + Build.DEVICE + "，主板：" + Build.BOARD + "，mac地址：" + MacAddressUtils.getMac() + "，imei：" + SimInfoUtils(
                BaseApplication.instance
            ).getImei()
        )

        // Starts the MQTT, device-control and system-data services; stopService in onDestroy stops
        // the same three.
        startService()
        myKAManager = MyKAManager.getInstance(this)
        myKAManager?.bindAIDLService(this)
        closeBugly()
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment_content)
        return navController.navigateUp()
    }

    override fun onBackPressed() {
        // With no current destination, back does nothing.
        val currentDestination =
            findNavController(R.id.nav_host_fragment_content).currentDestination
                ?: return
        // Any label containing the home label swallows back, so the user cannot leave the app from
        // its home page.
        if (currentDestination.label?.contains("应用主页") == true
        ) {
            return
        }

        // From these five pages, back resets to app_nav_graph instead of popping one entry; every
        // other destination uses the default back behaviour.
        if (currentDestination.label == "取件首页"
            || currentDestination.label == "寄件主页"
            || currentDestination.label == "快递员登录"
            || currentDestination.label == "存物"
            || currentDestination.label == "后台主页"
        ) {
            val navController: NavController = findNavController(R.id.nav_host_fragment_content)
            // Popping up to and including the start destination empties the back stack before
            // setGraph installs the new graph at its start destination.
            navController.popBackStack(navController.graph.startDestination, true)
            navController.setGraph(R.navigation.app_nav_graph)
            return
        }
        super.onBackPressed()
    }

    /**
     * Code -1 goes home, 0 goes back, 100 opens mail collection, 101 the courier center and 102
     * the admin center; any other code does nothing. It returns false whatever the code.
     */
    override fun exchangeFragment(cmdType: Int): Boolean {
        when (cmdType) {
            -1 -> goHome()
            0 -> onBackPressed()
            100 -> {
                goMailCollectionModule()
            }
            101 -> goBackCourierCenter()
            102 -> goBackAdminCenter()
        }
        return false
    }

    private fun goMailCollectionModule() {
        val navController: NavController = findNavController(R.id.nav_host_fragment_content)
        navController.popBackStack(navController.graph.startDestination, true)
        navController.setGraph(R.navigation.mail_collection_nav_graph)
    }

    private fun goBackAdminCenter() {
        val navController: NavController = findNavController(R.id.nav_host_fragment_content)
        navController.popBackStack(navController.graph.startDestination, true)
        navController.setGraph(R.navigation.admin_nav_graph_content)
    }

    /**
     * 切换到快递员导航图并进入快递员中心
     *
     */
    private fun goBackCourierCenter() {
        val navController: NavController = findNavController(R.id.nav_host_fragment_content)
        navController.popBackStack(navController.graph.startDestination, true)
        navController.setGraph(R.navigation.main_nav_graph_courier)
        // navigate looks up this action from the destination setGraph just landed on, so that
        // destination must offer it.
        navController.navigate(R.id.main_action_nav_fragment_courier_login_to_nav_fragment_courier_center)

    }

    /**
     * 返回首页
     *
     */
    private fun goHome() {
        val navController: NavController = findNavController(R.id.nav_host_fragment_content)
        val currentDestination = navController.currentDestination
        // If already on the home label, the rebuild is skipped; unlike onBackPressed, this is an
        // exact match rather than contains.
        if (currentDestination?.label == "应用主页") {
            return
        }
        navController.popBackStack(navController.graph.startDestination, true)
        findNavController(R.id.nav_host_fragment_content).setGraph(R.navigation.app_nav_graph)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // 处理触摸事件
        if (ev.action == MotionEvent.ACTION_DOWN) {

            // Only ACTION_DOWN is forwarded, so each gesture notifies observers once; moves and
            // ups do not.
            myTouchQueue.notifyTouchObservers(ev)
            // 处理软件盘的隐藏
            val v: View? = currentFocus
            // The keyboard is hidden through SystemUtils when isHideInput reports it for the
            // focused view and this touch.
            if (SystemUtils.isHideInput(v, ev)) {
                SystemUtils.hideSoftInputFromWindow(this, v)
            }
        }
        // The event always continues to super, so views still receive it after observers are
        // notified.
        return super.dispatchTouchEvent(ev)
    }

    private fun startService() {
        val mqttServiceIntent = Intent(this, MQTTClientService::class.java)
        startService(mqttServiceIntent)
        val deviceControlServiceIntent = Intent(this, DeviceControlService::class.java)
        startService(deviceControlServiceIntent)
        val sysDataServiceIntent = Intent(this, SysDataService::class.java)
        startService(sysDataServiceIntent)
    }

    private fun stopService() {
        val mqttServiceIntent = Intent(this, MQTTClientService::class.java)
        stopService(mqttServiceIntent)
        val deviceControlServiceIntent = Intent(this, DeviceControlService::class.java)
        stopService(deviceControlServiceIntent)
        val sysDataServiceIntent = Intent(this, SysDataService::class.java)
        stopService(sysDataServiceIntent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(RemoteException::class)
    fun onEvent(event: ControlEvent) {
        // ControlEvents that arrive while paused are dropped, not queued.
        if (!isResume) {
            return
        }
        when (event.code) {
            2000 -> {
                // Code 2000 starts the MQTT and system-data services, and 4000 stops them; both
                // leave DeviceControlService as it is.
                startService(Intent(this, MQTTClientService::class.java))
                startService(Intent(this, SysDataService::class.java))
            }
            4000
            -> {
                stopService(Intent(this, MQTTClientService::class.java))
                stopService(Intent(this, SysDataService::class.java))
            }
            5000
            -> {
                try {
                    // Only when ndj15And21 is true is the log-upload broadcast sent and an alarm
                    // log recorded. Any exception is printed and swallowed, so it never leaves the
                    // event handler.
                    if (ScreenModelUtils.instance.ndj15And21()) {
                        // 通知诺达佳抓取日志
                        val broadcast = Intent("android.intent.action.NDJ_UPLOAD_LOG")
                        this.sendBroadcast(broadcast)
                        LogController.createAlarmLog(
                            this,
                            "告警日志",
                            "诺达佳日志拉取",
                            "通知诺达佳拉取日志"
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            6000
            -> {
                // Code 6000 asks the view model to connect its AIDL link; codes other than the
                // four listed have no effect.
                mViewModel.connectAidl()
            }
        }
    }

    private fun isHome(): Boolean {
        val currentDestination =
            findNavController(R.id.nav_host_fragment_content).currentDestination
        return currentDestination?.label == "应用主页"
    }


    override fun addObserver(ob: TouchObserver) {
        myTouchQueue.addTouchObserver(ob)
    }

    override fun removeObserver(ob: TouchObserver) {
        myTouchQueue.removeTouchObserver(ob)
    }

    override fun isBaseOnWidth(): Boolean {
        // AutoSize adapts on screen width, using the design width from getSizeInDp.
        return true
    }

    override fun getSizeInDp(): Float {
        // Landscape uses a 1080 dp design width and portrait uses 1024. For example, a
        // 1920-pixel-wide landscape screen gets a density of 1920/1080 ≈ 1.78.
        return if (BaseApplication.instance.isLandscape) {
            1080f
        } else {
            1024f
        }
    }

    override fun onKeyboardClick() {
        // Keyboard clicks count as touches for observers and are passed as a null event.
        myTouchQueue.notifyTouchObservers(null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    override fun onResume() {
        super.onResume()
        isResume = true
    }

    override fun onPause() {
        super.onPause()
        isResume = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from EventBus, stops the three services started in onCreate and unbinds the
        // AIDL manager, reversing onCreate.
        EventBus.getDefault().unregister(this)
        stopService()
        myKAManager?.unBindAIDLService(this)
    }

    private fun closeBugly() {
        if ("Formal" == "Formal") {
            // CrashReport is closed only when sdk_type is 8.
            if (BaseApplication.instance.sdk_type == 8) {
                CrashReport.closeBugly()
            }
        }

    }
}
