/*
 * Shows the orders carried by a password pickup result and takes the user through pickup of one
 * order at a time. initData reads the serialized ApplyExpressOutByPassword argument, fills
 * orderList and binds the adapter, then observes the view model: arePaid leads to the pay screen,
 * and openBox sends a box-open command and posts a camera event. Open-box results come back as
 * MainFlowCmdEvent on the EventBus. They lead to the result screen or to a failure dialog with a
 * limited number of reopen attempts. The companion fields are shared statics: PRESENDORDERID
 * removes an order on every resume, and the EventBus registration made in initView is undone in
 * onDestroyView.
 */
package com.brirafen.main.user.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.basiclib.event.CameraEvent
import com.brirafen.basiclib.util.FastClickLimit
import com.brirafen.basiclib.util.ScreenModelUtils
import com.brirafen.basiclib.util.TipUtil
import com.brirafen.basiclib.util.UMEventUtil
import com.brirafen.basiclib.view.dialog.TipsDialog
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.main.R
import com.brirafen.main.adapter.PwdTakeOrderListAdapter
import com.brirafen.main.databinding.MainFragmentUserPwdTakeOrderListBinding
import com.brirafen.main.user.viewmodel.UserPickupViewModel
import com.brirafen.network.bean.ApplyExpressOutByPassword
import com.brirafen.network.bean.OrderListBean
import com.brirafen.sqlitelib.controller.LogController
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PwdTakeOrderListFragment : BaseDataBindVMFragment<UserPickupViewModel, MainFragmentUserPwdTakeOrderListBinding>() {
    private var adapter: PwdTakeOrderListAdapter? = null
    private var bean: ApplyExpressOutByPassword? = null
    /**
     * The same instance is handed to the adapter, so it must only be changed in place and then
     * rebuilt through recyclerViewInit.
     */
    private var orderList: MutableList<OrderListBean> = ArrayList()
    private val list: MutableList<OrderListBean> = ArrayList()
    private var isResume = false
    private var applyExpressOutInfo: ApplyExpressOutByPassword? = null
    private var curTipsDialog: TipsDialog? = null
    /**
     * The two tags mark an outgoing command so that onEvent can tell a first open from a reopen
     * when the result returns.
     */
    private val cmdFrom = "pwd_take_orderList_user_pickup_box" //直接开箱
    private val cmdFromRe = "pwd_take_orderList_user_pickup_rebox" //重新开箱
    /**
     * This holds the reopen attempts left and starts at 2. The attempt number logged is 3 -
     * openBoxFail, so 2 gives attempt 1 and 1 gives attempt 2.
     */
    private var openBoxFail = 2

    override fun getLayoutResId(): Int {
        return R.layout.main_fragment_user_pwd_take_order_list
    }


    override fun initView() {
        // Set on every view creation. onDestroyView clears it only if it still points here, so a
        // newer instance is not wiped.
        INSTANCE = this
        EventBus.getDefault().register(this)
        // When sdk_type is 11, mainColorType picks the colour. A mainColorType other than 0, 1 or
        // 2 leaves the background as the layout set it.
        if (BaseApplication.getInstance().sdk_type == 11) {
            when (BaseApplication.getInstance().mainColorType) {
                1 -> {
                    mViewBinding.mainColor.setBackgroundResource(R.color.color_F08000)
                }
                2 -> {
                    mViewBinding.mainColor.setBackgroundResource(R.color.color_FFAA33)
                }
                0 -> {
                    mViewBinding.mainColor.setBackgroundResource(R.color.gray)
                }
            }
        }else{mViewBinding.mainColor.setBackgroundResource(R.color.gray)}
    }

    override fun initData() {
        super.initData()
        // A missing argument throws at once. A value of another type fails at the cast below with
        // ClassCastException.
        val dataOrderList = arguments?.getSerializable("dataOrderList")
                ?: throw NullPointerException("null cannot be cast to non-null type com.brirafen.network.bean.ApplyExpressOutByPassword")
        //获取传入参数中的订单数据
        bean = dataOrderList as ApplyExpressOutByPassword
        bean?.let {
            orderList.clear()
            // A null orderList in the bean gives an empty list, not a crash.
            orderList.addAll(it.orderList ?: ArrayList())
        }
        recyclerViewInit(orderList)


        // Observers use the fragment as lifecycle owner, so they only deliver while it is at least
        // started.
        requestResult()
    }

    override fun onResume() {
        super.onResume()
        isResume = true
        //移除已记录的预发单并刷新列表
        if(PRESENDORDERID != null)notifyPickTakeList(PRESENDORDERID!!)
    }

    override fun onPause() {
        super.onPause()
        isResume = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        if (INSTANCE === this) INSTANCE = null
    }

    override fun getTitleTxt(): String {
        return "取件列表"
    }

    private fun recyclerViewInit(list: List<OrderListBean>) {
            // A new adapter is built on every call, including each filter in notifyPickTakeList.
            adapter = PwdTakeOrderListAdapter(mContext, list)
            adapter?.setOnTackOutClickListener(object : PwdTakeOrderListAdapter.OnTackOutClickListener {
                override fun onItemTackOutClick(order: OrderListBean?) {
                    // Taps within 1000 ms of the last one are dropped with a toast.
                    if (FastClickLimit.isFastClick(1000)) {
                        TipUtil.toastShort("请勿频繁点击......")
                        return
                    }
                    // This blocks a second pickup until onEvent resets isPickUpLoading. A tap that
                    // only reaches applyPay depends on the view model to clear it.
                    if (mViewModel.isPickUpLoading.value == true) {
                        TipUtil.toastShort("正在取件......")
                        return
                    }
                    // A null order does nothing. The id is sent as text, so a null preSendOrderId
                    // would become "null".
                    order?.let { it1 -> mViewModel.applyPay(it1.preSendOrderId.toString()) }
                }
            })
            mViewBinding.recyclerView.adapter = adapter
            adapter?.notifyDataSetChanged()
    }

    companion object {
        var INSTANCE: PwdTakeOrderListFragment? = null
        var PRESENDORDERID: String? = null //预发单Id,为了移除 取件列表中的预发单
        var IS_ORDER_LIST_LAST_ONE = false
    }

    private fun requestResult() {
        mViewModel.arePaid.observe(this) {
            applyExpressOutInfo = it
            // runBlocking holds the main thread until resetTakeTime returns, and only then
            // navigates.
            runBlocking {
                BaseApplication.getInstance().resetTakeTime()
            }
            jumpToPay()
        }

        mViewModel.openBox.observe(this) {
            applyExpressOutInfo = it
            // The command is tagged cmdFrom, so its result goes to the first-attempt branch of
            // onEvent.
            mViewModel.sendBoxOpenOrCheckCmd(cmdFrom, it)
            val cameraEvent = CameraEvent(if (ScreenModelUtils.getInstance().diYiModel()) 1003 else 1002, "签收", it.cellSn, "列表取件", it.preSendOrderId.toString(), it.expressNo, it.expressCompanyId.toString())
            EventBus.getDefault().post(cameraEvent)
        }

        // The back button stays hidden while a pickup is in flight.
        mViewModel.isPickUpLoading.observe(this) { setBackButtonVisibility(!it) }
    }

    private fun jumpToPay() {
        // A size of 1 means the order being taken is the last one listed. The flag is stored
        // statically for the next screen.
        IS_ORDER_LIST_LAST_ONE  = orderList.size == 1
        val bundle = Bundle()
        bundle.putString("PassWord", "111111")
        bundle.putSerializable("PickUpPayInfo", applyExpressOutInfo)
        navigate(R.id.main_action_nav_fragment_pick_to_nav_fragment_pick_pay, bundle)
    }

    private fun notifyPickTakeList(preSendOrderId: String) {
        //移除指定预发单对应的订单
        // list is a scratch buffer. Orders are filtered into it, then copied back into orderList,
        // and the adapter is rebuilt.
        list.clear()
        for (bean in orderList) {
            if (bean.preSendOrderId.toString() != preSendOrderId) {
                list.add(bean)
            }
        }
        this.orderList.clear()
        this.orderList.addAll(list)
        recyclerViewInit(this.orderList)
    }

    private fun jumpToOpenBoxSuccess() {
        IS_ORDER_LIST_LAST_ONE  = orderList.size == 1
        val bundle = Bundle()
        bundle.putString("PassWord", "111111")
        bundle.putSerializable("ApplyExpressOutInfo", applyExpressOutInfo)
        navigate(R.id.main_action_nav_fragment_pick_pay_to_nav_fragment_pick_result, bundle)
    }

    private fun navigate(destinationId: Int, bundle: Bundle? = null) {
        val navDestination: NavDestination? = findNavController().currentDestination
        // Navigation runs only from the order list destination. This stops a double tap or late
        // event from firing an action that is missing from another destination, which would throw.
        if (navDestination != null && navDestination.id == R.id.nav_fragment_pick_order_list) {
            findNavController().navigate(destinationId, bundle)
        }
    }

    /**
     * 开箱指令结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFlowCmdEvent?) {
        // Loading is cleared for every event, including null ones and events for other tags.
        mViewModel.isPickUpLoading.value = false
        if (event == null) return
        val result = event.result
        val cmdType = event.cmdType
        // Only cmdType 0 is handled. Other types for these tags are ignored.
        if (cmdFrom == event.cmdFrom) {
            if (cmdType == 0) {
                //收到开快递柜指令
                if ("0" == result) {
                    //开箱成功
                    jumpToOpenBoxSuccess()
                } else {
                    // A failed first open shows the dialog with the current retry count, normally
                    // 2.
                    showOpenBoxFailDialog()
                }
                uploadUmEventForOpenBox(result, "直接开箱")
            }
        } else if (cmdFromRe == event.cmdFrom) {
            if (cmdType == 0) {
                if ("0" == result) {
                    //重新开箱成功
                    uploadUmEventForOpenBox(result, "重新开箱:第${3 - openBoxFail}次开箱")
                    openBoxFail = 2
                    jumpToOpenBoxSuccess()
                } else {
                    uploadUmEventForOpenBox(result, "重新开箱:第${3 - openBoxFail}次开箱")
                    // Trace: 2 fails to 1 and the dialog offers one more reopen; 1 fails to 0,
                    // which resets to 2 and reports the cell as faulty with no new dialog.
                    openBoxFail--
                    if (openBoxFail < 1) {
                        openBoxFail = 2
                        //开箱次数过多，上报故障
                        applyExpressOutInfo?.let {
                            mViewModel.setCellFault(it.cellSn)
                        }
                    } else {
                        curTipsDialog?.setCancelBtnText("重新开箱($openBoxFail)")
                        showOpenBoxFailDialog()
                    }
                }
            }
        }
    }

    private fun showOpenBoxFailDialog() {
        // Only one failure dialog is kept. The old one is closed before a new one is made.
        curTipsDialog?.dismiss()
        val tipsDialog = TipsDialog(requireActivity()).apply {
            setTipText("系统检测箱门开启异常，您的包裹在 ${applyExpressOutInfo?.subsidiaryCode} 号副柜 ${applyExpressOutInfo?.subsidiaryBoxCode} 号格口，请确认格口是否正常打开？60s未选择自动签收。")
            setConfirmBtnText("已打开")
            setCancelBtnText("重新开箱($openBoxFail)")
            // After 60 seconds with no choice, the countdown listener below treats the pickup as
            // done.
            setTimeCount(60)
        }

        //重新开箱
        tipsDialog.setCancelBtnOnClickListener { v: View ->
            applyExpressOutInfo?.let {
                // The reopen is sent with cmdFromRe, so its result goes to the retry branch of
                // onEvent.
                mViewModel.cancelCompensate(it.expressNo, it.preSendOrderId.toString())
                mViewModel.sendBoxOpenOrCheckCmd(cmdFromRe, it)
            }
        }
        //已打开
        tipsDialog.setConfirmBtnOnClickListener { v: View? ->
            LogController.createOperateLog(BaseApplication.getInstance(), "派件日志", "用户取件,直接开箱", "开箱失败&开箱无响应,手动确认打开,单号:" + applyExpressOutInfo?.expressNo + ",副柜：" + applyExpressOutInfo?.subsidiaryCode + ",格口:" + applyExpressOutInfo?.subsidiaryBoxCode + ",收件人:" + applyExpressOutInfo?.receiverMobile)
            // Pressing "已打开" counts as a successful open and is logged before navigating.
            jumpToOpenBoxSuccess()
        }
        //倒计时结束自动关闭
        tipsDialog.setTimeCountDismissListener(object : TipsDialog.TimeCountDismissListener {
            override fun onTimeCountDismiss() {
                LogController.createOperateLog(BaseApplication.getInstance(), "派件日志", "用户取件,直接开箱", "开箱失败&开箱无响应,弹窗自动关闭，自动确认取件成功，单号:" + applyExpressOutInfo?.expressNo + ",副柜：" + applyExpressOutInfo?.subsidiaryCode + ",格口:" + applyExpressOutInfo?.subsidiaryBoxCode + ",收件人:" + applyExpressOutInfo?.receiverMobile)
                // An expired countdown also counts as success, logged with a different message.
                jumpToOpenBoxSuccess()
            }
        })
        tipsDialog.show()
        curTipsDialog = tipsDialog
    }

    private fun uploadUmEventForOpenBox(result: String, msg: String) {
        // Maps the result code to a label. Any code not listed becomes "未知".
        val openBoxReslut = when (result) {
            "0" -> {
                "开箱成功"
            }
            "1" -> {
                "开箱失败"
            }
            "-2" -> {
                "开箱异常"
            }
            "-3" -> {
                "开箱无响应"
            }
            else -> {
                "未知"
            }
        }
        val map = LinkedHashMap<String, String>()
        map["pickupOpenResult"] = openBoxReslut
        // Sends one analytics event with the label under pickupOpenResult.
        UMEventUtil.onEvent("pickupOpenBox", map)

        // The local operate log also records msg and the order fields. These print "null" if
        // applyExpressOutInfo is null.
        LogController.createOperateLog(BaseApplication.getInstance(), "用户取件，开箱指令", "用户取件，列表取件", "开箱结果：" + msg + "，" + openBoxReslut + "，单号:" + applyExpressOutInfo?.expressNo + ",副柜：" + applyExpressOutInfo?.subsidiaryCode + ",格口:" + applyExpressOutInfo?.subsidiaryBoxCode + ",收件人:" + applyExpressOutInfo?.receiverMobile)
    }
}
