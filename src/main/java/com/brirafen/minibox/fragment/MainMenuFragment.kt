/*
 * Home menu whose buttons and incoming EventBus events route the user into the pickup, mail,
 * courier or deposit navigation graphs, each switch made only while the nav controller still sits
 * on the main menu destination. Feature gates read flags first from the latest SystemEntity pushed
 * by onSystemRefreshEvent, falling back to blocking SystemSetController lookups when none has
 * arrived. isResume, raised in onResume and in onActivityResult and cleared in onPause or when the
 * screen advert opens, decides whether remote events are acted on. onResume starts the clock, ping
 * and advert timer that onPause stops, onStart fills the serial, site name and phone labels, and
 * LiveData observers set up with the view update the signal icon and clock.
 */
package com.brirafen.minibox.fragment

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.NavigationRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.event.FunctionEvent
import com.brirafen.basiclib.service.event.SocketEvent
import com.brirafen.basiclib.service.event.SystemRefreshEvent
import com.brirafen.basiclib.util.PageManager
import com.brirafen.basiclib.util.StringUtil
import com.brirafen.basiclib.util.root.RebootIPC
import com.brirafen.basiclib.util.timer.ScheduledExecutorTimerUtils
import com.brirafen.basiclib.view.dialog.TipsDialog
import com.brirafen.main.BuildConfig
import com.brirafen.minibox.R
import com.brirafen.minibox.ScreenAdvActivity
import com.brirafen.network.bean.SystemEntity
import com.brirafen.resource.Constant
import com.brirafen.sqlitelib.controller.SystemSetController
import com.brirafen.view.widget.SignalView
import com.ys.rkapi.MyManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.runBlocking
import me.jessyan.autosize.internal.CustomAdapt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainMenuFragment : Fragment(), CustomAdapt {

    /**
     * Kept across view recreations so the inflated layout and its listeners are reused instead of
     * inflated again.
     */
    private var rootView: View? = null
    /**
     * Holds only the latest dialog opened by showToastMsg, which is dismissed before a new one
     * opens and again in onPause and onDestroyView; dialogs opened for code 1006 are not tracked
     * here.
     */
    private var curTipsDialog: TipsDialog? = null

    private var isResume = false

    /**
     * Created with the fragment object rather than through a ViewModelProvider, so it lives
     * exactly as long as this fragment instance.
     */
    private val mViewModel: MainMenuModelImpl by lazy { MainMenuModelImpl() }
    private val model = MyManager.getInstance(BaseApplication.instance).androidModle

    /**
     * Null until the first SystemRefreshEvent arrives; while null, every gate check reads the
     * stored setting instead.
     */
    private var systemEntity: SystemEntity? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_app_content, container, false)
        } else {
            // A reused view may still be attached to the previous container, and a View can have
            // only one parent, so it is detached before being returned again.
            val parent = rootView?.parent as? ViewGroup
            parent?.removeView(rootView)
        }
        // Balanced by the unregister in onDestroyView.
        EventBus.getDefault().register(this)
        rootView?.apply {
            // Pickup checks only the install state, courier login has no checks, and mail and
            // deposit run the full gate sequence in their handlers.
            findViewById<View>(R.id.rl_pick_up).setOnClickListener {
                if (!checkInstalled()) {
                    showNotInstalled()
                    return@setOnClickListener
                }
                setGraph(R.navigation.main_nav_graph_pickup)
            }
            findViewById<View>(R.id.rl_mail).setOnClickListener {
                handleToMail()
            }
            findViewById<View>(R.id.rl_courier).setOnClickListener {
                setGraph(R.navigation.main_nav_graph_courier)
            }
            findViewById<View>(R.id.rl_deposit).setOnClickListener {
                handleToDeposit()
            }
        }
        // Observers call view!!, which is non-null when they fire because LiveData delivers only
        // once the view lifecycle is started, after this method has returned the view.
        initDataListener()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // isNotificationPolicyAccessGranted exists from API 23, and the prompt is skipped on the
        // three listed models.
        if (isAdded && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!(model == Constant.diXiaoErSmallScreenOldModel
                        || model == Constant.diXiaoErSmallScreenNewModel || model == Constant.diXiaoErBigScreenNewModel)
            ) {
                requestNotificationPermission()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        isResume = true
        PageManager.getInstance().setCurrentPage("home")
        // The advert timer, clock and ping started here are each stopped again in onPause.
        setScreenAdvScheduled()
        mViewModel.getSystemTime()
        mViewModel.startPing()

    }

    private fun setScreenAdvScheduled() {
        // The screen advert is only scheduled in landscape, matching the width-greater-than-height
        // test in isLandScape.
        if (!isLandScape()) {
            return
        }
        ScheduledExecutorTimerUtils.getInstance().initTimer(30)
        ScheduledExecutorTimerUtils.getInstance().setOnScheduledExecutorTimerListener(object : ScheduledExecutorTimerUtils.OnScheduledExecutorTimerListener {
            override fun onSchedule() {
                // Request code 0 is the one onActivityResult matches; clearing isResume makes both
                // event handlers ignore events while the advert is on top.
                requireActivity().startActivityForResult(Intent(activity, ScreenAdvActivity::class.java), 0)
                isResume = false
            }
        })
    }

    private fun setGraph(@NavigationRes graphResId: Int,  bundle: Bundle? = null) {
        val currentDestination = findNavController().currentDestination
        // setGraph replaces the whole graph and moves to its start destination, so repeated taps
        // or events arriving after navigation has already left the menu are dropped.
        if(currentDestination != null && currentDestination.id == R.id.nav_main_menu_fragment){
            findNavController().setGraph(graphResId, bundle)
        }
    }

    private fun checkInstalled(): Boolean {
        // The cached entity wins when present; otherwise the stored string must equal "true", so a
        // null or any other value counts as not installed.
        return systemEntity?.deviceInstallStatus ?: runBlocking {
            SystemSetController.getSysInfo(BaseApplication.instance, BaseApplication.instance.getString(R.string.device_install_status)) == "true"
        }
    }

    private fun showNotInstalled() {
        showToastMsg("安装状态未完成")
    }

    private fun handleToDeposit() {
        if (!checkInstalled()) {
            showNotInstalled()
            return
        }
        // The enable status must be exactly the string "1"; any other value, including null,
        // blocks entry.
        if (BaseApplication.instance.isEnableStatus() != "1") {
            showToastMsg("柜机状态未启用,请联系商户启用")
            return
        }
        val isOpened = systemEntity?.isOpenItemsStaging ?: runBlocking {
            SystemSetController.getSysInfo(BaseApplication.instance, BaseApplication.instance.getString(R.string.is_open_items_staging)) == "true"
        }
        if (!isOpened) {
            showToastMsg("暂未开启存物功能")
            return
        }
        setGraph(R.navigation.deposit_nav_graph)
    }

    /**
     * remoteEvent is only passed from onSocketEvent code 1014 and reaches the mail graph as a
     * Serializable under "remoteEvent"; button taps pass no bundle.
     */
    private fun handleToMail(remoteEvent: SocketEvent? = null) {
        if (!checkInstalled()) {
            showNotInstalled()
            return
        }
        if (BaseApplication.instance.isEnableStatus() != "1") {
            showToastMsg("柜机状态未启用,请联系商户启用")
            return
        }
        val isOpened = systemEntity?.isOpenExpressDelivery ?: runBlocking {
            SystemSetController.getSysInfo(
                BaseApplication.instance,
                BaseApplication.instance.getString(R.string.is_open_express_delivery)
            ) == "true"
        }
        if (!isOpened) {
            showToastMsg("暂未开启寄件功能")
            return
        }
        if (remoteEvent != null) {
            val bundle = Bundle()
            bundle.putSerializable("remoteEvent", remoteEvent)
            setGraph(R.navigation.mail_nav_graph, bundle)
        } else {
            setGraph(R.navigation.mail_nav_graph)
        }
    }



    private fun showToastMsg(msg: String) {
        // requireContext would throw once the fragment is detached, so messages are dropped then.
        if (!this.isAdded)
            return
        curTipsDialog?.dismiss()
        curTipsDialog = WeakReference(TipsDialog(requireContext())).get()?.apply {
            setTipText(msg)
            show()
        }
    }

    override fun onStart() {
        super.onStart()
        if (isAdded) {
            // Runs on every start, so labels are refreshed when the menu becomes visible again.
            initDeviceInfo()
        }
    }

    private fun initDataListener() {
        // The first reading is drawn with false as the second argument; later readings in the
        // observer below use true.
        mViewModel.firstNetWorkSignalLiveData.observe(
            viewLifecycleOwner
        ) { level: Int ->
            view!!.findViewById<SignalView>(R.id.netWorkDebugging).setCurrentSignalLevel(level, false)
        }

        mViewModel.netWorkSignalLiveData.observe(
            viewLifecycleOwner,
        ) { level ->
            val networkLevel: Int = BaseApplication.instance.getNetworkLevel()
            // Redraws only when the level is null or differs from the app-wide stored level:
            // stored 3 and new 3 skips, while new 2 redraws and stores 2.
            if (level == null || networkLevel != level) {
                view!!.findViewById<SignalView>(R.id.netWorkDebugging).setCurrentSignalLevel(level, true)
                BaseApplication.instance.setNetworkLevel(level)
            }
        }

        mViewModel.systemTimeLiveData.observe(viewLifecycleOwner) { s ->
            view!!.findViewById<TextView>(R.id.tc_clock).text = s
        }
    }

    private fun initDeviceInfo() {
        // The serial and station name are taken from application memory first; values read from
        // the database are written back to BaseApplication so later starts skip the lookup.
        val isSnExits: Boolean = StringUtil.isNotNull(BaseApplication.instance.deviceSn)
        if (isSnExits) {
            view!!.findViewById<TextView>(R.id.tv_sn).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_sn).text = BaseApplication.instance.deviceSn
            if (StringUtil.isNotNull(BaseApplication.instance.stationName)) {
                view!!.findViewById<TextView>(R.id.tv_site_name).text =BaseApplication.instance.stationName
            } else {
                val stationName = runBlocking {
                    SystemSetController.getSysInfo(BaseApplication.instance, this@MainMenuFragment.getString(R.string.station_name)) ?: ""
                }
                view!!.findViewById<TextView>(R.id.tv_site_name).text = stationName
                BaseApplication.instance.stationName = stationName
            }
        } else {
            val deviceSn = runBlocking {
                SystemSetController.getSysInfo(BaseApplication.instance, this@MainMenuFragment.getString(R.string.device_sn)) ?: ""
            }
            // With no serial stored anywhere, the site label shows a not-configured message and
            // the serial view is hidden but keeps its space.
            if (deviceSn.isEmpty()) {
                view!!.findViewById<TextView>(R.id.tv_site_name).text = "设备未配置设备号"
                view!!.findViewById<TextView>(R.id.tv_sn).visibility = View.INVISIBLE
            } else {
                view!!.findViewById<TextView>(R.id.tv_sn).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_sn).text = deviceSn
                BaseApplication.instance.deviceSn = deviceSn
                if (StringUtil.isNotNull(BaseApplication.instance.stationName)) {
                    view!!.findViewById<TextView>(R.id.tv_site_name).text = BaseApplication.instance.stationName
                } else {
                    val stationName = runBlocking {
                        SystemSetController.getSysInfo(BaseApplication.instance, this@MainMenuFragment.getString(R.string.station_name)) ?: ""
                    }
                    view!!.findViewById<TextView>(R.id.tv_site_name).text = stationName
                    BaseApplication.instance.stationName = stationName
                }
            }
        }

        val localPhone = runBlocking {
            SystemSetController.getSysInfo(BaseApplication.instance, this@MainMenuFragment.getString(R.string.local_phone)) ?: ""
        }
        // With no stored phone, the label keeps whatever text the layout defines.
        if (localPhone.isNotEmpty()) {
            view!!.findViewById<TextView>(R.id.tv_kf_mobile).text = "客服电话：$localPhone"
        }

        // The handler runs once the main queue goes idle and is removed because it returns false;
        // it uses view?. because the view may be gone by then. Double check mode hides the mail
        // entry and relabels the courier button.
        Looper.myQueue().addIdleHandler {
            if (BaseApplication.instance.isDoubleFacedCheck) {
                //设置快递柜为双验柜机模式
                view?.findViewById<LinearLayout>(R.id.rl_mail)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.rl_courier)?.text = "管理员登录"
            } else {
                view?.findViewById<LinearLayout>(R.id.rl_mail)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.rl_courier)?.text = "快递员登录"
            }
            false
        }
    }

    /**
     * 申请权限
     */
    fun requestNotificationPermission() {
        // Opens the system notification policy access settings screen whenever access is missing;
        // being called from onViewCreated, it is shown again on each view creation until granted.
        val notificationManager = BaseApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (!notificationManager.isNotificationPolicyAccessGranted) {
            startActivity(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS))
            //跳转通知栏权限设置页面
        }
    }

    override fun isBaseOnWidth(): Boolean {
        return true
    }

    override fun getSizeInDp(): Float {
        val dm = resources.displayMetrics
        // AutoSize scales by width against a design width of 1080 in landscape and 1024 in
        // portrait.
        return if (dm.widthPixels > dm.heightPixels) 1080f else 1024f
    }

    private fun isLandScape(): Boolean {
        val displayMetrics = resources.displayMetrics
        return displayMetrics.widthPixels > displayMetrics.heightPixels
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFunctionEvent(event: FunctionEvent) {
        // Every branch needs isResume, so events arriving while paused or while the advert is
        // showing are dropped, except those replayed through onActivityResult.
        if (event.code == 1007 && isResume) {
            if (isAdded) {
                RebootIPC.rebootIpc()
            }
            return
        }
        if (event.code == 1000 && !(event.msg.isNullOrEmpty()) && isResume) {
            // 取件
            if (!BuildConfig.IS_AUTO_TEST) {
                // Outside auto-test builds the code must be exactly 8 characters: "12345678" opens
                // pickup with remoteType 1, "1234" shows a format message; auto-test builds return
                // without navigating.
                if (event.msg.length != 8) {
                    showToastMsg("取件码格式不正确")
                    return
                }
                val bundle = Bundle()
                bundle.putInt("remoteType", 1)
                bundle.putString("pickupCode", event.msg)
                setGraph(R.navigation.main_nav_graph_pickup, bundle)
            }
            return
        }

        if (event.code == 1006 && !(event.msg.isNullOrEmpty()) && isResume) {
            // A fresh dialog per event, not stored in curTipsDialog.
            TipsDialog(requireContext()).setTipText(event.msg).show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSocketEvent(event: SocketEvent?) {
        if (null == event) {
            return
        }

        if (!isResume) {
            return
        }

        // The message is comma-separated and needs at least 4 parts, and index 1 is not used here:
        // "A1,x,0,77" gives pickupCode A1, isCheckOverdue "0", remoteAccountId "77".
        if (event.code == 1008 && event.msg.isNotEmpty()) {
            val strArray: List<String> = event.msg.split(",")
            if (strArray.size < 4) {
                return
            }
            val bundle = Bundle()
            bundle.putInt("remoteType", 1008)
            bundle.putString("pickupCode", strArray[0])
            bundle.putString("isCheckOverdue", strArray[2])
            bundle.putString("remoteAccountId", strArray[3])
            setGraph(R.navigation.main_nav_graph_pickup, bundle)
            return
        }

        // 存取件
        if (event.code == 1013 && event.msg.isNotEmpty()) {
            val strArray: List<String> = event.msg.split(",")
            if (strArray.size < 4) {
                return
            }
            val bundle = Bundle()
            bundle.putString("pickupCode", strArray[0])
            bundle.putString("operateId", strArray[1])
            bundle.putString("isCheckOverdue", strArray[2])
            bundle.putString("remoteAccountId", strArray[3])
            setGraph(R.navigation.deposit_nav_graph, bundle)
            return
        }

        // 取件
        if (event.code == 1000) {
            val bundle = Bundle()
            bundle.putInt("remoteType", 1000)
            bundle.putString("pickupCode", event.msg)
            bundle.putString("isCheckOverdue", "1")
            bundle.putString("remoteAccountId", "")
            setGraph(R.navigation.main_nav_graph_pickup, bundle)
            return
        }

        if (event.code == 1014) {
            // Mail requests pass through the same install, enable and feature checks as the mail
            // button.
            handleToMail(event)
            return
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSystemRefreshEvent(event: SystemRefreshEvent) {
        // Later gate checks use this entity instead of the stored settings.
        systemEntity = event.data
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 0 comes from ScreenAdvActivity; isResume is restored before replaying because
        // both handlers ignore events while it is false. Type 1 replays a FunctionEvent, type 2 a
        // SocketEvent, and any other type only resumes.
        if (0 == requestCode) {
            val type = data?.getIntExtra("type", 0)
            val eventData = data?.getSerializableExtra("data")
            isResume = true
            if (1 == type) {
                onFunctionEvent(eventData as FunctionEvent)
            } else if (2 == type) {
                onSocketEvent(eventData as SocketEvent)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Undoes onResume: page name cleared, advert timer destroyed, clock sync released and ping
        // stopped, so nothing fires while another screen is shown.
        isResume = false
        PageManager.getInstance().setCurrentPage("")
        ScheduledExecutorTimerUtils.getInstance().onDestroy()
        curTipsDialog?.dismiss()
        mViewModel.releaseSyncTime()
        mViewModel.stopPing()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the register in onCreateView, which runs again each time the view is recreated.
        EventBus.getDefault().unregister(this)
        curTipsDialog?.dismiss()
    }


}
