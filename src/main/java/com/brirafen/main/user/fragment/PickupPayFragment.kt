/*
 * Runs the overdue-payment step of a parcel pickup. It draws Alipay and WeChat QR codes from the
 * pickup info in the arguments. It then watches for payment in two ways: it polls the view model
 * every five seconds and listens for a socket payment notice. Whichever signal comes first sends
 * one open-box command and posts a camera event. The box result comes back as a MainFlowCmdEvent:
 * success navigates to the result screen, and failure shows a dialog that offers manual
 * confirmation, a counted re-open, or automatic sign-off after 30 seconds.
 */
package com.brirafen.main.user.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.widget.ImageView
import android.widget.TextView

import androidx.navigation.fragment.findNavController

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.basiclib.event.CameraEvent
import com.brirafen.basiclib.service.event.SocketEvent
import com.brirafen.basiclib.util.ScreenModelUtils
import com.brirafen.basiclib.util.expand.dp2Px
import com.brirafen.basiclib.view.dialog.TipsDialog
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.main.R
import com.brirafen.main.databinding.MainActivityUserPickupPayBinding
import com.brirafen.main.user.viewmodel.UserPickupPayViewModel
import com.brirafen.network.bean.ApplyExpressOutByPassword
import com.brirafen.sqlitelib.controller.LogController
import com.solbelix.zxing.lib.util.CodeUtils

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *   超期支付 ，支付结果界面
 */
class PickupPayFragment : BaseDataBindVMFragment<UserPickupPayViewModel, MainActivityUserPickupPayBinding>() {

    private var password = ""
    private lateinit var applyExpressOutInfo: ApplyExpressOutByPassword
    /**
     * Set by the first open command and never cleared in this code, so any later payment signal,
     * from the poll or the socket, is ignored.
     */
    private var isOpening = false
    private val cmdFrom = "user_pay_pickup_box"//开一次箱
    private val cmdFromRe = "user_pay_pickup_rebox"//打不开再次开箱指令
    private var curTipsDialog: TipsDialog? = null
    /**
     * Re-open attempts left. It is shown in the cancel button text, and attempts are numbered as 3
     * - openBoxFail, so a value of 2 logs attempt 1 and a value of 1 logs attempt 2.
     */
    private var openBoxFail = 2

    override fun getLayoutResId(): Int = R.layout.main_activity_user_pickup_pay

    override fun initView() {
        // Registered here and unregistered in onDestroyView, so both event handlers run on the main
        // thread only while this fragment's view exists.
        EventBus.getDefault().register(this)
        password = arguments?.getString("PassWord") ?: ""
        // The cast is non-nullable, so a missing or differently typed argument throws here.
        applyExpressOutInfo = arguments?.getSerializable("PickUpPayInfo") as ApplyExpressOutByPassword

        LogController.createOperateLog(BaseApplication.getInstance(), "派件日志",
            "用户取件,进入超期支付", "单号:${applyExpressOutInfo.expressNo},格口:${applyExpressOutInfo.cellSn},收件人:${applyExpressOutInfo.receiverMobile}")

        val aliQrCodeUrl = applyExpressOutInfo.aliQrCodeUrl
        // requireView is used, so initView must run only after the fragment's view exists.
        createQRCode(aliQrCodeUrl, requireView().findViewById(R.id.img_alipay_qr))

        val wxQrCodeUrl = applyExpressOutInfo.wxQrCodeUrl
        createQRCode(wxQrCodeUrl, requireView().findViewById(R.id.img_wchatpay_qr))
        requireView().findViewById<TextView>(R.id.tv_pay_money).text = applyExpressOutInfo.payDescription
        // Starts the polling loop; each answer arrives through payStateInfo, which initData
        // observes.
        mViewModel.queryPayOverTimeStatus(applyExpressOutInfo.payOrderNo)
    }

