/*
 * Runs the pickup screen, where a pickup code can come from the on-screen keyboard, a scanner
 * event, a socket event or the navigation arguments, and each source calls the view model's
 * pickup. The view model answers through LiveData: orderInfo either reports status and moves to
 * payment or asks to open the box, pickupOpenBoxNo moves to the open-box screen, and
 * pickupOpenBoxNoFail asks the user to confirm the door opened. remoteType is set just before each
 * pickup call and later read by notifyPickUpStatus and onBoxOpen. The fragment registers with
 * EventBus in initView and unregisters in onDestroyView.
 */
package com.brirafen.deposit.fragment

import android.graphics.Bitmap
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.basiclib.event.FunctionEvent
import com.brirafen.basiclib.service.event.SocketEvent
import com.brirafen.basiclib.util.PageManager
import com.brirafen.basiclib.util.expand.dp2Px
import com.brirafen.basiclib.view.dialog.TipsDialog
import com.brirafen.basiclib.view.keyboardview.KeyboardView
import com.brirafen.basiclib.view.keyboardview.listener.EditTextFocusChangeOnClickListener
import com.brirafen.basiclib.view.keyboardview.listener.EditTextOnClickListener
import com.brirafen.deposit.R
import com.brirafen.deposit.databinding.DepositFragmentPickupBinding
import com.brirafen.deposit.viewmodel.DepositPickupViewModel
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.network.bean.DepositApplyPickupInfo
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.LogController
import com.brirafen.sqlitelib.controller.SystemSetController
import com.solbelix.zxing.lib.util.CodeUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.textColor

class DepositPickupFragment : BaseDataBindVMFragment<DepositPickupViewModel, DepositFragmentPickupBinding>() {

    /**
     * Built in initView and dismissed in onDestroyView, so onDestroyView relies on initView having
     * run first.
     */
    private lateinit var fullKeyboardView: KeyboardView
    private lateinit var listener: EditTextOnClickListener

    override fun getLayoutResId():Int = R.layout.deposit_fragment_pickup

    override fun getTitleTxt():String= "取物"

    /**
     * Set to 0 for the pickup button, 1 for socket code 1011, and 2 for navigation arguments or
     * socket code 1013.
     */
    var remoteType = 0 // 取件来源类型，开箱时上报

    override fun initView() {
        //设置界面颜色
        when (BaseApplication.instance.sdk_type) {
            // When sdk_type is 11, mainColorType 0, 1 and 2 each pick their own colors; any other
            // mainColorType leaves the layout defaults.
            11 -> {
                when (BaseApplication.instance.mainColorType) {
                    0 -> {
                        mViewBinding.scanTip.textColor = ContextCompat.getColor(mContext, R.color.text_color_gray_99)
                        mViewBinding.mainColor.setBackgroundResource(R.drawable.bg_white_radius_4)
                    }
                    1 -> {
                        mViewBinding.scanTip.textColor = ContextCompat.getColor(mContext, R.color.black)
                        mViewBinding.mainColor.setBackgroundResource(R.drawable.bg_f08000_radius_4)
                    }
                    2 -> {
                        mViewBinding.scanTip.textColor = ContextCompat.getColor(mContext, R.color.black)
                        mViewBinding.mainColor.setBackgroundResource(R.drawable.bg_ffaa33_radius_4)
                    }
                }
            }
            else -> {
                mViewBinding.scanTip.textColor = ContextCompat.getColor(mContext, R.color.text_color_gray_99)
                mViewBinding.mainColor.setBackgroundResource(R.drawable.bg_white_radius_4)
            }
        }

        PageManager.getInstance().setCurrentPage("DepositPickup")
        EventBus.getDefault().register(this)
        disableShowSoftInput(*arrayOf(mViewBinding.edtPickUpCode))
        var fullKeyBoardWindow = KeyboardView(requireActivity())
        listener = EditTextOnClickListener(fullKeyBoardWindow!!)
        mViewBinding.edtPickUpCode.setOnClickListener(listener)
        // 注册焦点监听事件
        mViewBinding.edtPickUpCode.setOnFocusChangeListener(EditTextFocusChangeOnClickListener(fullKeyBoardWindow!!))
        fullKeyboardView = fullKeyBoardWindow
        // Confirm on the custom keyboard goes through the pickup button, so remoteType is reset to
        // 0 and the popup is dismissed in the same way.
        fullKeyboardView.setOnConfirmClickListener(object : KeyboardView.OnConfirmClickListener {
            override fun onConfirmClick() {
                mViewBinding.btnPickUp.performClick()
            }
        })
        // 投诉
        mViewBinding.btnLogin.setOnClickListener {
            navigate(R.id.deposit_nav_pickup_to_deposit_nav_pickup_problem)
        }
        mViewBinding.btnPickUp.setOnClickListener {
            remoteType = 0
            mViewModel.pickup(mViewBinding.edtPickUpCode.text.toString())
            fullKeyboardView.dismissPopupWindow()
        }
        mViewBinding.edtPickUpCode.requestFocus()
        // 由其他页面带入的取件码
        arguments?.getString("pickupCode")?.run {
            if (this!!.isNotEmpty()) {
                mViewBinding.edtPickUpCode.setText(this)
                remoteType = 2
                // isCheckOverdue defaults to 1 when absent; a value that is not a number throws
                // NumberFormatException.
                mViewModel.pickup(this, arguments?.getString("isCheckOverdue")?.toInt() ?: 1)
            }
            // Arguments are cleared after reading, so a later initView on this fragment does not
            // submit the same code again.
            arguments = null
        }
        // 服务电话
        val phone: String = runBlocking {
            SystemSetController.getSysInfo(mContext, getString(R.string.local_phone)) ?: ""
        }
        if (phone.isNotEmpty()) mViewBinding.tvPhone.text = ("客服电话：$phone")
    }

