/*
 * A kiosk home screen that gates courier, pickup, mail and deposit entry points on settings read
 * from SystemSetController, shows the station name and device serial, and starts or stops three
 * background services. onCreate wires the buttons, loads the device serial and password into
 * BaseApplication on a background coroutine, then fills the header on the UI thread. EventBus
 * subscriptions from registration in onCreate until onDestroy react to service messages by
 * rebooting, opening remote pickup, restarting services or refreshing ads. The isResume flag, set
 * only between onResume and onPause, keeps the remote pickup events from navigating while the
 * screen is not in front.
 */
package com.brirafen.main.home

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextClock
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.event.ControlEvent
import com.brirafen.basiclib.event.FunctionEvent
import com.brirafen.basiclib.service.data.SysDataService
import com.brirafen.basiclib.service.device.DeviceControlService
import com.brirafen.basiclib.service.event.SocketEvent
import com.brirafen.basiclib.service.mqtt.MQTTClientService
import com.brirafen.basiclib.util.ActivityUtil
import com.brirafen.basiclib.util.SystemUtils
import com.brirafen.basiclib.view.dialog.TipsDialog
import com.brirafen.main.BuildConfig
import com.brirafen.main.R
import com.brirafen.sqlitelib.controller.SystemSetController

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 主界面 - 已弃用，采用APP模块中的主页
 */
@Deprecated("废弃，采用APP模块中的主页")
class MainActivity : AppCompatActivity() {
    /**
     * Assigned only on the ad-layout branch of onCreate, so every later use is guarded with
     * isInitialized.
     */
    private lateinit var advManager: AdvManager
    /**
     * Holds the dialog shown last, so a new message or onDestroy can dismiss it first and at most
     * one stays on screen.
     */
    private var curTipsDialog: TipsDialog? = null
    private var isResume = false
    private val context: MainActivity? = this
    override fun onResume() {
        super.onResume()
        isResume = true
    }

