/*
 * Shows the fee owed for an overdue pickup as Alipay and WeChat Pay QR codes, waits for payment,
 * then opens the cell. Order data arrives in the "orderInfo" argument and is copied into fields by
 * loadPayInfo, which the other methods read later. initData starts a payment-status check, and its
 * observer asks again until the order is paid, then has the view model send an open-box command.
 * The command result comes back as a MainFlowCmdEvent over EventBus, registered in initView and
 * unregistered in onDestroyView. On success the order is confirmed and the screen moves on; on
 * failure a dialog offers a limited number of retries.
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
import com.brirafen.deposit.databinding.DepositFragmentOverduePayBinding
import com.brirafen.deposit.viewmodel.DepositPickupPayViewModel
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.network.bean.DepositApplyPickupInfo
import com.brirafen.sqlitelib.controller.LogController
import com.brirafen.sqlitelib.controller.SystemSetController
import com.solbelix.zxing.lib.util.CodeUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DepositPickupPayFragment : BaseDataBindVMFragment<DepositPickupPayViewModel, DepositFragmentOverduePayBinding>() {

    private var curTipsDialog: TipsDialog? = null
    private var preDepositOrderId: Long = 0
    private val cmdFrom = "DepositPickupPayFragment"
    /**
     * Retries left on the failure dialog; reset to 2 after a successful open.
     */
    private var openBoxFail = 2
    private var mCellSn = "0"
    private var subsidiaryCode: String = ""
    private var subsidiaryBoxCode: String = ""
    private var pickupCode: String = ""

    override fun getLayoutResId(): Int {
        return R.layout.deposit_fragment_overdue_pay
    }

    override fun getTitleTxt(): String {
        return "支付费用"
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        arguments?.run {
            (getSerializable("orderInfo") as DepositApplyPickupInfo?)?.run {
                loadPayInfo(this)
            }
        }
        // runBlocking holds the main thread until the stored phone setting is read; the label is
        // only set for a non-empty value.
        val phone = runBlocking { SystemSetController.getSysInfo(mContext, getString(com.brirafen.deposit.R.string.local_phone)) }
        if (phone?.isNotEmpty() == true) {
            mViewBinding.tvPhone.text = "客服电话：${phone}"
        }
    }

    private fun loadPayInfo(payInfo: DepositApplyPickupInfo) {
        // The pickup code comes from its own argument, not from the order object, and a missing
        // value becomes an empty string.
        pickupCode = arguments?.getString("pickupCode") ?: ""
        subsidiaryCode = payInfo.subsidiaryCode ?: ""
        subsidiaryBoxCode = payInfo.subsidiaryBoxCode ?: ""
        mCellSn = payInfo.cellSn ?: ""
        preDepositOrderId = payInfo.preDepositOrderId
        mViewBinding.tvPayMoney.text = "￥${payInfo.amount}"

        var aliPayUrl = payInfo.aliQrCodeUrl ?: ""
        createQRCode(aliPayUrl, mViewBinding.imgAlipayQr)
        var wxPayUrl = payInfo.wxQrCodeUrl ?: ""
        createQRCode(wxPayUrl, mViewBinding.imgWchatpayQr)
    }

    private fun createQRCode(bitmapContent: String, imgView: ImageView) {
        if ("" != bitmapContent) {
            // The 600dp size is converted to pixels, the bitmap is built on an IO thread and set
            // on the main thread; an empty URL leaves the image untouched.
            var qrSize = dp2Px(600f).toInt()
            Observable.create<Bitmap> {
                val bitmapQR = CodeUtils.createQRCode(bitmapContent, qrSize)
                it.onNext(bitmapQR)
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    imgView.setImageBitmap(it)
                }
        }
    }

    override fun initData() {
        super.initData()

        // Every unpaid response triggers another status request, so checking repeats until isPaid
        // is true.
        mViewModel.payStatusInfo.observe(this) {
            if (it.isPaid) {
                LogController.createOperateLog(BaseApplication.getInstance(), "操作日志", "存物", "超期支付，取件码:${pickupCode},格口:${mCellSn},手动检测支付成功")
                mViewModel.sendBoxOpenOrCheckCmd(cmdFrom, mCellSn, pickupCode)
            } else {
                mViewModel.getCheckOrderPayStatus(preDepositOrderId)
            }
        }

        mViewModel.getCheckOrderPayStatus(preDepositOrderId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFlowCmdEvent?) {
        if (event == null) {
            return
        }
        val result = event.result
        val cmdType = event.cmdType
        // cmdType 0 is the open-box command
        if (cmdFrom == event.cmdFrom && cmdType == 0) {
            if ("0" == result) {
                openBoxFail = 2
                LogController.createOperateLog(BaseApplication.getInstance(), "操作日志", "存物", "超期支付开箱成功,取件码:${pickupCode},格口:${mCellSn}")
                jumpToOpenBoxSuccess()
            } else {
                // The dialog is built before the decrement, so it shows the count from before this
                // failure.
                showOpenBoxFailDialog()
                openBoxFail--
            }
        }
    }

    private fun jumpToOpenBoxSuccess() {
        mViewModel.confirmOrder(pickupCode, preDepositOrderId)
        val bundle = Bundle().apply {
            // A cell number that is not numeric is passed on as box 0.
            putInt("boxNo", mCellSn.toIntOrNull() ?: 0)
        }
        navigate(R.id.deposit_nav_overdue_pay_to_deposit_open_box, bundle)
    }

    private fun navigate(destinationId: Int, bundle: Bundle? = null) {
        // Navigation runs only while this screen is current, so a second success event or confirm
        // click after leaving is ignored.
        if (findNavController().currentDestination?.id == R.id.deposit_nav_overdue_pay) {
            findNavController().navigate(destinationId, bundle)
        }
    }

    private fun showOpenBoxFailDialog() {
        // Any earlier failure dialog is closed, so only one is shown at a time.
        curTipsDialog?.dismiss()
        curTipsDialog = TipsDialog(requireActivity()).apply {
            setCountDownEnable(false)

            setTipText("系统检测箱门开启异常，请确认${subsidiaryCode} 号副柜 ${subsidiaryBoxCode} 号格口是否正常打开？ ")
            setConfirmBtnText("已打开")
            setCancelBtnText("重新开箱($openBoxFail)")
            setCancelBtnOnClickListener {
                // openBoxFail is read at click time. For example, the first failure shows "(2)"
                // and the count drops to 1, so clicking sends another open command. A second
                // failure shows "(1)" and the count drops to 0, so clicking then marks the cell as
                // faulty instead.
                if (openBoxFail < 1) {
                    LogController.createOperateLog(BaseApplication.getInstance(), "操作日志", "存物", "超期支付开箱异常手动确认故障,取件码:${pickupCode},格口:${mCellSn}")
                    mViewModel.setCellFault(mCellSn)
                } else {
                    mViewModel.sendBoxOpenOrCheckCmd(cmdFrom, mCellSn, pickupCode, true)
                }
            }
            setConfirmBtnOnClickListener {
                LogController.createOperateLog(BaseApplication.getInstance(), "操作日志", "存物", "超期支付开箱异常手动确认打开,取件码:${pickupCode},格口:${mCellSn}")
                jumpToOpenBoxSuccess()
            }
            show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        curTipsDialog?.dismiss()
    }

}