    override fun initData() {
        super.initData()
        mViewModel.payStateInfo.observe(this) { info ->
            if (info?.payStatus == 1) {
                // Stops a late poll answer from sending a second open command after the socket
                // notice has already sent one.
                if (isOpening) return@observe
                onOpenBox()
                LogController.createOperateLog(BaseApplication.getInstance(), "派件日志",
                    "用户取件", "接口支付通知,单号:${applyExpressOutInfo.expressNo},格口:${applyExpressOutInfo.cellSn},收件人:${applyExpressOutInfo.receiverMobile},支付订单号:${applyExpressOutInfo.payOrderNo}")

                // The camera event uses code 1003 when diYiModel() is true and 1002 otherwise; the
                // socket path posts the same event.
                EventBus.getDefault().post(
                    CameraEvent(
                        if (ScreenModelUtils.getInstance().diYiModel()) 1003
                        else 1002,
                        "签收",
                        applyExpressOutInfo.cellSn,
                        password, applyExpressOutInfo.preSendOrderId.toString(),
                        applyExpressOutInfo.expressNo, applyExpressOutInfo.expressCompanyId.toString()
                    )
                )
            } else {
                // Any answer other than payStatus 1, including a null info, schedules another
                // query 5000 ms later, so polling continues until payment is seen.
                Handler().postDelayed({
                    mViewModel.queryPayOverTimeStatus(applyExpressOutInfo.payOrderNo)
                }, 5 * 1000L)
            }
        }
        // The back button stays hidden while the pay-complete open is loading and shows again when
        // loading turns false.
        mViewModel.payCompleteOpenBoxLoading.observe(this) { isLoading ->
            setBackButtonVisibility(!isLoading)
        }
    }

    //开箱或检测箱门
    private fun onOpenBox() {
        if (isOpening) return
        isOpening = true
        mViewModel.sendBoxOpenOrCheckCmd(cmdFrom, applyExpressOutInfo)
    }

