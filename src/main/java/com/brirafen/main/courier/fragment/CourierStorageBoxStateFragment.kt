/*
 * Drives the screen where a courier confirms a parcel placed into a locker cell: it opens the cell
 * on entry, follows open-result and door-state events from EventBus, and sends confirm or cancel
 * requests through the view model. Arguments read in initView fill the fields that every request
 * reuses. MainFlowCmdEvent events tagged with cmdFrom update isDoorClose and the visible buttons.
 * The step field splits the flow: in step 1 the two buttons confirm delivery once the door is
 * closed, while after the cancel dialog sets step 2 they cancel it or, if a cancel was already
 * sent, leave directly. Responses come back through the LiveData observers in initData, which
 * navigate to the courier center or sign out and go home.
 */
package com.brirafen.main.courier.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.basiclib.event.FragmentEvent
import com.brirafen.basiclib.event.FunctionEvent
import com.brirafen.basiclib.util.UMEventUtil
import com.brirafen.basiclib.util.expand.toNormalDeskDeskNo
import com.brirafen.basiclib.view.dialog.TipsDialog
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.main.R
import com.brirafen.main.courier.viewmodel.CourierStorageBoxStateViewModel
import com.brirafen.main.databinding.MainActivityCourierStorageBoxstateBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @description 快递员投件格口状态
 */