    override fun initData() {
        super.initData()
        mViewModel.orderInfo.observe(this) {
            // 是否支付
            if (it.isNeedPay) {
                // The status report uses the local box record's desk address and box number when
                // one exists, else the order's subsidiary codes, else 0. For example, cellSn "12"
                // with no record and subsidiaryCode "3" reports address 3. The last argument is
                // "-1".
                runBlocking {
                    // 上报
                    val vo = BoxController.queryBoxInfoByBoxNo(
                        requireContext(),
                        it.cellSn?.toInt() ?: 0
                    )
                    mViewModel.notifyPickUpStatus(
                        remoteType,
                        vo?.deskAddressNo ?: (it.subsidiaryCode?.toInt() ?: 0),
                        vo?.deskAddressBoxNo ?: (it.subsidiaryBoxCode?.toInt() ?: 0),
                        "-1"
                    )
                }
                val bundle = Bundle()
                bundle.putSerializable("orderInfo", it)
                bundle.putString("pickupCode", mViewModel.pickupCode)
                // The field is cleared before leaving, so the code does not stay on screen when
                // the user returns.
                mViewBinding.edtPickUpCode.setText("")
                navigate(R.id.deposit_nav_pickup_to_deposit_overdue_pay, bundle)
            } else {
                // 远程开箱
                mViewModel.openBox(it.cellSn!!.toInt())
            }
        }
        mViewModel.qrcodeContent.observe(this) {
            createQRCode(it)
        }
        // 远程开箱
        mViewModel.pickupOpenBoxNo.observe(this) {
            val bundle = Bundle()
            bundle.putInt("boxNo", it)
            mViewBinding.edtPickUpCode.setText("")
            navigate(R.id.deposit_nav_pickup_to_deposit_open_box, bundle)
        }
        // 远程开箱异常
        mViewModel.pickupOpenBoxNoFail.observe(this) {
            showOpenBoxFailDialog()
        }
        // 获取取件二维码
        mViewModel.getPickupQrcode()
    }


