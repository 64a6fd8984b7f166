/*
 * Runs a courier's recycling of retained parcels: loads the list through the view model, then
 * walks it one cell at a time when the recycle button is pressed. Each item goes from an apply
 * request, to a cell-open command, to a confirm request. A timer then polls the door state every
 * second until the door reports closed. Results arrive as LiveData observations and EventBus
 * events that share the fields for position, request flag, door state and retry count. When the
 * list is empty or finished, the screen navigates on, carrying the incoming BoxType.
 */
package com.brirafen.main.courier.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.basiclib.event.CameraEvent
import com.brirafen.basiclib.util.ScreenModelUtils
import com.brirafen.basiclib.util.SoundPoolUtil
import com.brirafen.basiclib.view.dialog.TipsDialog
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.main.R
import com.brirafen.main.adapter.RetentionListAdapter
import com.brirafen.main.courier.viewmodel.CourierRetentionListViewModel
import com.brirafen.main.databinding.MainActivityCourierRetentionListBinding
import com.brirafen.network.bean.ApplyExpressOut
import com.brirafen.network.bean.Message
import com.brirafen.network.bean.OrderInBoxList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Timer
import java.util.TimerTask

/**
 * 快递员 滞留件列表
 */
class CourierRetentionListFragment :
    BaseDataBindVMFragment<CourierRetentionListViewModel, MainActivityCourierRetentionListBinding>(),
    View.OnClickListener {
    /**
     * Tags open commands so onEvent handles only the type-0 results sent from this screen.
     */
    private val cmdFrom = "back_retention"
    private var mType = 2

    private var boxType = 1
    private var currentPage = 1
    private var totalPage = 1

    private val orderList = mutableListOf<OrderInBoxList>()
    /**
     * Starts at -1 so that the first increment in startRecycleOrNext selects index 0.
     */
    private var currentRecyclePosition = -1
    private val adapter: RetentionListAdapter by lazy {
        RetentionListAdapter(requireContext(), orderList)
    }

    /**
     * Set while an apply or confirm reply is pending; a door-closed event seen meanwhile does not
     * advance to the next item.
     */
    private var isRequesting = false
    private var isRecycling = false
    /**
     * Counts re-open attempts left. Failures one and two show the retry dialog and decrement it to
     * 1 and then 0; failure three finds it below 1, resets it to 2, marks the cell faulty and
     * skips the item.
     */
    private var openBoxFail = 2

    /**
     * Assigned only on a successful apply, so any code reading it must come after one succeeded.
     */
    private lateinit var applyExpressOut: ApplyExpressOut
    private var returnOrderInfo: OrderInBoxList? = null

    override fun getLayoutResId(): Int = R.layout.main_activity_courier_retention_list

    override fun getTitleTxt(): String = "滞留件回收(0)"

    override fun initView() {
        // Registered here and unregistered in onDestroyView, so door events arrive only while the
        // view exists.
        EventBus.getDefault().register(this)
        mViewModel.getOrderInBoxList(currentPage, mType)
        mViewBinding.recycler.adapter = adapter
        mViewBinding.btnRecycle.setOnClickListener(this)
        mViewBinding.btnConfirm.setOnClickListener(this)
        setBackButtonListener(this)
        SoundPoolUtil.getInstance().startPlayWithAsset("hintbox/please_retention.wav")
    }

    override fun initData() {
        super.initData()
        boxType = arguments?.getInt("BoxType", 1) ?: 1


        // An empty result skips the screen entirely; otherwise the title shows the item count.
        mViewModel.orderInBoxList.observe(this) {
            orderList.clear()
            if (it.isEmpty()) {
                goNext()
                return@observe
            }
            orderList.addAll(it)
            adapter.notifyDataSetChanged()
            setTitleText("滞留件回收(${orderList.size})")
        }
        mViewModel.applyExpressOut.observe(this) {
            // On success, the cell is opened with command type 0. On failure, the item is marked 3
            // and the next one starts at once.
            if (it.isApplySuccess) {
                applyExpressOut = it
                mViewModel.sendBoxOpenOrCheckCmd(
                    cmdFrom,
                    0,
                    it.cellSn.toInt()
                )
            } else {
                showTipsDialog(0, it.applyMsg)
                returnOrderInfo!!.retentionStatus = 3
                adapter.notifyDataSetChanged()

                startRecycleOrNext()
            }
            isRequesting = false
        }
        mViewModel.confirmExpressOut.observe(this) {
            if (it.isConfirmSuccess) {
                // The timer keeps polling, so a later door-closed event advances the list once
                // isRequesting is cleared below.
                returnOrderInfo!!.retentionStatus = 2
            } else {
                showTipsDialog(0, it.confirmMsg)
                returnOrderInfo!!.retentionStatus = 3
                // The timer is cancelled so a stale door check cannot advance again after the list
                // has moved on.
                timer?.cancel()
                startRecycleOrNext()
            }
            adapter.notifyDataSetChanged()

            isRequesting = false
        }
    }

    private var curTipsDialog: TipsDialog? = null
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_confirm -> {
                // Blocks leaving only after an apply has succeeded and the last door report was
                // not closed. Before any apply succeeds, the button navigates straight on.
                if (!isDoorClose && ::applyExpressOut.isInitialized) {
                    showTipsDialog(0, "请关闭${applyExpressOut.subsidiaryCode} 号副柜 ${applyExpressOut.subsidiaryBoxCode} 号格口")
                    return
                }
                goNext()
            }

            R.id.btn_recycle -> {
                if (orderList.isEmpty()) {
                    return goNext()
                }
                // After the last item, the position equals orderList.size, so further presses only
                // show the tip.
                if (currentRecyclePosition >= orderList.size) {
                    return showTipsDialog(0, "已无待回收滞留件")
                }
                if (isRecycling) {
                    return showTipsDialog(0, "正在回收")
                }

                isRecycling = true
                startRecycleOrNext()
            }

            R.id.ll_back -> {
                findNavController().popBackStack()
            }
        }
    }

    private fun startRecycleOrNext() {
        // Advancing past the end finishes the run: the confirm button is shown and recycling is
        // disabled, so the user must leave explicitly.
        currentRecyclePosition++
        if (currentRecyclePosition >= orderList.size) {
            mViewBinding.btnConfirm.visibility = View.VISIBLE
            mViewBinding.btnRecycle.isEnabled = false
            isRecycling = false
            return
        }
        returnOrderInfo = orderList[currentRecyclePosition]
        // The camera event is posted only for the first item of a run, not once per cell.
        if (currentRecyclePosition == 0 && returnOrderInfo != null) {
            EventBus.getDefault()
                .post(
                    CameraEvent(
                        if (ScreenModelUtils.getInstance()
                                .diYiModel()
                        ) 1003 else 1002,
                        "操作员回收",
                        returnOrderInfo!!.cellSn,
                        "",
                        "",
                        returnOrderInfo!!.expressNo,
                        returnOrderInfo!!.expressCompanyId
                    )
                )
        }
        // The same user-type test picks the command code here and in both confirm calls, so apply
        // and confirm always send matching codes.
        val cmdCode = if (BaseApplication.getInstance().loginInfo?.userType == 20
            || BaseApplication.getInstance().loginInfo?.userType == 21
        ) 309 else 313
        mViewModel.applyExpressOut(
            returnOrderInfo!!.expressNo,
            returnOrderInfo!!.sendOrderId,
            cmdCode,
            returnOrderInfo!!.cellSn,
        )
        isRequesting = true
        // Status 1 marks the item in progress. The apply and confirm replies and the open-failure
        // path later overwrite it with 2 or 3.
        returnOrderInfo!!.retentionStatus = 1
        adapter.notifyDataSetChanged()

        mViewBinding.recycler.smoothScrollToPosition(currentRecyclePosition)
    }

    private fun goNext() {
        val bundle = Bundle().apply {
            putInt("BoxType", this@CourierRetentionListFragment.boxType)
        }
        navigate(
            R.id.main_action_nav_fragment_courier_retention_list_to_courier_info_entry,
            bundle
        )

    }

    /**
     * desc：导航到下一页
     * @param destinationId 予以跳转的目标页面，指当前导航图中的destination id
     */
    private fun navigate(destinationId: Int, bundle: Bundle? = null) {
        // 获取当前栈顶的目的页面
        val currentDestination = findNavController().currentDestination
        // 先检查当前停留页面是否是发生跳转时所在的页面
        if (currentDestination != null && currentDestination.id == R.id.nav_fragment_courier_retention_list) {
            // The guard makes a second call, for example from a re-fired observer, do nothing once
            // the controller has left this destination.
            findNavController().navigate(destinationId, bundle)
        }

    }

    /**
     * Starts false and is written by door-check results, open failures, and the manual confirm in
     * the failure dialog.
     */
    private var isDoorClose = false
    private var timer: Timer? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFlowCmdEvent?) {
        if (event == null) {
            return
        }
        val result = event.result
        val type = event.cmdType
        // Type 1 is a door check and is not filtered by cmdFrom. Result "1" counts as closed and
        // advances the list; any other result counts as open.
        if (type == 1) {
            if (result == "1") {
                isDoorClose = true
                if (isRequesting) {
                    // 未响应远程回复，系统不继续走逻辑
                    return
                }
                timer?.cancel()
                startRecycleOrNext()
            } else {
                isDoorClose = false
            }
        } else if (cmdFrom == event.cmdFrom && type == 0) {
            // Result "0" means the cell opened. Polling restarts from zero delay, and the confirm
            // request is sent straight away.
            if (result == "0") {
                openBoxFail = 2
                isDoorClose = false
                timer?.cancel()
                // A new Timer is needed because a cancelled one cannot be scheduled again.
                timer = Timer()
                timer!!.schedule(CheckTimer(), 0, 1000)
                val cmdCode = if (BaseApplication.getInstance().loginInfo?.userType == 20
                    || BaseApplication.getInstance().loginInfo?.userType == 21
                ) 309 else 313
                mViewModel.confirmExpressOut(
                    returnOrderInfo!!.expressNo,
                    applyExpressOut.preSendOrderId,
                    cmdCode,
                    returnOrderInfo!!.cellSn
                )
                isRequesting = true
            } else {
                // 开柜失败
                isDoorClose = true
                if (openBoxFail < 1) {
                    openBoxFail = 2
                    mViewModel.setCellFault(applyExpressOut.cellSn)

                    returnOrderInfo!!.retentionStatus = 3
                    adapter.notifyDataSetChanged()


                    startRecycleOrNext()
                } else {
                    showOpenBoxFailDialog()
                    openBoxFail--
                }
            }
        }
    }

    private fun showOpenBoxFailDialog() {
        curTipsDialog?.dismiss()
        val tipsDialog = TipsDialog(requireContext())
        tipsDialog.setCountDownEnable(false)
        tipsDialog.setTipText("系统检测箱门开启异常，您的包裹在 ${applyExpressOut.subsidiaryCode} 号副柜 ${applyExpressOut.subsidiaryBoxCode} 号格口，请确认格口是否正常打开？ ")
        tipsDialog.setConfirmBtnText("已打开")
        // The cancel button shows the attempts left and re-sends the open command. Its result
        // comes back through onEvent, which counts further failures.
        tipsDialog.setCancelBtnText("重新开箱($openBoxFail)")
        tipsDialog.setCancelBtnOnClickListener {
            mViewModel.sendBoxOpenOrCheckCmd(
                cmdFrom,
                0,
                applyExpressOut.cellSn.toInt()
            )
        }
        // Confirming by hand follows the same steps as an open reported as successful: confirm
        // request, timer restart and request flag.
        tipsDialog.setConfirmBtnOnClickListener {
            val cmdCode = if (BaseApplication.getInstance().loginInfo?.userType == 20
                || BaseApplication.getInstance().loginInfo?.userType == 21
            ) 309 else 313
            mViewModel.confirmExpressOut(
                returnOrderInfo!!.expressNo,
                applyExpressOut.preSendOrderId,
                cmdCode,
                returnOrderInfo!!.cellSn
            )
            isDoorClose = false
            timer?.cancel()
            timer = Timer()
            timer!!.schedule(CheckTimer(), 0, 1000)
            isRequesting = true
        }
        tipsDialog.show()
        curTipsDialog = tipsDialog
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Message?) {
        if (event == null) {
            return
        }
        // Code 1000 with isDo marks the current item 3, stops polling and moves to the next cell.
        when (event.code) {
            1000 -> {
                if (event.isDo) {
                    returnOrderInfo!!.retentionStatus = 3
                    adapter.notifyDataSetChanged()

                    // The timer is cancelled here before moving on.
                    timer?.cancel()
                    startRecycleOrNext()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // Cancelling here stops CheckTimer, whose thread would otherwise keep sending door checks
        // after the view is gone.
        timer?.cancel()
        timer = null
    }

    /**
     * A Timer runs this on its own background thread, not the main thread. It checks the cell of
     * the item current at each tick, with command type 1.
     */
    inner class CheckTimer : TimerTask() {
        override fun run() {
            mViewModel.sendBoxOpenOrCheckCmd(
                cmdFrom,
                1,
                returnOrderInfo!!.cellSn.toInt()
            )
        }
    }
}