    override fun onPause() {
        super.onPause()
        isResume = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Registering here and unregistering in onDestroy keeps events arriving while paused,
        // which is why some handlers also check isResume.
        EventBus.getDefault().register(this)
        ActivityUtil.Companion.getInstance().addActivity(this)
        val dm = resources.displayMetrics
        //宽为 1080 且高不小于 1800 时显示广告布局，否则不显示广告布局
        val width: Int = dm.widthPixels
        val height: Int = dm.heightPixels
        // Example: a 1080x1920 screen shows the ad layout and creates advManager, while 1080x1700
        // or 720x1920 hides it and leaves advManager unassigned.
        if (width == 1080 && height >= 1800) {
            findViewById<FrameLayout>(R.id.fl_top).setVisibility(View.VISIBLE)
            advManager = AdvManager(BaseApplication.Companion.getInstance())
            advManager.showFloatingWindow()
        } else {
            findViewById<FrameLayout>(R.id.fl_top).setVisibility(View.GONE)
        }


        // Unlike the other entries, courier login opens with no device-status check.
        findViewById<RelativeLayout>(R.id.rl_courier).setOnClickListener(View.OnClickListener { v: View? ->
            ARouter.getInstance().build("/main/CourierLoginActivity").navigation()
        })

        findViewById<RelativeLayout>(R.id.rl_pick_up).setOnClickListener(View.OnClickListener { v: View? ->
            val deviceStatus: String? = runBlocking {
                SystemSetController.getSysInfo(
                    BaseApplication.Companion.getInstance(),
                    BaseApplication.Companion.getInstance().getString(com.brirafen.sqlitelib.R.string.device_install_status)
                )
            }
            // A missing setting gives null, which is also not "true", so pickup stays blocked
            // until the value is stored as exactly "true".
            if ("true" != deviceStatus) {
                showToastMsg("设备安装中,请联系客服")
                return@OnClickListener
            }
            ARouter.getInstance().build("/user/UserPickupActivity").navigation()
        })

        findViewById<RelativeLayout>(R.id.rl_mail).setOnClickListener(View.OnClickListener { v: View? ->
            val deviceStatus: String? = runBlocking {
                SystemSetController.getSysInfo(
                    BaseApplication.Companion.getInstance(),
                    this@MainActivity.getString(com.brirafen.sqlitelib.R.string.device_install_status)
                )
            }
            // Both settings are read before either is checked, and the install status is tested
            // first, so a device still installing shows the install message even when mail is also
            // switched off.
            val isOpenExpressDelivery: String? = runBlocking {
                SystemSetController.getSysInfo(
                    BaseApplication.Companion.getInstance(),
                    this@MainActivity.getString(com.brirafen.sqlitelib.R.string.is_open_express_delivery)
                )
            }
            if ("true" != deviceStatus) {
                showToastMsg("设备安装中,请联系客服")
                return@OnClickListener
            }
            if ("true" != isOpenExpressDelivery) {
                showToastMsg("寄件功能未开启，请联系客服开通~")
                return@OnClickListener
            }
            ARouter.getInstance().build("/mail/MailHomeActivity").navigation()
        })

        findViewById<RelativeLayout>(R.id.rl_deposit).setOnClickListener(View.OnClickListener { v: View? ->
            val deviceStatus: String? = runBlocking {
                SystemSetController.getSysInfo(
                    BaseApplication.Companion.getInstance(),
                    this@MainActivity.getString(com.brirafen.sqlitelib.R.string.device_install_status)
                )
            }
            val isOpenItemsStaging: String? = runBlocking {
                SystemSetController.getSysInfo(
                    BaseApplication.Companion.getInstance(),
                    this@MainActivity.getString(com.brirafen.sqlitelib.R.string.is_open_items_staging)
                )
            }
            // Same order as mail: for an installing device with staging off, only the install
            // message appears.
            if ("true" != deviceStatus) {
                showToastMsg("设备安装中,请联系客服")
                return@OnClickListener
            }
            if ("true" != isOpenItemsStaging) {
                showToastMsg("存物功能未开启，请联系客服开通~")
                return@OnClickListener
            }

        })

        // Reads run off the UI thread, and initDeviceInfo is posted back only after both values
        // are stored, because it decides what to show from deviceSn. A null result leaves the
        // value already held by BaseApplication unchanged.
        GlobalScope.launch {
            val deviceSn = SystemSetController.getSysInfo(
                applicationContext,
                getString(R.string.device_sn)
            )
            if (deviceSn != null) {
                BaseApplication.Companion.getInstance().deviceSn = deviceSn
            }
            val devicePwd = SystemSetController.getSysInfo(
                applicationContext,
                getString(R.string.device_pw)
            )
            if (devicePwd != null) {
                BaseApplication.Companion.getInstance().devicePwd = devicePwd
            }
            runOnUiThread { initDeviceInfo() }
        }
        startService()

        // isNotificationPolicyAccessGranted exists only from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestNotificationPermission()
        }
    }

    /**
     * 初始化设备信息
     */
    private fun initDeviceInfo() {
        // Covers both a null and an empty serial, hiding the serial and clock and showing a
        // placeholder title.
        if (BaseApplication.Companion.getInstance().deviceSn.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_site_name).setText("设备未配置设备号")
            findViewById<TextView>(R.id.tv_sn).setVisibility(View.GONE)
            findViewById<TextClock>(R.id.tc_clock).setVisibility(View.GONE)
        } else {
            // Called on the UI thread from onCreate's posted block and from the ControlEvent
            // handler, so this read blocks the UI until it returns.
            val stationName: String? = runBlocking {
                SystemSetController.getSysInfo(
                    applicationContext,
                    getString(com.brirafen.basiclib.R.string.station_name)
                )
            }
            findViewById<TextView>(R.id.tv_site_name).setText(stationName)
            findViewById<TextView>(R.id.tv_sn).setText(BaseApplication.Companion.getInstance().deviceSn)
            findViewById<TextView>(R.id.tv_sn).setVisibility(View.VISIBLE)
            findViewById<TextClock>(R.id.tc_clock).visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        stopService()
        // Dismissing here keeps an open dialog from outliving the destroyed activity's window.
        if (curTipsDialog != null) {
            curTipsDialog!!.dismiss()
        }
    }

    /**
     * 启动后台服务
     */
    private fun startService() {
        // Started on every onCreate, and stopService below stops the same three when the activity
        // is destroyed.
        startService(Intent(this, MQTTClientService::class.java))
        startService(Intent(this, DeviceControlService::class.java))
        startService(Intent(this, SysDataService::class.java))
    }


    /**
     * 结束所有服务
     */
    private fun stopService() {
        stopService(Intent(this, MQTTClientService::class.java))
        stopService(Intent(this, DeviceControlService::class.java))
        stopService(Intent(this, SysDataService::class.java))
    }


    /**
     * 展示错误信息
     */
    private fun showToastMsg(msg: String) {
        // Replaces any visible dialog instead of stacking a second one.
        if (curTipsDialog != null) {
            curTipsDialog!!.dismiss()
        }
        curTipsDialog = TipsDialog(this)
        curTipsDialog!!.setTipText(msg)
        curTipsDialog!!.show()
    }


    /**
     * 屏蔽返回键
     */
    override fun onBackPressed() {
    }

    /**
     * 接受服务过来的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FunctionEvent) {
        // The reboot branch ignores isResume, so it runs even when the screen is in the
        // background.
        if (event.code == 1007) { //系统重启
            val message: String = event.msg
            showToastMsg(message)
            // Handler() binds to the current thread's looper, which is the main thread here
            // because of ThreadMode.MAIN; the 5000 ms delay leaves the message on screen before
            // SystemUtils.reBoot runs.
            Handler().postDelayed(
                Runnable { SystemUtils.reBoot(this) },
                5000
            )

        } else if (isResume && event.code == 1000) {
            val pickupCode: String? = event.msg
            if (!pickupCode.isNullOrEmpty()) {
                // When IS_AUTO_TEST is true, a valid code is accepted but nothing is opened.
                if (!BuildConfig.IS_AUTO_TEST) {
                    //跳转页面
                    if (event.msg.length != 8) {
                        showToastMsg("取件码格式不正确")
                        return
                    }
                    ARouter.getInstance()
                        .build("/user/UserPickupActivity").withInt("remoteType", 1)
                        .withString("pickupCode", event.msg).navigation()
                }
            }
        } else if (event.code == 1004) { //广告更新了

            // The flag is cleared here so the next onStart does not run the same ad refresh a
            // second time.
            BaseApplication.Companion.getInstance().setNeedRefreshAdv(false)
            if (::advManager.isInitialized) {
                advManager.mSurfaceStop()
                advManager.onZiYuanDownLoadNotify()
            }
        }
    }


    /**
     * 每次回到前台要查询是否有广告更新,有的话再3秒后刷新广告
     */
    override fun onStart() {
        super.onStart()
        checkAdvRefresh()
    }

    private fun checkAdvRefresh() {
        // Clearing the flag before posting means repeated onStart calls within the 3000 ms delay
        // queue only one refresh.
        if (BaseApplication.Companion.getInstance().isNeedRefreshAdv()) {
            BaseApplication.Companion.getInstance().setNeedRefreshAdv(false)
            Handler().postDelayed(Runnable {
                // Checked again inside the delayed block because on screens without the ad layout
                // advManager is never assigned.
                if (::advManager.isInitialized) {
                    advManager.mSurfaceStop()
                    advManager.onZiYuanDownLoadNotify()
                }
            }, 3000)
        }
    }

    /**
     * 接收控制事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ControlEvent) {
        when (event.code) {
            // Stopping then starting MQTTClientService restarts it, while startService on
            // SysDataService starts it if stopped or delivers a new start request if it is already
            // running.
            2000 -> {
                initDeviceInfo()
                //重启 MQTT 服务
                stopService(Intent(this, MQTTClientService::class.java))
                startService(Intent(this, MQTTClientService::class.java))
                startService(Intent(this, SysDataService::class.java))
            }

            3000 ->                 //刷新页面数据
                initDeviceInfo()

            // Stops MQTT and SysDataService but leaves DeviceControlService running, then redraws
            // the header from the current serial.
            4000 -> {
                stopService(Intent(this, MQTTClientService::class.java))
                stopService(Intent(this, SysDataService::class.java))
                initDeviceInfo()
            }
        }
    }

    /**
     * 接受服务过来的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SocketEvent?) {
        // Both the null check and the resume check must pass before anything is opened.
        if (event != null && isResume) {
            if (event.code == 1008) { //远程取件
                val pickupCode: String = event.msg
                if (pickupCode.length > 0) {
                    // Example: "A,B,C,D" opens pickup with pickupCode A, isCheckOverdue C and
                    // remoteAccountId D, using remoteType 1008.
                    val array: List<String> = pickupCode.split(",")
                    ARouter.getInstance().build("/user/UserPickupActivity")
                        .withInt("remoteType", 1008)
                        .withString("pickupCode", array.get(0))
                        .withString("isCheckOverdue", array.get(2))
                        .withString("remoteAccountId", array.get(3)).navigation()
                }
            }
        }
    }


    /**
     * Runs on each onCreate from API 23 up and opens the system settings screen every time until
     * policy access has been granted.
     */
    fun requestNotificationPermission() {
        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (!notificationManager.isNotificationPolicyAccessGranted) {
            //没有通知策略访问权限
            startActivity(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS))
        }
    }
}