    /**
     * 生成二维码
     */
    private fun createQRCode(content: String) {
        // An empty string skips QR generation and leaves the image as it was.
        if (content != "") {
            Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<Bitmap> ->
                val mBitmap = CodeUtils.createQRCode(content, dp2Px(600F).toInt())
                emitter.onNext(mBitmap)
            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { mBitmap: Bitmap -> mViewBinding.imgShow.setImageBitmap(mBitmap) })
        }

    }

    /**
     * 远程开箱
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventOpenBox(event: MainFlowCmdEvent) {
        // The current remoteType goes with the event, so the box-open result is tagged with
        // whichever source started the last pickup.
        mViewModel.onBoxOpen(remoteType, event)
    }

    /**
     * 远程包裹
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRemote(event: SocketEvent) {
        // With code 1011, the whole message is the pickup code.
        if (event.code == 1011 && event.msg != "") {
            mViewBinding.edtPickUpCode.setText(event.msg)
            remoteType = 1
            mViewModel.pickup(event.msg)
        } else if (event.code == 1013) {
            if (event.msg.isNotEmpty()) {
                // With code 1013, the message is comma separated: part 0 is the code and part 2 is
                // the overdue-check flag, while part 1 is not read. For example, "ABC,x,0" calls
                // pickup("ABC", 0); fewer than three parts throws an index error.
                val info = event.msg.split(",")
                mViewBinding.edtPickUpCode.setText(info[0])
                remoteType = 2
                mViewModel.pickup(info[0], info[2].toInt())

            }
        }
    }

    /**
     * 外设传过来的条码数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventDevice(event: FunctionEvent?) {
        // Scanner data with code 1000 goes through the pickup button, so remoteType becomes 0 and
        // the keyboard is dismissed.
        if (event != null && event.code == 1000 && event.msg != "") {
            mViewBinding.edtPickUpCode.setText(event.msg)
            mViewBinding.btnPickUp.performClick()
        }
    }


    private var curTipsDialog: TipsDialog? = null
    private fun showOpenBoxFailDialog() {
        // Any earlier dialog is dismissed first, so only one shows at a time.
        curTipsDialog?.dismiss()
        val orderInfo =
            mViewModel.orderInfo.value
        // No dialog is shown when there is no order info to describe the box.
        if (orderInfo != null) {
            curTipsDialog = WeakReference(TipsDialog(mContext, false)).get()
            curTipsDialog?.setCountDownEnable(false)
            curTipsDialog?.setTipText(
                ("系统检测箱门开启异常，您的包裹在 "
                        + orderInfo.subsidiaryCode) + " 号副柜 "
                        + orderInfo.subsidiaryBoxCode + " 号格口，请确认格口是否正常打开？ ")
            curTipsDialog?.setConfirmBtnText("已打开")
            curTipsDialog?.setConfirmBtnOnClickListener {
                // On confirmation the order is confirmed, an operation log is written and the
                // screen moves to the open-box page with cellSn, or 0 when cellSn is null or not
                // numeric.
                mViewModel.confirmOrder()
                LogController.createOperateLog(BaseApplication.instance, "暂存日志", "用户取件,直接开箱",
                    "异常,手动确认打开,订单号:"
                            + orderInfo.depositOrderId + ",格口:" + orderInfo.cellSn)
                val bundle = Bundle()
                bundle.putInt("boxNo", orderInfo.cellSn?.toIntOrNull() ?: 0)
                navigate(R.id.deposit_nav_pickup_to_deposit_open_box, bundle)
            }
            curTipsDialog?.show()
        }
    }

    override fun onPause() {
        super.onPause()
        // Clears the code whenever the page is paused, so a typed or scanned code is not kept
        // across screens.
        mViewBinding.edtPickUpCode.setText("")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The keyboard popup and the dialog are closed, and EventBus is unregistered, so no later
        // event reaches a destroyed view binding.
        fullKeyboardView.dismissPopupWindow()
        EventBus.getDefault().unregister(this)
        curTipsDialog?.dismiss()
    }

    private fun navigate(destinationId: Int, bundle: Bundle? = null) {
        val curDest = findNavController().currentDestination
        // Navigation runs only while this page is the current destination, which drops repeat or
        // late triggers; NavController would throw if asked for an action that is not valid from
        // another destination.
        if (curDest?.id == R.id.deposit_nav_pickup) {
            findNavController().navigate(destinationId, bundle)
        }
    }


}
