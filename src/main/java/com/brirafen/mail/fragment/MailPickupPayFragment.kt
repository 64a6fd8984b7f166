/*
 * Shows Alipay and WeChat QR codes for an overdue pickup fee, then opens the parcel's cell once
 * payment is confirmed. Payment is detected two ways: by polling the view model every five seconds
 * and by a socket event carrying the pay order number. Whichever arrives first calls onOpenBox,
 * and the shared isOpening flag makes the other one a no-op. Open results come back as
 * MainFlowCmdEvent, tagged with either the first-open or the retry tag. Success navigates to the
 * open-success screen; failure shows a dialog offering a retry or a manual confirmation. EventBus
 * registration in initView is paired with unregistration in onDestroyView.
 */
package com.brirafen.mail.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.widget.ImageView

import androidx.navigation.fragment.findNavController

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.basiclib.service.event.SocketEvent
import com.brirafen.basiclib.util.expand.dp2Px
import com.brirafen.basiclib.view.dialog.TipsDialog
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.mail.R
import com.brirafen.mail.databinding.MailActivityPickupPayBinding
import com.brirafen.mail.user.viewmodel.MailPickupPayViewModel
import com.brirafen.network.bean.ApplyExpressOutByPasswordEntity
import com.brirafen.sqlitelib.controller.LogController
import com.solbelix.zxing.lib.util.CodeUtils

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MailPickupPayFragment : BaseDataBindVMFragment<MailPickupPayViewModel, MailActivityPickupPayBinding>() {


    /**
     * Read from the arguments and only passed on to the success screen.
     */
    private var password: String = ""
    /**
     * Tags sent with open commands so the result handler can tell a first open from a retry.
     */
    private val cmdFrom = "mail_pay_pickup_box"
    private val cmdFromRe = "mail_pay_pickup_rebox"
    /**
     * Set on the first open and never cleared here, so later payment notifications from either
     * source are ignored.
     */
    private var isOpening = false
    private lateinit var applyExpressOutInfo: ApplyExpressOutByPasswordEntity
    /**
     * Retries left, shown on the dialog's retry button and counted down by failed retry results.
     */
    private var openBoxFail = 2
    private var curTipsDialog: TipsDialog? = null

    override fun getLayoutResId(): Int {
        return R.layout.mail_activity_pickup_pay
    }


    override fun initView() {
        EventBus.getDefault().register(this)
        password = arguments?.getString("PassWord").orEmpty()
        // The cast throws if the argument is absent or of another type.
        applyExpressOutInfo = arguments?.getSerializable("MailApplyExpressOutInfo") as ApplyExpressOutByPasswordEntity

        LogController.createOperateLog(mContext, "操作日志", "取退件,进入超期支付", "单号:" + applyExpressOutInfo.expressNo + ",格口:" + applyExpressOutInfo.cellSn + ",收件人:" + applyExpressOutInfo.receiverMobile)

        var aliQrCodeUrl = applyExpressOutInfo.aliQrCodeUrl
        var wxQrCodeUrl = applyExpressOutInfo.wxQrCodeUrl
        createQRCode(aliQrCodeUrl, mViewBinding.imgAlipayQr)
        createQRCode(wxQrCodeUrl, mViewBinding.imgWchatpayQr)

        mViewBinding.tvPayMoney.text = applyExpressOutInfo.payDescription
        // Starts the polling loop, which the observer in initData continues.
        mViewModel.queryPayOverTimeStatus(applyExpressOutInfo.payOrderNo)
    }

    override fun initData() {
        super.initData()
        // Each unpaid result schedules the next query, so polling stops only after the first paid
        // status.
        mViewModel.payStateInfo.observe(this) {
            if (it.payStatus == 1) {
                // Payment may already have been reported by the socket event.
                if (isOpening) return@observe
                LogController.createOperateLog(mContext, "操作日志", "取退件", "接口支付通知,单号:" + applyExpressOutInfo.expressNo + ",格口:" + applyExpressOutInfo.cellSn + ",收件人:" + applyExpressOutInfo.receiverMobile + ",支付订单号:" + applyExpressOutInfo.payOrderNo)
                onOpenBox()
            } else {
                // Not paid yet: query the payment status again after 5 seconds
                Handler().postDelayed({
                    mViewModel.queryPayOverTimeStatus(applyExpressOutInfo.payOrderNo)
                }, 5000L)
            }
        }
    }

    private fun onOpenBox() {
        if (!isOpening) {
            isOpening = true
            mViewModel.sendBoxOpenOrCheckCmd(cmdFrom, applyExpressOutInfo)
        }
    }

    private fun createQRCode(content: String, showQr: ImageView) {
        // An empty URL skips generation and leaves the image view unchanged.
        if ("" != content) {
            // The bitmap is built on the io scheduler and set on the main thread; its size is
            // 600dp converted to pixels.
            Observable.create(ObservableOnSubscribe<Bitmap> { emitter: ObservableEmitter<Bitmap?> ->
                emitter.onNext(
                    CodeUtils.createQRCode(
                        content,
                        600f.dp2Px().toInt()
                    )
                )
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Bitmap> { bitmap: Bitmap? ->
                    showQr.setImageBitmap(bitmap)
                })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    private fun jumpToOpenBoxSuccess() {
        navigate(
            R.id.action_pick_pay_to_nav_mail_pickup_open_success_fragment, Bundle().apply {
                putString("PassWord", password)
                putSerializable("MailApplyExpressOutInfo", applyExpressOutInfo)
            }
        )
    }

    /**
     * Navigates only while the pay fragment is the current destination, so a second success (for
     * example a result plus a manual confirm) does not navigate again.
     */
    private fun navigate(destinationId: Int, bundle: Bundle? = null) {
        val currentDestination = findNavController().currentDestination
        if (currentDestination != null && currentDestination.id == R.id.nav_mail_pick_pay_fragment) {
            findNavController().navigate(destinationId, bundle)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SocketEvent?) {
        if (event == null) {
            return
        }
        // Code 1001 whose message equals this order's pay order number counts as a payment
        // notification.
        if (event.code == 1001) {
            val msg = event.msg
            if (msg == applyExpressOutInfo.payOrderNo) {
                if (isOpening) return
                LogController.createOperateLog(mContext, "操作日志", "取退件", "MQTT支付通知,单号:" + applyExpressOutInfo.expressNo + ",格口:" + applyExpressOutInfo.cellSn + ",收件人:" + applyExpressOutInfo.receiverMobile + ",支付订单号:" + applyExpressOutInfo.payOrderNo)
                onOpenBox()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFlowCmdEvent?) {
        if (event == null) {
            return
        }
        val result = event.result
        val cmdType = event.cmdType
        if (cmdFrom == event.cmdFrom) {
            if (cmdType == 0) {
                // The first-open result clears this application flag whether or not the open
                // succeeded.
                BaseApplication.getInstance().takePackaging = false
                if ("0" == result) {
                    jumpToOpenBoxSuccess()
                } else {
                    showOpenBoxFailDialog()
                }
            }
        } else if (cmdFromRe == event.cmdFrom) {
            if (cmdType == 0) {
                if ("0" == result) {
                    jumpToOpenBoxSuccess()
                } else {
                    // Retries used up: report the cell as faulty and reset the counter
                    if (openBoxFail < 1) {
                        openBoxFail = 2
                        mViewModel.setCellFault(applyExpressOutInfo.cellSn)
                    } else {
                        curTipsDialog?.setCancelBtnText("重新开箱($openBoxFail)")
                        showOpenBoxFailDialog()
                    }
                    openBoxFail--
                }
            }
        }
    }

    private fun showOpenBoxFailDialog() {
        // Replaces any open dialog so only one failure dialog is shown.
        curTipsDialog?.dismiss()
        curTipsDialog = TipsDialog(mContext)
            .apply {
                setCountDownEnable(false)
                setTipText("系统检测箱门开启异常，您的包裹在 " + applyExpressOutInfo.subsidiaryCode + " 号副柜 " + applyExpressOutInfo.subsidiaryBoxCode + " 号格口，请确认格口是否正常打开？ ")
                setConfirmBtnText("已打开")
                setCancelBtnText("重新开箱($openBoxFail)")
                setCancelBtnOnClickListener {
                    // Retries use the retry tag, so their results take the counting branch above.
                    mViewModel.sendBoxOpenOrCheckCmd(cmdFromRe, applyExpressOutInfo)
                }
                setConfirmBtnOnClickListener {
                    // The user states the door did open; this is logged as a manual confirmation
                    // before navigating.
                    LogController.createOperateLog(mContext, "操作日志", "取退件,支付开箱", "异常,手动确认打开,单号:" + applyExpressOutInfo.expressNo + ",格口:" + applyExpressOutInfo.cellSn + ",收件人:" + applyExpressOutInfo.receiverMobile)
                    jumpToOpenBoxSuccess()
                }
            }
        curTipsDialog?.show()
    }


}