class CourierStorageBoxStateFragment :
    BaseDataBindVMFragment<CourierStorageBoxStateViewModel, MainActivityCourierStorageBoxstateBinding>(),
    View.OnClickListener {
    override fun getLayoutResId(): Int = R.layout.main_activity_courier_storage_boxstate
    private var boxType = 1
    private var subsidiaryCode = ""//副柜Code
    private var subsidiaryBoxCode = ""//格口号
    private var expressNo = ""//快递单号
    private var cellSn = ""//格口Sn
    /**
     * Passed through unchanged to every confirmExpressIn call; "0" when the argument is absent.
     */
    private var smsType = "0"
    /**
     * Sent as a string in every confirm and cancel request; 0 when the argument is absent.
     */
    private var mBusinessOrderId: Long = 0

    /**
     * Tag sent with every open or check command and compared with event.cmdFrom in onEvent, so
     * events answering other screens' commands are ignored.
     */
    private val cmdFrom = "delivery_confirm"
    /**
     * Each new prompt dismisses the previous one kept here, and onDestroyView dismisses both
     * dialogs.
     */
    private var curTipsDialog: TipsDialog? = null
    private var operableTipsDialog: TipsDialog? = null

    override fun initView() {
        // Paired with the unregister in onDestroyView; onEvent receives nothing before this call.
        EventBus.getDefault().register(this)
        setBackButtonListener(this)
        boxType = arguments?.getInt("BoxType", 1) ?: 1
        // CellSn must parse as an Int, because every open command below converts it with toInt.
        cellSn = arguments?.getString("CellSn") ?: ""
        smsType = arguments?.getString("smsType") ?: "0"
        expressNo = arguments?.getString("ExpressNo") ?: ""
        subsidiaryCode = arguments?.getString("SubsidiaryCode") ?: ""
        subsidiaryBoxCode = arguments?.getString("SubsidiaryBoxCode") ?: ""
        mBusinessOrderId = arguments?.getLong("BusinessOrderId", 0) ?: 0
        mViewBinding.tvDesk.text = "${subsidiaryCode}号副柜"
        mViewBinding.tvDeskBox.text = "${subsidiaryBoxCode}号格口"

        // In step 2 this cancels with stackOrder 0, or goes straight to the center if a cancel
        // already went out; in step 1 it confirms with type 1, which needs the door closed.
        mViewBinding.btnContinueDelivery.setOnClickListener { _ ->
            if (step == 2) {
                if (isCancelRequested) {
                    goCenter()
                } else {
                    mViewModel.cancelExpressIn(
                        expressNo,
                        "${mBusinessOrderId}",
                        stackOrder = 0,
                        cellSn = cellSn,
                        cellState = 0,
                        isTimeOut = isTimeOut
                    )
                }
            } else {
                // isDoorClose only turns true after a door-state event reports the door closed, so
                // confirming is refused until then.
                if (!isDoorClose) {
                    showTipsDialog(0, "请先关闭格口")
                    return@setOnClickListener
                }
                mViewModel.confirmExpressIn(
                    expressNo,
                    "${mBusinessOrderId}",
                    smsType, 1, cellSn, isTimeOut
                )
            }
        }
        mViewBinding.btnCancelDelivery.setOnClickListener { _ ->
            showCancelDialog()
        }
        // Mirrors the continue button but uses stackOrder 2 and confirm type 2, and goes home
        // instead of to the center when a cancel was already sent.
        mViewBinding.btnEndDelivery.setOnClickListener { _ ->
            if (step == 2) {
                if (isCancelRequested) {
                    goHome()
                } else {
                    mViewModel.cancelExpressIn(
                        expressNo,
                        "${mBusinessOrderId}",
                        stackOrder = 2,
                        cellSn = cellSn,
                        cellState = 0,
                        isTimeOut = isTimeOut
                    )
                }
            } else {
                if (!isDoorClose) {
                    showTipsDialog(0, "请先关闭格口")
                    return@setOnClickListener
                }
                mViewModel.confirmExpressIn(expressNo, "${mBusinessOrderId}", smsType, 2, cellSn, isTimeOut)
            }
        }

        //重新开箱
        mViewBinding.llBoxUnopen.setOnClickListener { v: View? ->
            mViewModel.sendBoxOpenOrCheckCmd(cmdFrom, 0, cellSn.toInt())
            // Hiding the link and setting isReOpen makes onEvent return early on any later open
            // failure instead of counting it again.
            v?.visibility = View.GONE
            isReOpen = true
        }

        Glide.with(this).asGif().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
            .load(R.drawable.gif_empty_open).into(mViewBinding.imgBoxState)
        setBackInvisible()
        // Sent after the listeners and GIF are set up; its replies arrive in onEvent, filtered by
        // cmdFrom.
        mViewModel.sendBoxOpenOrCheckCmd(cmdFrom, 1, cellSn.toInt())
    }

    override fun initData() {
        super.initData()
        // After a timeout any confirm response goes home; otherwise only a successful confirm
        // navigates, chosen by mViewModel.mType.
        mViewModel.confirmExpressIn.observe(this, Observer {
            //超时后直接返回首页
            if (isTimeOut) {
                goHome()
                return@Observer
            }
            if (it.isConfirmSuccess) {
                operableJump()
            }
        })
        mViewModel.cancelExpressIn.observe(this, Observer {
            //超时后直接返回首页
            if (isTimeOut) {
                goHome()
                return@Observer
            }
            // Once a cancel was requested, the response never navigates, since the buttons handle
            // leaving; a cell fault flag of 1 only shows a support prompt.
            if (isCancelRequested) {
                if (mViewModel.mSetCellFault == 1) {
                    showOperableTipsDialog("开箱失败，请联系客服！")
                }
                return@Observer
            }
            if (it.isCancelSuccess) {
                operableJump()
            }
        })
    }

    /**
     * 返回首页,清空当前人员信息
     */
    private fun goHome() {
        // Clears the signed-in person, posts FragmentEvent 1000, then finishes all pages.
        BaseApplication.instance.signOut()
        EventBus.getDefault().post(FragmentEvent(1000, "返回首页"))
        finishAll()
    }

    /**
     * mType 0 and 1 go to the courier center, 2 goes home, and any other value does nothing.
     */
    private fun operableJump() {
        when (mViewModel.mType) {
            0 -> goCenter()
            1 -> goCenter()
            2 -> goHome()
        }
    }

    private fun goCenter() {
        navigate(R.id.main_action_nav_fragment_courier_storage_box_state_to_courier_center)
    }

    private fun navigate(destinationId: Int, bundle: Bundle? = null) {
        // Navigating only while this fragment is the current destination keeps a second response
        // or tap from firing the action from another destination, where the navigation component
        // cannot resolve it and throws.
        findNavController().currentDestination?.let {
            if (it.id == R.id.nav_fragment_courier_storage_box_state) {
                findNavController().navigate(destinationId, bundle)
            }
        }
    }

    private fun showOperableTipsDialog(msg: String) {
        operableTipsDialog = TipsDialog(requireContext(), false).apply {
            setTipText(msg)
            setConfirmBtnText("确认")
            show()
        }
    }

    /**
     * 默认
     */
    private fun showDefaultButton() {
        // The GIF is reloaded only when leaving the confirm state (continue button visible), so
        // repeated open-door events do not restart the animation.
        if (mViewBinding.btnContinueDelivery.visibility == View.VISIBLE) {
            Glide.with(this).asGif().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .load(R.drawable.gif_empty_open).into(mViewBinding.imgBoxState)
        }
        mViewBinding.tvDoorState.text = "开箱成功"
        mViewBinding.tvHint.text = "请将包裹放入格口，并关好箱门"
        mViewBinding.btnCancelDelivery.visibility = View.VISIBLE
        mViewBinding.vBlock.visibility = View.GONE
        mViewBinding.btnContinueDelivery.visibility = View.GONE
        mViewBinding.btnEndDelivery.visibility = View.GONE
        mViewBinding.llBoxUnopen.visibility = View.GONE
    }

    /**
     * 箱门关闭 显示完成投递
     */
    private fun showConfirmEndButton() {
        // Loads the closed GIF only on the change from the default state, so repeated closed-door
        // events keep the running animation.
        if (mViewBinding.btnContinueDelivery.visibility == View.GONE) {
            Glide.with(this).asGif().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .load(R.drawable.gif_occupy_close).into(mViewBinding.imgBoxState)
        }
        mViewBinding.tvDoorState.text = "箱门已关闭"
        mViewBinding.tvHint.text = "请确认是否完成投递"
        mViewBinding.btnCancelDelivery.visibility = View.VISIBLE
        mViewBinding.vBlock.visibility = View.VISIBLE
        mViewBinding.btnContinueDelivery.visibility = View.VISIBLE
        mViewBinding.btnEndDelivery.visibility = View.VISIBLE
        mViewBinding.llBoxUnopen.visibility = View.GONE
    }

    /**
     * Shows the cancel state: cancel button hidden, re-open link shown, and the continue and end
     * buttons visible, which act as cancel actions in step 2.
     */
    private fun goCancel() {
        Glide.with(this).asGif().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
            .load(R.drawable.gif_occupy_open).into(mViewBinding.imgBoxState)
        mViewBinding.tvDoorState.text = "开箱成功"
        mViewBinding.tvHint.text = "请尽快取出包裹，并关好箱门"
        mViewBinding.btnCancelDelivery.visibility = View.GONE
        mViewBinding.vBlock.visibility = View.GONE
        mViewBinding.btnContinueDelivery.visibility = View.VISIBLE
        mViewBinding.btnEndDelivery.visibility = View.VISIBLE
        mViewBinding.llBoxUnopen.visibility = View.VISIBLE
        setTitleText("取消投递")
    }

    /**
     * Delivered on the main thread, and only between initView and onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFlowCmdEvent?) {
        // On double-faced lockers the desk number is converted before anything else reads the
        // event.
        if (BaseApplication.instance.isDoubleFacedCheck) {//双面柜时转换为常规副柜号
            event?.deskAddressNo = if (event == null) 0 else event.deskAddressNo.toNormalDeskDeskNo()
        }
        if (event == null) return
        Log.e("MQTT", "event.cmdFrom:${event.cmdFrom} ,event.cmdType:${event.cmdType} ,event.result:${event.result}")
        var result = event.result
        // Only events tagged with this screen's cmdFrom are handled; cmdType 0 carries the open
        // result and 1 the door state.
        if (cmdFrom == event.cmdFrom) {
            when (event.cmdType) {
                0 -> {
                    uploadUmEventForOpenBox(result)
                    //开箱结果
                    if ("0" == result) {
                        // A successful open resets the retry budget to 2 and marks the door open,
                        // blocking confirmation until a closed state arrives.
                        openBoxFail = 2
                        isDoorClose = false//开箱中  不能点击其他按钮
                    } else {//开箱失败
                        if (isReOpen) return
                        // openBoxFail is read before the decrement: the first failure shows
                        // 重新开箱(2) and leaves 1, the second shows (1) and leaves 0, the third lands
                        // here, resets to 2, cancels with cellState 1 and ends at 1.
                        if (openBoxFail < 1) {
                            openBoxFail = 2
                            mViewModel.cancelExpressIn(expressNo, "${mBusinessOrderId}", 0, cellSn, cellState = 1, isTimeOut = isTimeOut)
                            isCancelRequested = true
                        } else {
                            showOpenBoxFailDialog()
                        }
                        openBoxFail--
                    }
                }
                1 -> {
                    //1 箱门是关闭状态  开箱中 禁用其他按钮
                    if (BaseApplication.instance.sdk_type == 7) {//方向反
                        result = if (result == "0") "1" else "0"
                    }
                    // After the swap, "1" means closed; in step 2 only isDoorClose changes and the
                    // buttons stay as goCancel left them.
                    if ("1" == result) {
                        if (step == 1) {
                            showConfirmEndButton()
                        }
                        isDoorClose = true
                    } else {
                        if (step == 1) {
                            showDefaultButton()
                        }
                        isDoorClose = false
                    }
                }
            }
        }
    }

    private fun uploadUmEventForOpenBox(result: String) {
        // Codes other than the four listed are reported as 未知.
        val desc = when (result) {
            "0" -> "开箱成功"
            "1" -> "开箱失败"
            "-2" -> "开箱异常"
            "-3" -> "开箱无响应"
            else -> "未知"
        }
        val map = LinkedHashMap<String, String>()
        map["deliveryOpenResult"] = desc
        UMEventUtil.onEvent("deliveryOpenBox", map)
    }

    /**
     * Retry budget shown in the open-failure dialog; onEvent counts it down and resets it.
     */
    private var openBoxFail = 2
    /**
     * 1 while depositing, 2 once the cancel dialog has been shown; the buttons, the door-state
     * handling and doThingsBeforeExit branch on it.
     */
    private var step = 1
    /**
     * False until a door-state event reports closed, and set back to false by every successful
     * open result.
     */
    private var isDoorClose = false

    /**
     * 是否已重新开箱
     */
    private var isReOpen = false

    private fun showOpenBoxFailDialog() {
        curTipsDialog?.dismiss()
        // Countdown is off, so the dialog stays until a choice: 已打开 cancels with cellState 0 and
        // marks the cancel as requested, while re-open sends another open command whose result
        // goes through onEvent again.
        curTipsDialog = TipsDialog(requireContext(), false).apply {
            setCountDownEnable(false)
            setTipText("系统检测箱门开启异常，您的包裹在 $subsidiaryCode 号副柜 $subsidiaryBoxCode 号格口，请确认格口是否正常打开？ ")
            setConfirmBtnText("已打开")
            // Shows openBoxFail before onEvent decrements it.
            setCancelBtnText("重新开箱($openBoxFail)")
            setCancelBtnOnClickListener { mViewModel.sendBoxOpenOrCheckCmd(cmdFrom, 0, cellSn.toInt()) }
            setConfirmBtnOnClickListener {
                mViewModel.cancelExpressIn(
                    expressNo,
                    "${mBusinessOrderId}",
                    stackOrder = 0,
                    cellSn = cellSn,
                    cellState = 0,
                    isTimeOut = isTimeOut
                )
                isCancelRequested = true
            }
            show()
        }
    }

    /**
     * Set only by doThingsBeforeExit; passed with each request and makes both observers go home.
     */
    private var isTimeOut = false
    /**
     * Set once a cancel request is sent; afterwards the buttons navigate directly and cancel
     * responses do not navigate.
     */
    private var isCancelRequested = false//已经取消投递

    private fun showCancelDialog() {
        // step becomes 2 as soon as the dialog opens, so the buttons switch to cancel actions
        // whichever choice follows.
        step = 2
        curTipsDialog?.dismiss()
        curTipsDialog = TipsDialog(requireContext(), false).apply {
            setCountDownEnable(false)
            setTipText("正在取消投递， 请确认是否需要开箱取回包裹？")
            setConfirmBtnText("开启格口")
            setCancelBtnText("包裹已取出")
            // 包裹已取出 sends the cancel right away; 开启格口 only reopens the cell and leaves the cancel
            // to the continue or end button.
            setCancelBtnOnClickListener {
                mViewModel.cancelExpressIn(
                    expressNo,
                    "${mBusinessOrderId}",
                    stackOrder = 0,
                    cellSn = cellSn,
                    cellState = 0,
                    isTimeOut = isTimeOut
                )
                isCancelRequested = true
                goCancel()
            }
            setConfirmBtnOnClickListener {
                mViewModel.sendBoxOpenOrCheckCmd(cmdFrom, 0, cellSn.toInt())
                goCancel()
            }
            show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Posts the update event before unregistering, then dismisses both dialogs and stops the
        // view model's check.
        EventBus.getDefault().post(FunctionEvent(1103, "updateShadow"))
        EventBus.getDefault().unregister(this)
        curTipsDialog?.dismiss()
        curTipsDialog = null
        operableTipsDialog?.dismiss()
        operableTipsDialog = null
        mViewModel.stopCheck()
    }

    override fun getBackTxt() = "取消投递"

    override fun getTitleTxt() = "确认投递"

    override fun onClick(v: View?) {}
    /**
     * Marks the session timed out first, so the request sent here and any pending response end on
     * the home screen; in step 1 it confirms with type 2, like the end button, without checking
     * the door.
     */
    override fun doThingsBeforeExit(): Int {
        isTimeOut = true
        if (step == 2) {
            if (isCancelRequested) {
                goHome()
            } else {
                mViewModel.cancelExpressIn(
                    expressNo,
                    "${mBusinessOrderId}",
                    stackOrder = 0,
                    cellSn = cellSn,
                    cellState = 0,
                    isTimeOut = isTimeOut
                )
            }
        } else {
            mViewModel.confirmExpressIn(expressNo, "${mBusinessOrderId}", smsType, 2, cellSn, isTimeOut)
        }
        return 5
    }
}