    private fun createQRCode(content: String, showQr: ImageView) {
        // An empty URL skips drawing, so that ImageView keeps whatever it already shows.
        if (content == "") return
        Observable.create(ObservableOnSubscribe<Bitmap> {
            // The bitmap is built on the io scheduler at 600 dp converted to pixels and is set on
            // the main thread.
            it.onNext(CodeUtils.createQRCode(content, 600f.dp2Px().toInt()))
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { bitmap -> showQr.setImageBitmap(bitmap) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    private fun jumpToOpenBoxSuccess() {
        val bundle = Bundle().apply {
            putString("PassWord", password)
            putSerializable("ApplyExpressOutInfo", applyExpressOutInfo)
        }
        navigate(R.id.main_action_nav_fragment_pick_pay_to_nav_fragment_pick_result, bundle)
    }

    private fun navigate(destinationId: Int, bundle: Bundle? = null) {
        // Navigation happens only while the current destination is still this pay screen. So a
        // second success call, such as a dialog timeout after the user tapped confirm, does
        // nothing and does not navigate twice.
        if (findNavController().currentDestination?.id != R.id.nav_fragment_pick_pay) return
        findNavController().navigate(destinationId, bundle)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SocketEvent?) {
        if (event == null) return
        // Code 1001 is the payment notice; its msg holds an order id, which is compared with
        // preSendOrderId as a string.
        if (1001 == event.code) {
            //支付通知
            val orderId = event.msg
            if (orderId == applyExpressOutInfo.preSendOrderId.toString()) {
                if (isOpening) return
                onOpenBox()

                LogController.createOperateLog(BaseApplication.getInstance(), "派件日志",
                    "用户取件", "MQTT支付通知,单号:${applyExpressOutInfo.expressNo},格口:${applyExpressOutInfo.cellSn},收件人:${applyExpressOutInfo.receiverMobile},支付订单号:${applyExpressOutInfo.payOrderNo}")

                EventBus.getDefault().post(
                    CameraEvent(
                        if (ScreenModelUtils.getInstance().diYiModel()) 1003
                        else 1002,
                        "签收",
                        applyExpressOutInfo.cellSn,
                        password, applyExpressOutInfo.preSendOrderId.toString(),
                        applyExpressOutInfo.expressNo, applyExpressOutInfo.expressCompanyId.toString()
                    )
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFlowCmdEvent?) {
        // The loading flag is cleared on every command event, even a null one or one meant for
        // another screen, before any filtering.
        mViewModel.payCompleteOpenBoxLoading.value = false
        if (event == null) return
        val openResult = event.result
        val cmdType = event.cmdType
        // Only events carrying this fragment's own cmdFrom tags are handled, and within them only
        // cmdType 0.
        if (cmdFrom == event.cmdFrom) {
            if (0 == cmdType) {
                // takePackaging is reset only on the first-open path, not on re-opens.
                BaseApplication.getInstance().takePackaging = false
                // A result of "0" means the box opened, matching the "0" branch in
                // uploadUmEventForOpenBox.
                if ("0" == openResult) {
                    jumpToOpenBoxSuccess()
                } else {
                    showOpenBoxFailDialog()
                }
                uploadUmEventForOpenBox(openResult, "超期支付，直接开箱")
            }
        } else if (cmdFromRe == event.cmdFrom) {
            if (0 == cmdType) {
                if ("0" == openResult) {
                    uploadUmEventForOpenBox(openResult, "重新开箱:第${3 - openBoxFail}次开箱")
                    openBoxFail = 2
                    jumpToOpenBoxSuccess()
                } else {
                    uploadUmEventForOpenBox(openResult, "重新开箱:第${3 - openBoxFail}次开箱")
                    // Worked example: openBoxFail starts at 2. If the first re-open fails, it
                    // becomes 1 and the dialog shows 重新开箱(1). If the second re-open fails, it
                    // becomes 0, which is below 1, so the counter resets to 2 and the cell is
                    // marked faulty with no further dialog.
                    val nextRetryTime = --openBoxFail
                    if (nextRetryTime < 1) {
                        openBoxFail = 2
                        mViewModel.setCellFault(applyExpressOutInfo.cellSn) //格口故障
                    } else {
                        curTipsDialog?.setCancelBtnText("重新开箱($openBoxFail)")
                        showOpenBoxFailDialog()
                    }
                }
            }
        }
    }

    //出现开箱异常时提示已检测有异常，请手动打开出提示框
    private fun showOpenBoxFailDialog() {
        // Only one failure dialog is kept at a time; any earlier one is dismissed before the new
        // one is stored in curTipsDialog.
        curTipsDialog?.dismiss()
        val tipsDialog = TipsDialog(requireActivity())
        //系统检测箱门开启异常，您的包裹在 101 号副柜 5 号格口，请确认格口是否正常打开？30s未选择自动签收。
        tipsDialog.setTipText("系统检测箱门开启异常，您的包裹在 " + applyExpressOutInfo.subsidiaryCode + " 号副柜 " + applyExpressOutInfo.subsidiaryBoxCode + " 号格口，请确认格口是否正常打开？30s未选择自动签收。")
        tipsDialog.setConfirmBtnText("已打开")
        tipsDialog.setCancelBtnText("重新开箱($openBoxFail)")
        // When the 30-second countdown ends, the dismiss listener moves on to the result screen as
        // if the box had opened.
        tipsDialog.setTimeCount(30)
        tipsDialog.setCancelBtnOnClickListener {
            // The re-open command is tagged cmdFromRe, so its result is handled by the retry
            // branch of onEvent.
            mViewModel.sendBoxOpenOrCheckCmd(cmdFromRe, applyExpressOutInfo)
        }
        tipsDialog.setConfirmBtnOnClickListener {
            LogController.createOperateLog(BaseApplication.getInstance(), "派件日志",
                "用户取件,支付开箱", "异常,手动确认打开,单号:${applyExpressOutInfo.expressNo},格口:${applyExpressOutInfo.cellSn},收件人:${applyExpressOutInfo.receiverMobile}")
            jumpToOpenBoxSuccess()
        }
        tipsDialog.setTimeCountDismissListener(object : TipsDialog.TimeCountDismissListener {
            override fun onTimeCountDismiss() {
                jumpToOpenBoxSuccess()
            }
        })
        tipsDialog.show()
        curTipsDialog = tipsDialog
    }

    private fun uploadUmEventForOpenBox(boxState: String, msg: String) {
        var boxStateMsg = ""
        // Maps result codes to log text: "0" success, "1" failure, "-2" error, "-3" no response,
        // and any other code 未知.
        when (boxState) {
            "0" -> {
                boxStateMsg = "开箱成功"
            }
            "1" -> {
                boxStateMsg = "开箱失败"
            }
            "-2" -> {
                boxStateMsg = "开箱异常"
            }
            "-3" -> {
                boxStateMsg = "开箱无响应"
            }
            else -> {
                boxStateMsg = "未知"
            }
        }
        // requireContext throws if the fragment is no longer attached when the result arrives.
        LogController.createOperateLog(
            requireContext(),
            "用户取件，开箱指令",
            "用户取件，超期支付",
            "开箱结果：$msg，$boxStateMsg"
        )
    }
}
