/*
 * Runs the shipping-fee payment screen. It asks the view model for payment QR data by order, box
 * type and mail code, and draws the two QR images off the main thread. It then waits for payment
 * to be confirmed, either by a manual status check or by a socket push. Both paths store the cell
 * and sub-cabinet codes and send an open-box command tagged with cmdFrom. The EventBus result for
 * that tag either moves on to the put-in-box screen or opens a failure dialog with a limited
 * number of reopens, while cancelling posts a cancel request and returns to cell selection.
 */
package com.brirafen.mail.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.basiclib.service.event.SocketEvent
import com.brirafen.basiclib.util.expand.dp2Px
import com.brirafen.basiclib.view.dialog.TipsDialog
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.mail.R
import com.brirafen.mail.databinding.MailActivityPayBinding
import com.brirafen.mail.viewmodel.MailPayFeesViewModel
import com.brirafen.network.bean.PayQrCodeEntity
import com.brirafen.sqlitelib.controller.LogController
import com.solbelix.zxing.lib.util.CodeUtils
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MailPayFeesFragment : BaseDataBindVMFragment<MailPayFeesViewModel, MailActivityPayBinding>() {

    /**
     * Tag sent with every open and reopen command and checked in the MainFlowCmdEvent handler, so
     * results for commands from other screens are ignored.
     */
    private val cmdFrom: String = "user_mail_pay_open_box"
    private var mailCode = ""
    private var mOrderId: String = ""
    private var mPayOrderNo: String = ""
    /**
     * Stays "0" until a status result or socket push supplies the cell, so logs written earlier
     * show cell 0.
     */
    private var mCellSn: String = "0"
    private var subsidiaryCode: String = ""
    private var subsidiaryBoxCode: String = ""
    private var mBoxType: Int = 0
    /**
     * Reopen budget: reset to 2 when an open succeeds and lowered on each failed open.
     */
    private var openBoxFail: Int = 2
    /**
     * Each dialog slot is dismissed before it is replaced, and onDestroyView dismisses both.
     */
    private var cancelConfirmDialog: TipsDialog? = null
    private var curTipsDialog: TipsDialog? = null

    override fun getLayoutResId(): Int {
        return R.layout.mail_activity_pay
    }

    override fun initView() {
        // Registered before any command is sent, so the open result and socket pushes reach this
        // fragment until onDestroyView unregisters it.
        EventBus.getDefault().register(this)
        setBackInvisible()
        mOrderId = arguments?.getString("OrderId") ?: ""
        mailCode = arguments?.getString("MailCode") ?: ""
        // A missing key in a present bundle gives 1, but a null arguments bundle gives 0.
        mBoxType = arguments?.getInt("BoxType", 1) ?: 0


        // Fires once per view creation, and the reply arrives through mailPayInfo, which is
        // observed in initData.
        mViewModel.getPayQrCodeUrl(mOrderId, mBoxType, mailCode)
        mViewBinding.btnPayCheckStatus.setOnClickListener {
            // mPayOrderNo stays empty until loadPayInfo has run, so an early tap queries with an
            // empty number.
            mViewModel.getCheckOrderPayStatus(mPayOrderNo)
        }
        mViewBinding.btnCancelPay.setOnClickListener {
            show2ConfirmCancelDialog()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        cancelConfirmDialog?.dismiss()
        curTipsDialog?.dismiss()
    }

    override fun initData() {
        super.initData()

        mViewModel.mailPayInfo.observe(this, Observer {
            loadPayInfo(it)
        })
        mViewModel.mailPayStatusInfo.observe(this, Observer {
            // The cell and sub-cabinet codes are stored before the open command, so a later
            // failure dialog can show them.
            if (it.excuteResult) {
                subsidiaryCode = it.subsidiaryCode
                subsidiaryBoxCode = it.subsidiaryBoxCode
                mCellSn = it.cellSn

                LogController.createOperateLog(
                    mContext, "操作日志", "用户寄件", "单号:${mOrderId},格口:${mCellSn},手动检测支付成功"
                )
                // The outcome returns as a MainFlowCmdEvent carrying cmdFrom and is handled in
                // onEvent.
                mViewModel.sendBoxOpenOrCheckCmd(cmdFrom, mCellSn, mOrderId)
            } else {
                showTipsDialog(0, it.excuteMsg)
            }
        })
        mViewModel.mailPayCancelInfo.observe(this, Observer {
            // A failed cancel only shows the message and keeps the user on this screen.
            if (!it.excuteResult) return@Observer showTipsDialog(0, it.excuteMsg)
            LogController.createOperateLog(
                mContext, "操作日志", "用户寄件", "单号:${mOrderId},格口:${mCellSn},取消支付成功"
            )
            jumpToReselectBox()
        })
    }

    private fun loadPayInfo(payInfo: PayQrCodeEntity) {
        // Kept for the status check, for cancelling and for the put-in-box screen.
        mPayOrderNo = payInfo.payOrderNo
        mViewBinding.tvPayMoney.text = "￥${payInfo.amount}"
        createQRCode(payInfo.aliQrCodeUrl, mViewBinding.imgAlipayQr)
        createQRCode(payInfo.wxQrCodeUrl, mViewBinding.imgWchatpayQr)
    }

    private fun createQRCode(content: String, imgView: ImageView) {
        // An empty URL leaves that image view unchanged.
        if (content != "") {


            // The bitmap is built on the io scheduler at 600dp converted to pixels, then set on
            // the main thread.
            Observable.create(ObservableOnSubscribe<Bitmap> { emitter ->
                emitter.onNext(CodeUtils.createQRCode(content, dp2Px(600f).toInt()))
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                imgView.setImageBitmap(it)
            }
        }
    }

    /**
     * 开箱结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFlowCmdEvent?) {
        // Null events are dropped.
        event ?: return

        val result = event.result
        val cmdType = event.cmdType

        // Only command type 0 with this screen's tag is handled, and every other event falls
        // through.
        if (cmdFrom == event.cmdFrom && cmdType == 0) {
            // Result "0" counts as success, and every other value counts as failure.
            if ("0" == result) {
                openBoxFail = 2
                LogController.createOperateLog(
                    mContext,
                    "操作日志",
                    "用户寄件",
                    "支付开箱成功,单号:${mOrderId},格口:${mCellSn}"
                )
                jumpToOpenBoxSuccess()
            } else {
                // The dialog label reads the counter after this decrement. First failure shows
                // "(1)", so one reopen is allowed; second failure shows "(0)", and the next tap
                // marks the cell faulty.
                openBoxFail--
                showOpenBoxFailDialog()
            }
        }
    }

    /**
     * 扫码支付
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SocketEvent?) {
        // Code 1003 carries "orderId,cellSn,subsidiaryCode,subsidiaryBoxCode". A push for another
        // order is ignored, and the cell comes from the push rather than from the status query.
        if (event != null && event.code == 1003 && event.msg != "") {
            val msg = event.msg
            val list = msg.split(",")
            if (list.get(0) == mOrderId) {
                mCellSn = list.get(1)
                subsidiaryCode = list.getOrElse(2) { "" }
                subsidiaryBoxCode = list.getOrElse(3) { "" }
                // The order id from the push equals mOrderId here, because of the check above.
                mViewModel.sendBoxOpenOrCheckCmd(cmdFrom, mCellSn, list.get(0))
                LogController.createOperateLog(
                    mContext, "操作日志", "用户寄件", "扫码支付,单号:${mOrderId},支付成功"
                )
            }
        }
    }

    private fun jumpToOpenBoxSuccess() {
        // Hands the order, pay order, box type and cell to the put-in-box screen.
        navigate(R.id.action_pay_fees_to_nav_mail_put_in_box_fragment, Bundle().apply {
            putInt("BoxType", mBoxType)
            putString("MailCode", mailCode)
            putString("OrderId", mOrderId)
            putString("PayOrderNo", mPayOrderNo)
            putString("CellSn", mCellSn)
        })
    }

    /**
     * 取消支付，重新选择格口
     */
    private fun jumpToReselectBox() {
        navigate(R.id.action_nav_mail_pay_fees_fragment_to_nav_mail_select_grid_fragment, Bundle().apply {
            putString("MailCode", mailCode)
            // Account is always sent empty from this screen.
            putString("Account", "")
        })
    }


    /**
     * Navigates only while this fragment is the current destination, so a repeated event or a
     * double tap after leaving cannot run an action from the wrong destination.
     */
    private fun navigate(destinationId: Int, bundle: Bundle? = null) {
        findNavController().currentDestination?.let {
            if (it.id == R.id.nav_mail_pay_fees_fragment) {
                findNavController().navigate(destinationId, bundle)
            }
        }
    }

    /**
     * 二次确定是否取消支付
     */
    private fun show2ConfirmCancelDialog() {
        cancelConfirmDialog?.dismiss()
        cancelConfirmDialog = TipsDialog(mContext).apply {
            setCountDownEnable(false)
            setTipText("请确认是否取消支付，确认后已支付的费用将在3个工作日内以原支付方式退回。")
            setConfirmBtnText("确认")
            setCancelBtnText("取消")
            setConfirmBtnOnClickListener {
                LogController.createOperateLog(
                    mContext,
                    "操作日志",
                    "用户寄件",
                    "是否取消支付?用户手动取消,单号:${mOrderId},格口:${mCellSn}"
                )
                // The reply arrives through mailPayCancelInfo, which returns to cell selection on
                // success.
                mViewModel.postCancelPay(mPayOrderNo, mailCode)
            }
            show()
        }
    }

    /**
     * 开箱失败，二次确定是否取消支付
     */
    private fun showOpenBoxFailCancelDialog() {
        cancelConfirmDialog?.dismiss()
        cancelConfirmDialog = TipsDialog(mContext).apply {
            setCountDownEnable(false)
            setTipText("开箱失败，已支付的费用将在3个工作日内以原支付方式退回。")
            setConfirmBtnText("重选格口")
            setConfirmBtnOnClickListener {
                LogController.createOperateLog(
                    BaseApplication.instance, "操作日志", "用户寄件", "开箱异常重选格口,单号:${mOrderId},格口:${mCellSn}"
                )
                //取消支付
                mViewModel.postCancelPay(mPayOrderNo, mailCode)
            }
            show()
        }
    }

    /**
     * 二次确认开箱状态
     */
    private fun showOpenBoxFailDialog() {
        curTipsDialog?.dismiss()
        curTipsDialog = TipsDialog(mContext).apply {
            setCountDownEnable(false)
            // The sub-cabinet values come from the status result or the push, and they are empty
            // when the push carried fewer than four fields.
            setTipText("系统检测箱门开启异常，您的包裹在 $subsidiaryCode 号副柜 ${subsidiaryBoxCode} 号格口，请确认格口是否正常打开？ ")
            setConfirmBtnText("已打开")
            setCancelBtnText("重新开箱($openBoxFail)")
            setCancelBtnOnClickListener {
                // Once the budget is used up, the cell is reported faulty and the
                // refund-and-reselect dialog opens. Otherwise a reopen command is sent, and its
                // result comes back through onEvent under the same tag.
                if (openBoxFail < 1) {
                    LogController.createOperateLog(
                        mContext,
                        "操作日志",
                        "用户寄件",
                        "支付开箱异常手动确认故障,单号:${mOrderId},格口:${mCellSn}"
                    )
                    mViewModel.setCellFault(mCellSn)
                    showOpenBoxFailCancelDialog()
                } else {
                    mViewModel.sendBoxReOpenOrCheckCmd(cmdFrom, mCellSn, mOrderId)
                }
            }

            // The user's confirmation overrides the failed result and continues as a successful
            // open, without resetting openBoxFail.
            setConfirmBtnOnClickListener {
                LogController.createOperateLog(
                    mContext,
                    "操作日志",
                    "用户寄件",
                    "支付开箱异常手动确认打开,单号:${mOrderId},格口:${mCellSn}"
                )
                jumpToOpenBoxSuccess()
            }
            show()
        }
    }

    override fun getTitleTxt(): String {
        return "支付运费"
    }
}
