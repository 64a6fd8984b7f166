/*
 * Runs the payment step of a deposit order and then opens the chosen cell. The order info from the
 * arguments fills the amount and two QR codes, and the view model is polled for payment status
 * until it reports paid. An open-box command tagged with cmdFrom is then sent, and its result
 * comes back through EventBus to onEvent. Success leads to the confirm-put screen with the box
 * record, and failure gives a dialog with a counted number of retries. The order id, cell, phone
 * and retry counter are shared by all of these paths, and the EventBus registration lasts from
 * initView until onDestroyView.
 */
package com.brirafen.deposit.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import androidx.navigation.fragment.findNavController
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.basiclib.util.expand.dp2Px
import com.brirafen.basiclib.view.dialog.TipsDialog
import com.brirafen.deposit.R
import com.brirafen.deposit.databinding.DepositFragmentPayBinding
import com.brirafen.deposit.viewmodel.DepositPayViewModel
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.network.bean.DepositApplyExpressInEntity
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.LogController
import com.solbelix.zxing.lib.util.CodeUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DepositPutPayFragment :
    BaseDataBindVMFragment<DepositPayViewModel, DepositFragmentPayBinding>() {

    /**
     * onEvent compares this tag with each event's cmdFrom, so results of commands sent with other
     * tags are ignored here.
     */
    private val cmdFrom: String = "deposit_pay_open_box"

    private var curTipsDialog: TipsDialog? = null     //操作失败时弹窗
    private var cancelConfirmDialog: TipsDialog? = null
    /**
     * Starts at 2, drops by one on each failed open and goes back to 2 on a successful open.
     */
    private var openBoxFail = 2       //剩余重新开箱次数

    /**
     * Set only in loadPayInfo and passed to every status check and every cancelOrder call.
     */
    private var PreDepositOrderId: Long = 0

    /**
     * Kept as a string and parsed with toInt only when the box record is looked up.
     */
    private var mCellSn = "0"        //当前选择的格子
    private var subsidiaryCode: String = ""
    private var subsidiaryBoxCode: String = ""
    private var depositPhone: String = ""   //存件用户手机号

    override fun getLayoutResId(): Int {
        return R.layout.deposit_fragment_pay
    }

    override fun getTitleTxt(): String {
        return "支付费用"
    }

    override fun initView() {
        // Registered before any command can be sent, and unregistered in onDestroyView.
        EventBus.getDefault().register(this)
        setBackInvisible()

        // The true flag marks a manual check, so the status observer shows a "not found yet" tip
        // when the order is still unpaid.
        mViewBinding?.btnPayCheckStatus?.setOnClickListener {
            mViewModel?.getCheckOrderPayStatus(PreDepositOrderId, true)
        }
        mViewBinding?.btnCancelPay?.setOnClickListener {
            show2ConfirmCancelDialog()
        }

        // If this argument is absent, loadPayInfo never runs and every field keeps its default.
        arguments?.getSerializable("applyOrderInfo")?.let { loadPayInfo(it as DepositApplyExpressInEntity) }

        arguments?.getString("pickupMobile")?.let { depositPhone = it }
    }

    private fun loadPayInfo(payInfo: DepositApplyExpressInEntity) {
        subsidiaryCode = payInfo.subsidiaryCode
        subsidiaryBoxCode = payInfo.subsidiaryBoxCode

        mCellSn = payInfo.cellSn
        PreDepositOrderId = payInfo.preDepositOrderId
        // The amount is appended after the yuan sign as it is, with no formatting.
        mViewBinding?.tvPayMoney?.text = "￥" + payInfo.amount
        createQRCode(payInfo.aliQrCodeUrl, mViewBinding?.imgAlipayQr!!)
        createQRCode(payInfo.wxQrCodeUrl, mViewBinding?.imgWchatpayQr!!)
    }

    private fun createQRCode(content: String, imgView: ImageView) {
        // An empty URL skips rendering and leaves that ImageView unchanged.
        if ("" != content) {
            Observable.create(ObservableOnSubscribe { e: ObservableEmitter<Bitmap?> ->
                val sidePx = (600f).dp2Px()
                // The side is 600 dp converted to pixels. Encoding runs on the io thread and the
                // bitmap is set on the main thread.
                e.onNext(CodeUtils.createQRCode(content, sidePx.toInt()))
            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { bitmap: Bitmap? -> imgView.setImageBitmap(bitmap) }
        }
    }

    override fun initData() {
        super.initData()

        // Each unpaid result triggers another non-manual check, so polling goes on as a loop
        // driven by responses until a paid result sends the open command. The manual flag only
        // decides whether the tip is shown. The first check is started at the end of initData,
        // after this observer is attached.
        mViewModel?.payStatusInfo?.observe(this, {
            if (it.isPaid) {
                LogController.createOperateLog(BaseApplication.getInstance(), "操作日志", "存物", "手机号:$depositPhone,格口:$mCellSn,手动检测支付成功")
                mViewModel?.sendBoxOpenOrCheckCmd(cmdFrom, mCellSn, depositPhone)     //支付完成
            } else {
                if (it.isManual) {
                    showTipsDialog(0, "暂未查询到支付结果，请稍后再试")
                }
                //开始轮询支付状态
                mViewModel?.getCheckOrderPayStatus(PreDepositOrderId, false)
            }
        })

        mViewModel?.payCancelInfo?.observe(this, {
            LogController.createOperateLog(BaseApplication.getInstance(), "操作日志", "存物", "手机号:$depositPhone,格口:$mCellSn,取消支付成功")
            navigate(R.id.deposit_nav_fragment_deposit_nav_pay_to_deposit_select_box)
        })

        // Logs and closes the whole flow without showing any dialog.
        mViewModel?.forceBackState?.observe(this, {
            LogController.createOperateLog(BaseApplication.getInstance(), "操作日志", "存物", "手机号:$depositPhone,格口:$mCellSn,倒计时结束自动取消订单")
            finishAll()
        })

        //开始轮询支付状态
        mViewModel?.getCheckOrderPayStatus(PreDepositOrderId, false)
    }

    //确认取消支付弹窗
    private fun show2ConfirmCancelDialog() {
        // The previous confirm dialog is dismissed first, so repeated taps never stack two of
        // them.
        cancelConfirmDialog?.dismiss()

        cancelConfirmDialog = TipsDialog(requireActivity())
        cancelConfirmDialog?.apply {
            setCountDownEnable(false)
            setTipText("请确认是否取消支付，确认后已支付的费用将在3个工作日内以原支付方式退回。")

            setConfirmBtnText("确认")
            setCancelBtnText("取消")
            setConfirmBtnOnClickListener {
                LogController.createOperateLog(BaseApplication.getInstance(), "操作日志", "存物", "是否取消支付?用户手动取消,手机号:$depositPhone,格口:$mCellSn")
                // Passes 0 as the second argument, while the reselect-cell path passes 1. On this
                // page, the payCancelInfo observer reacts to the cancellation.
                mViewModel?.cancelOrder(PreDepositOrderId, 0)
            }
            show()
        }
    }


    /**************************开箱异常处理**************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(cmdEvent: MainFlowCmdEvent?) {
        if (cmdEvent == null) return
        val result = cmdEvent.result
        val cmdType = cmdEvent.cmdType

        // Only type 0 events with a matching tag are handled. A result of "0" counts as success
        // and any other value as a failure.
        if (cmdFrom == cmdEvent.cmdFrom && cmdType == 0) {
            if ("0" == result) {
                openBoxFail = 2     //重置开箱错误
                LogController.createOperateLog(BaseApplication.getInstance(), "操作日志", "存物", "支付开箱成功,手机号:$depositPhone,格口:$mCellSn")
                jumpToOpenBoxSuccess()
            } else {
                // The count drops before the dialog is built, so the button shows the retries
                // left. The click handler reads openBoxFail when clicked. After the second
                // failure it is 0, so the button marks the cell faulty instead of resending.
                openBoxFail--
                showOpenBoxFailDialog()
            }
        }
    }

    private fun jumpToOpenBoxSuccess() {
        // Looks the box up on an io thread, then navigates on the main thread. toInt throws if
        // mCellSn is not numeric.
        Observable.fromCallable {
            // runBlocking holds the io thread until the suspend lookup returns. Wrapping the
            // result in listOf gives fromCallable a non-null value, which RxJava 2 requires, and
            // boxInfoList[0] unwraps it.
            listOf(runBlocking {
                BoxController.queryBoxInfoByBoxNo(BaseApplication.getInstance(), mCellSn.toInt())
            })
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { boxInfoList ->
                if (!isAdded) return@subscribe
                val selectedBoxInfo = boxInfoList[0]

                // Passes on the order id, the box record and the phone number.
                navigate(R.id.deposit_nav_pay_to_deposit_confirm_put, Bundle().apply {
                    putLong("preDepositOrderId", PreDepositOrderId)
                    putSerializable("box", selectedBoxInfo)
                    putString("pickupMobile", depositPhone)
                })
            }
    }
    /**
     * 开箱失败 弹窗
     */
    private fun showOpenBoxFailDialog() {
        curTipsDialog?.dismiss()

        curTipsDialog = TipsDialog(requireActivity())
        curTipsDialog?.apply {
            setCountDownEnable(false)
            setTipText("系统检测箱门开启异常，请确认$subsidiaryCode 号副柜 $subsidiaryBoxCode 号格口是否正常打开？ ")

            setConfirmBtnText("已打开")
            // Example: the first failure leaves 1, so the button reads 重新开箱(1); the second failure
            // leaves 0.
            setCancelBtnText("重新开箱($openBoxFail)")

            setCancelBtnOnClickListener {
                // With 1 left, a tap resends the open command with a trailing true. With 0 left,
                // the cell is marked faulty and the refund dialog opens.
                if (openBoxFail < 1) {
                    LogController.createOperateLog(BaseApplication.getInstance(), "操作日志", "存物", "支付开箱异常手动确认故障,手机号:$depositPhone,格口:$mCellSn")
                    mViewModel?.setCellFault(mCellSn)
                    showOpenBoxFailCancelDialog()
                } else {
                    mViewModel?.sendBoxOpenOrCheckCmd(cmdFrom, mCellSn, depositPhone, true)
                }
            }

            // The user's word is taken over the door check and the success path is followed, but
            // openBoxFail is not reset here.
            setConfirmBtnOnClickListener {
                LogController.createOperateLog(BaseApplication.getInstance(), "操作日志", "存物", "支付开箱异常手动确认打开,手机号:$depositPhone,格口:$mCellSn")
                //手动确认打开
                jumpToOpenBoxSuccess()
            }
            show()
        }
    }

    /**
     * 开箱失败 弹窗2
     */
    private fun showOpenBoxFailCancelDialog() {
        // Uses the same field as the cancel-payment dialog, so only one of these two dialogs is
        // shown at a time.
        cancelConfirmDialog?.dismiss()

        cancelConfirmDialog = TipsDialog(requireActivity())
        cancelConfirmDialog?.apply {
            setCountDownEnable(false)
            setTipText("开箱失败，已支付的费用将在3个工作日内以原支付方式退回。")

            setConfirmBtnText("重选格口")      //跳转到格口选择界面
            setConfirmBtnOnClickListener {
                LogController.createOperateLog(BaseApplication.getInstance(), "操作日志", "存物", "开箱异常重选格口,手机号:$depositPhone,格口:$mCellSn")
                mViewModel?.cancelOrder(PreDepositOrderId, 1)
            }
            show()
        }
    }

    override fun doThingsBeforeExit(): Int {
        // Every exit through the base class hook cancels the pending order first, passing true as
        // the third argument.
        mViewModel?.cancelOrder(PreDepositOrderId, 0, true)
        return -1
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // Open dialogs are closed along with the view so that none stays attached to the window
        // after the view is gone.
        cancelConfirmDialog?.dismiss()
        curTipsDialog?.dismiss()
    }

    //仅在当前页面为支付页时跳转
    private fun navigate(resId: Int, args: Bundle? = null) {
        this.findNavController().currentDestination?.apply {
            // Inside apply, this is the NavDestination, which is why the fragment is reached
            // through this@DepositPutPayFragment. A null destination, or any destination other
            // than the pay page, makes repeated events or LiveData replays do nothing.
            if (this.id != R.id.deposit_nav_pay) return
            this@DepositPutPayFragment.findNavController().navigate(resId, args)
        }
    }
}
