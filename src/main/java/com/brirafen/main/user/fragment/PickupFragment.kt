/*
 * Runs the parcel pickup screen. A pickup code can come from the on-screen keyboard, a scanner
 * FunctionEvent, a SocketEvent or the navigation arguments, and each of these paths calls
 * applyExpressOutByPassword on UserPickupViewModel. The view model answers through LiveData, and
 * the fragment then opens the payment screen, the order list, or sends a box-open command tagged
 * with cmdFrom. The open result returns as a MainFlowCmdEvent: success goes to the result screen,
 * and failure shows a retry dialog whose retries are tagged cmdFromRe and counted in openBoxFail.
 * Every entry point sets remoteType before its request, and logging and notifyPickUpStatus read it
 * later.
 */
package com.brirafen.main.user.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.basiclib.event.CameraEvent
import com.brirafen.basiclib.event.FunctionEvent
import com.brirafen.basiclib.service.event.SocketEvent
import com.brirafen.basiclib.util.PageManager
import com.brirafen.basiclib.util.ScreenModelUtils
import com.brirafen.basiclib.util.SoundPoolUtil
import com.brirafen.basiclib.util.StringUtil
import com.brirafen.basiclib.util.UMEventUtil
import com.brirafen.basiclib.util.expand.dp2Px
import com.brirafen.basiclib.view.dialog.BoxStatusTipsDialog
import com.brirafen.basiclib.view.dialog.PasswordOvertimeDialog
import com.brirafen.basiclib.view.dialog.TipsDialog
import com.brirafen.basiclib.view.keyboardview.KeyboardView
import com.brirafen.basiclib.view.keyboardview.KeyboardViewV2
import com.brirafen.basiclib.view.keyboardview.listener.EditTextFocusChangeOnClickListener
import com.brirafen.basiclib.view.keyboardview.listener.EditTextOnClickListener
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.main.BuildConfig
import com.brirafen.main.R
import com.brirafen.main.databinding.MainActivityUserPickupBinding
import com.brirafen.main.user.viewmodel.UserPickupViewModel
import com.brirafen.network.bean.ApplyExpressOutByPassword
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.LogController
import com.brirafen.sqlitelib.controller.SystemSetController
import com.solbelix.zxing.lib.util.CodeUtils

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.LinkedHashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.textColor

class PickupFragment : BaseDataBindVMFragment<UserPickupViewModel, MainActivityUserPickupBinding>(), TextWatcher {

    /**
     * Stays null until the coroutine in initView builds it, which is why every other use goes
     * through a safe call.
     */
    var fullKeyboardView: KeyboardView? = null
    lateinit var listener: EditTextOnClickListener
    lateinit var focusListener: EditTextFocusChangeOnClickListener

    /**
     * Time of the last scanner-driven request. FunctionEvent code 1000 ignores scans that arrive
     * within 3000 ms of it.
     */
    private var iScanTime: Long = 0
    /**
     * Source of the current pickup request. getRemoteTypeValue turns it into the label sent with
     * the request and written into every log entry, so it must be set before the request is made.
     */
    private var remoteType = 0
    private var dialog: BoxStatusTipsDialog? = null
    private var passwordOvertimeDialog: PasswordOvertimeDialog? = null

    /**
     * Set only by the applyExpressOutInfo and offlinePickUp observers. The open-result handling,
     * the dialogs and the jump methods all read it, so they need one of those observers to have
     * fired first.
     */
    lateinit var applyExpressOutInfo: ApplyExpressOutByPassword
    /**
     * The open-failure dialog currently on screen. It is replaced each time showOpenBoxFailDialog
     * runs, after the previous one is dismissed.
     */
    private var curTipsDialog: TipsDialog? = null

    private var boxVo: BoxVo? = null

    /**
     * Reused buffer that joins express numbers for the order-list log. It is cleared on each
     * emission.
     */
    private val builder = StringBuilder()
    /**
     * Tag for the first open command. onEvent(MainFlowCmdEvent) uses it to tell first attempts
     * apart from retries.
     */
    private val cmdFrom = "user_pickup_box"
    /**
     * Tag for retries started from the failure dialog.
     */
    private val cmdFromRe = "user_pickup_rebox"
    /**
     * Retries left after a failed open. It starts at 2, drops by one on each failed retry, and
     * goes back to 2 on success or once it falls below 1.
     */
    private var openBoxFail = 2

    override fun getLayoutResId() = R.layout.main_activity_user_pickup

    override fun onResume() {
        super.onResume()
        // Fires the click listener that initView attaches, so the custom keyboard comes back when
        // the screen resumes.
        mViewBinding.edtPickUpCode.performClick()
    }

    override fun initView() {
        // Themed colours apply only when sdk_type is 11. Any other value gets the gray text and
        // white background.
        if (BaseApplication.instance.sdk_type == 11) {
            when (BaseApplication.instance.mainColorType) {
                0 -> {
                    //白色主题
                    mViewBinding.scanTip.textColor = ContextCompat.getColor(mContext, R.color.text_color_gray_99)
                    mViewBinding.mainColor.setBackgroundResource(R.drawable.bg_white_radius_4)
                }
                1 -> {
                    //橙色主题
                    mViewBinding.scanTip.textColor = ContextCompat.getColor(mContext, R.color.black)
                    mViewBinding.mainColor.setBackgroundResource(R.drawable.bg_f08000_radius_4)
                }
                2 -> {
                    mViewBinding.scanTip.textColor = ContextCompat.getColor(mContext, R.color.black)
                    mViewBinding.mainColor.setBackgroundResource(R.drawable.bg_ffaa33_radius_4)
                }
            }
        } else {
            mViewBinding.scanTip.textColor = ContextCompat.getColor(mContext, R.color.text_color_gray_99)
            mViewBinding.mainColor.setBackgroundResource(R.drawable.bg_white_radius_4)
        }

        PageManager.getInstance().setCurrentPage("Pickup")
        // Unregistered in onDestroyView. All three @Subscribe handlers below run on the main
        // thread.
        EventBus.getDefault()
            .register(this)

        BaseApplication.instance.isTakePackaging = false

        // 禁用系统键盘
        disableShowSoftInput(mViewBinding.edtPickUpCode)

        // The keyboard and the listeners for the lateinit fields are created here. Anything using
        // listener or focusListener before this block runs will throw.
        lifecycleScope.launchWhenCreated {
            withContext(Dispatchers.Main) {
                fullKeyboardView = KeyboardViewV2(requireActivity(), mViewBinding.flKeyboard, 2).apply {
                    listener = EditTextOnClickListener(this)
                    focusListener = EditTextFocusChangeOnClickListener(this)
                    mViewBinding.edtPickUpCode.setOnClickListener(listener)
                    mViewBinding.edtPickUpCode.onFocusChangeListener = focusListener
                }
                fullKeyboardView?.setOnConfirmClickListener(object : KeyboardView.OnConfirmClickListener {
                    override fun onConfirmClick() {
                        mViewBinding.btnPickUp.performClick()
                    }
                })
                mViewBinding.edtPickUpCode.performClick()
            }
        }

        // The log gets the trimmed text, but onPickUp submits the untrimmed text from the binding.
        mViewBinding.btnPickUp.setOnClickListener { view: View ->
            val text = requireView().findViewById<EditText>(R.id.edtPickUpCode).text.toString()
            pickUpLog(text.trim())
            onPickUp(view)
        }
        mViewBinding.btnLogin.setOnClickListener { view: View -> onProblem(view) }

        // afterTextChanged submits on its own once the field holds 8 characters.
        mViewBinding.edtPickUpCode.addTextChangedListener(this)

        initQrCode()

        mViewModel.getQrCodeUrl()
        // Arguments can start a pickup straight away. Values 1000 and 1008 send a remote request,
        // using "1" when the overdue flag is missing and "" when the account id is missing. Value
        // 1 also stamps iScanTime, so a scanner event within 3 s is dropped. Any other value only
        // plays the prompt sound.
        remoteType = arguments?.getInt("remoteType", 0) ?: 0
        when (remoteType) {
            1000, 1008 -> {
                val pickupCode = arguments?.getString("pickupCode")
                val isCheckOverdue = arguments?.getString("isCheckOverdue")
                val remoteAccountId = arguments?.getString("remoteAccountId")
                pickUpLog(pickupCode)
                mViewModel.applyExpressOutByPassword(true, pickupCode, isCheckOverdue ?: "1", remoteAccountId
                        ?: "", getRemoteTypeValue())
            }
            1 -> {
                iScanTime = System.currentTimeMillis()
                val pickupCode = arguments?.getString("pickupCode")
                pickUpLog(pickupCode)
                mViewModel.applyExpressOutByPassword(false, pickupCode, remoteType = getRemoteTypeValue())
            }
            else -> {
                SoundPoolUtil.getInstance().startPlayWithAsset("hintbox/please_select_pickup_type.wav")
            }
        }

        // Clearing the arguments means a later initView reads remoteType 0 and does not submit the
        // same code again.
        this.arguments = null

        //查询是否有开着的常规出货柜(小门板）
        mViewModel.checkDeskIsHasOpenBox()
        // runBlocking holds the main thread until the setting is read. An empty value leaves the
        // phone label unchanged.
        val localPhone = runBlocking { SystemSetController.getSysInfo(BaseApplication.instance, getString(R.string.local_phone)) ?: "" }
        if (localPhone.isNotEmpty()) {
            mViewBinding.tvPhone.text = "客服电话：$localPhone. "
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in initView, and the dialogs are closed so they do not
        // outlive the view.
        EventBus.getDefault().unregister(this)
        curTipsDialog?.dismiss()
        dialog?.dismiss()

        passwordOvertimeDialog?.realease()

        fullKeyboardView?.dismissPopupWindow()
        mViewBinding.edtPickUpCode.removeTextChangedListener(this)
    }

    private fun initQrCode() {
        // Reads the stored QR content synchronously. When it is empty, no local QR is drawn and
        // only pickUpQrInfo can set one.
        val qrCodeContent = runBlocking { SystemSetController.getSysInfo(requireContext(), getString(R.string.pickup_qrcode)) ?: "" }
        if (qrCodeContent.isNotEmpty()) {
            createQRCode(qrCodeContent)
        }
    }

    override fun initData() {
        super.initData()

        mViewModel.dataOrderList.observe(this, {
            // Joins every express number with a trailing comma, e.g. "A1,B2,". The whole object is
            // passed on as a Serializable. This navigation skips the destination check in
            // navigate().
            builder.clear()
            it.orderList?.forEach {
                builder.append("${it.expressNo},")
            }
            log("在线取件,有${it.orderList?.size}个件,单号：$builder")

            val bundle = Bundle()
            bundle.putSerializable("dataOrderList", it)

            findNavController().navigate(R.id.main_action_nav_fragment_pick_to_nav_fragment_pick_order_list, bundle)
        })

        //在线的取件
        mViewModel.applyExpressOutInfo.observe(this, {
            // Failure type 1 stops the flow at the overtime dialog. applyExpressOutInfo keeps its
            // previous value in that case.
            if (it.applyFailureType == 1) {
                BaseApplication.instance.isTakePackaging = false
                showOvertimeDialog(it.applyMsg)
                return@observe
            }

            applyExpressOutInfo = it
            mViewBinding.edtPickUpCode.setText("")

            log("在线申请取件,单号:${applyExpressOutInfo.expressNo},副柜：${applyExpressOutInfo.subsidiaryCode},格口:${applyExpressOutInfo.subsidiaryBoxCode},收件人:${applyExpressOutInfo.receiverMobile}")
            if (applyExpressOutInfo.isNeedPay) {

                // cellSn must parse as an Int. Desk and box numbers come from the local box row,
                // and the subsidiary codes are used when no row is found. notifyPickUpStatus with
                // "-1" only posts something for remote types 1000 and 1008.
                runBlocking {
                    val cellNo: Int = applyExpressOutInfo.cellSn.toInt()
                    val vo: BoxVo? = BoxController.queryBoxInfoByBoxNo(requireContext(), cellNo)
                    val deskNo = vo?.deskAddressNo ?: applyExpressOutInfo.subsidiaryCode.toInt()
                    val boxNo = vo?.deskAddressBoxNo ?: applyExpressOutInfo.subsidiaryBoxCode.toInt()

                    notifyPickUpStatus(deskNo, boxNo, "-1")     // 发送推送
                    BaseApplication.instance.resetTakeTime()
                    jumpToPay()
                }

            } else {
                // diYiModel only chooses camera event code 1003 or 1002; the payload is the same.
                // The open command that follows is tagged cmdFrom, so its result goes to the first
                // branch of onEvent(MainFlowCmdEvent).
                if (ScreenModelUtils.getInstance().diYiModel()) {
                    EventBus.getDefault()
                        .post(CameraEvent(1003, "签收", applyExpressOutInfo.cellSn, mViewModel.passWord.value.toString(), applyExpressOutInfo.preSendOrderId.toString(), applyExpressOutInfo.expressNo, applyExpressOutInfo.expressCompanyId.toString()))
                } else {
                    EventBus.getDefault()
                        .post(CameraEvent(1002, "签收", applyExpressOutInfo.cellSn, mViewModel.passWord.value.toString(), applyExpressOutInfo.preSendOrderId.toString(), applyExpressOutInfo.expressNo, applyExpressOutInfo.expressCompanyId.toString()))
                }
                mViewModel.sendBoxOpenOrCheckCmd(cmdFrom, applyExpressOutInfo)
            }
        })

        //离线的
        mViewModel.offlinePickUp.observe(this, {
            // The offline path matches the online no-payment path, but it has no failure-type
            // check and no payment branch.
            applyExpressOutInfo = it
            mViewBinding.edtPickUpCode.setText("")

            log("离线取件,单号:${applyExpressOutInfo.expressNo},副柜：${applyExpressOutInfo.subsidiaryCode},格口:${applyExpressOutInfo.subsidiaryBoxCode},收件人:${applyExpressOutInfo.receiverMobile}")
            //开启拍照
            if (ScreenModelUtils.getInstance().diYiModel()) {
                EventBus.getDefault()
                    .post(CameraEvent(1003, "签收", applyExpressOutInfo.cellSn, mViewModel.passWord.value.toString(), applyExpressOutInfo.preSendOrderId.toString(), applyExpressOutInfo.expressNo, applyExpressOutInfo.expressCompanyId.toString()))
            } else {
                EventBus.getDefault()
                    .post(CameraEvent(1002, "签收", applyExpressOutInfo.cellSn, mViewModel.passWord.value.toString(), applyExpressOutInfo.preSendOrderId.toString(), applyExpressOutInfo.expressNo, applyExpressOutInfo.expressCompanyId.toString()))
            }
            mViewModel.sendBoxOpenOrCheckCmd(cmdFrom, applyExpressOutInfo)
        })
        //二维码
        mViewModel.pickUpQrInfo.observe(this, {
            // When bound, the QR area is shown, and the image is replaced only when excuteResult
            // is true and the message is not empty. Otherwise the whole area is hidden.
            if (it.isBind) {
                val llPickUpQr = requireView().findViewById<LinearLayout>(R.id.llPickUpQr)
                llPickUpQr.visibility = View.VISIBLE
                if (it.excuteResult) {
                    if (!it.excuteMsg.isNullOrEmpty()) {
                        createQRCode(it.excuteMsg)
                    }
                }
            } else {
                val llPickUpQr = requireView().findViewById<LinearLayout>(R.id.llPickUpQr)
                llPickUpQr.visibility = View.GONE
            }
        })
        mViewModel.logDesc.observe(this, {
            log(it)
        })
        // While a request runs, the field is cleared and the pickup and back buttons are disabled.
        // The keyboard receives the flag as it is.
        mViewModel.isRequesting.observe(this) {
            if (it) {
                mViewBinding.edtPickUpCode.setText("")
            }
            fullKeyboardView?.setKeyKeyboardEnable(it)
            mViewBinding.btnPickUp.isEnabled = !it

            setBackButtonVisibility(!it)
        }
    }

    private fun showOvertimeDialog(applyMsg: String?) {
        // The dialog is created once and reused, and it is released in onDestroyView.
        if (passwordOvertimeDialog == null) {
            passwordOvertimeDialog = PasswordOvertimeDialog(requireActivity())
        }
        passwordOvertimeDialog?.show(applyMsg)
    }

    /**
     * Any value other than these four gives an empty label.
     */
    private fun getRemoteTypeValue(): String {
        if (remoteType == 1000) {
            return "微信扫码取件"
        } else if (remoteType == 1008) {
            return "远程取件"
        } else if (remoteType == 0) {
            return "输码取件"
        } else if (remoteType == 1) {
            return "反扫取件"
        }

        return ""
    }

    private fun onPickUp(view: View) {
        // A button press always counts as a typed code, whatever the previous source was.
        remoteType = 0
        mViewModel.applyExpressOutByPassword(false, mViewBinding.edtPickUpCode.text.toString(), remoteType = getRemoteTypeValue())
    }

    fun notifyPickUpStatus(deskNo: Int, boxNo: Int, result: String) {
        // Only remote sources 1000 and 1008 post a status event, each with its own source string.
        // All other types post nothing.
        when (remoteType) {
            1000 -> {
                EventBus.getDefault()
                    .post(MainFlowCmdEvent(0, 0, deskNo, boxNo, result, "CustomerQrCode"))
            }
            1008 -> {
                EventBus.getDefault()
                    .post(MainFlowCmdEvent(0, 0, deskNo, boxNo, result, "MQTTRemoteWare"))
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun createQRCode(content: String?) {
        // Only an empty string returns early; null still reaches CodeUtils.
        if ("" == content) {
            return
        }
        // The bitmap is built on the io scheduler at dp2Px(600f) pixels. It is applied only if the
        // view still exists and the fragment is resumed, so a bitmap that finishes after onPause
        // is dropped.
        Observable.create { subscriber: ObservableEmitter<Bitmap?> ->
            val logoBitmap = CodeUtils.createQRCode(content, dp2Px(600f).toInt())
            subscriber.onNext(logoBitmap)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { bm: Bitmap? ->
                view?.apply {
                    if (isResumed) {
                        findViewById<ImageView>(R.id.img_show).setImageBitmap(bm)
                    }
                }
            }
    }

    fun jumpToPay() {
        // Passes the password and pickup info to the payment screen and clears the field. navigate
        // does nothing unless the pick screen is the current destination.
        val bundle = Bundle()
        bundle.putString("PassWord", mViewModel.passWord.value)
        bundle.putSerializable("PickUpPayInfo", applyExpressOutInfo)
        mViewBinding.edtPickUpCode.setText("")
        navigate(R.id.main_action_nav_fragment_pick_to_nav_fragment_pick_pay, bundle)
    }

    fun jumpToOpenBoxSuccess() {
        // Same bundle pattern as jumpToPay, but with different keys and the result destination.
        val bundle = Bundle()
        bundle.putString("PassWord", mViewModel.passWord.value)
        bundle.putSerializable("ApplyExpressOutInfo", applyExpressOutInfo)
        mViewBinding.edtPickUpCode.setText("")
        navigate(R.id.main_action_nav_fragment_pick_to_nav_fragment_pick_result, bundle)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FunctionEvent) {
        // Code 1000 carries a scanned code. It is dropped if empty, in auto-test builds, while
        // packaging is in progress, or within 3000 ms of the last scan. For example, with
        // iScanTime 10000, a scan at 13000 is dropped (difference 3000) and one at 13001 is
        // accepted.
        when (event.code) {
            1000 -> {
                val barCode = event.msg

                if (barCode.isNullOrEmpty()) return

                if (BuildConfig.IS_AUTO_TEST) {
                    return
                }

                if (BaseApplication.instance.isTakePackaging
                    || System.currentTimeMillis() - iScanTime <= 3000
                ) return
                iScanTime = System.currentTimeMillis()
                remoteType = 1
                mViewModel.applyExpressOutByPassword(false, event.msg, remoteType = getRemoteTypeValue())
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SocketEvent?) {
        if (event == null) {
            return
        }
        // Code 1000 sends the whole message as a remote pickup code.
        if (event.code == 1000 && event.msg.isNotEmpty()) {
            remoteType = 1000
            mViewModel.applyExpressOutByPassword(true, event.msg, remoteType = getRemoteTypeValue())
            return
        }
        if (event.code == 1008 && event.msg.isNotEmpty()) {
            // Code 1008 needs at least four comma-separated fields. For "123,x,1,abc" the code is
            // "123", and "1" and "abc" take the same argument positions as the overdue flag and
            // account id in initView. The second field is not used.
            val args = event.msg.split(",")
            if (args.size < 4) {
                return
            }
            remoteType = 1008
            mViewModel.applyExpressOutByPassword(true, args[0], args[2], args[3], getRemoteTypeValue())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFlowCmdEvent?) {
        // A null event only ends the requesting state.
        if (event == null) {
            mViewModel.isRequesting.value = false
            return
        }
        val result = event.result
        val type = event.cmdType
        // First attempt: the remote client is notified of every result. For open commands (type
        // 0), "0" leads to the result screen and any other value opens the failure dialog. Both
        // outcomes are reported.
        if (cmdFrom == event.cmdFrom) {
            val deskNo = event.deskAddressNo
            val boxNo = event.deskAddressBoxNo
            notifyPickUpStatus(deskNo, boxNo, result)   //通知客户端
            if (type == 0) { //开箱
                BaseApplication.instance.isTakePackaging = false

                if ("0" == result) {    //0是开箱成功
                    mViewModel.openBoxResultCreateTime(mViewModel.passWord.value.toString())
                    jumpToOpenBoxSuccess()
                } else {
                    mViewModel.isRequesting.value = false
                    showOpenBoxFailDialog(result)
                }
                uploadUmEventForOpenBox(result, "直接开箱")
            }
        } else if (cmdFromRe == event.cmdFrom) { //从开箱弹框失败->重新开箱
            // Retry path. Starting from 2, a first failed retry is logged as attempt 1, leaves 1
            // and shows the dialog again. A second failure is logged as attempt 2, drops below 1,
            // marks the cell faulty and shows no dialog.
            if (type == 0) {
                if ("0" == result) {
                    uploadUmEventForOpenBox(result, "重新开箱:第${(3 - openBoxFail)}次开箱")

                    openBoxFail = 2
                    jumpToOpenBoxSuccess()
                } else {
                    uploadUmEventForOpenBox(result, "重新开箱:第${(3 - openBoxFail)}次开箱")

                    openBoxFail--
                    if ((openBoxFail) < 1) {
                        openBoxFail = 2
                        mViewModel.setCellFault(applyExpressOutInfo.cellSn)
                        mViewModel.isRequesting.value = false
                    } else {
                        curTipsDialog?.setCancelBtnText("重新开箱($openBoxFail)")   //重新开箱
                        mViewModel.isRequesting.value = false
                        showOpenBoxFailDialog(result)
                    }
                }
            }
        } else {
            // Results from any other source go to the view model.
            mViewModel.onMainFlowCmdEvent(event)
        }
    }

    private fun uploadUmEventForOpenBox(result: String, msg: String) {
        // Result codes other than "0", "1", "-2" and "-3" map to the unknown label. The label goes
        // to UMEventUtil and to the local operation log.
        var openResult = when (result) {
            "0" -> "开箱成功"
            "1" -> "开箱失败"
            "-2" -> "开箱异常"
            "-3" -> "开箱无响应"
            else -> "未知"
        }

        val map = LinkedHashMap<String, String>()
        map["pickupOpenResult"] = openResult
        UMEventUtil.onEvent("pickupOpenBox", map)
        LogController.createOperateLog(requireContext(), "派件日志", "用户取件，${getRemoteTypeValue()}",
            "开箱结果：$openResult，$msg，" +
                    "单号:${applyExpressOutInfo.expressNo},副柜：${applyExpressOutInfo.subsidiaryCode},格口:${applyExpressOutInfo.subsidiaryBoxCode},收件人:${applyExpressOutInfo.receiverMobile}")

    }

    private fun showOpenBoxFailDialog(result: String) {
        // Only one failure dialog is kept at a time.
        curTipsDialog?.dismiss()

        val dialog = TipsDialog(requireActivity())
        dialog.setTipText("系统检测箱门开启异常，您的包裹在 ${applyExpressOutInfo.subsidiaryCode} 号副柜 ${applyExpressOutInfo.subsidiaryBoxCode} 号格口，请确认格口是否正常打开？60s未选择自动签收。")
        dialog.setConfirmBtnText("已打开")
        dialog.setCancelBtnText("重新开箱($openBoxFail)")
        dialog.setTimeCount(60)
        // Retry calls cancelCompensate first, then sends the open command tagged cmdFromRe, so its
        // result goes to the retry branch.
        dialog.setCancelBtnOnClickListener {
            //重新开箱
            val expressNo = applyExpressOutInfo.expressNo
            mViewModel.cancelCompensate(expressNo, applyExpressOutInfo.preSendOrderId.toString())
            mViewModel.sendBoxOpenOrCheckCmd(cmdFromRe, applyExpressOutInfo)
        }
        // The user confirms the door opened, which counts as a success.
        dialog.setConfirmBtnOnClickListener {
            LogController.createOperateLog(requireContext(), "派件日志", "用户取件,直接开箱",
                "开箱失败&开箱无响应：$result,手动确认打开,单号:${applyExpressOutInfo.expressNo},副柜：${applyExpressOutInfo.subsidiaryCode},格口:${applyExpressOutInfo.subsidiaryBoxCode},收件人:${applyExpressOutInfo.receiverMobile}")

            jumpToOpenBoxSuccess()
        }
        dialog.setTimeCountDismissListener(object : TipsDialog.TimeCountDismissListener {
            override fun onTimeCountDismiss() {
                // When the 60 s run out, only results other than "1" count as a success. For "1",
                // this listener does nothing further.
                if ("1" != result) { //开箱异常和开箱无响应-》弹窗自动关闭，自动签收
                    LogController.createOperateLog(BaseApplication.instance, "派件日志", "用户取件,直接开箱",
                        "开箱异常&开箱无响应,弹窗自动关闭，自动确认取件成功，单号:${applyExpressOutInfo.expressNo},副柜：${applyExpressOutInfo.subsidiaryCode},格口:${applyExpressOutInfo.subsidiaryBoxCode},收件人:${applyExpressOutInfo.receiverMobile}")

                    jumpToOpenBoxSuccess()
                }
            }
        })
        dialog.show()

        curTipsDialog = dialog
    }

    private fun onProblem(view: View) {
        navigate(R.id.main_action_nav_fragment_pick_to_nav_fragment_pick_problem)
    }

    private fun navigate(destinationId: Int, bundle: Bundle? = null) {
        // Navigates only when the pick screen is current, so a late or repeated trigger does not
        // run an action that belongs to a different destination.
        if (findNavController().currentDestination?.id == R.id.nav_fragment_pick) {
            findNavController().navigate(destinationId, bundle)
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // Submits whenever a change leaves exactly 8 characters. The isRequesting observer clears
        // the field once the request starts.
        if (s?.toString()?.length == 8) {
            remoteType = 0
            mViewModel.applyExpressOutByPassword(false, mViewBinding.edtPickUpCode.text.toString(), remoteType = getRemoteTypeValue())
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun onPause() {
        super.onPause()
        // Resets the request state and the field, so returning to the screen starts clean.
        mViewModel.isRequesting.value = false
        mViewBinding.edtPickUpCode.setText("")
    }

    private fun pickUpLog(pickupCode: String?) {
        // Writes a placeholder when StringUtil.isNotNull rejects the code.
        log("取件码：${if (StringUtil.isNotNull(pickupCode)) pickupCode else "空"}")
    }

    private fun log(msg: String?) {
        // Every entry uses the label for remoteType as it is at the moment of logging.
        LogController.createOperateLog(BaseApplication.instance, "派件日志", "用户取件,${getRemoteTypeValue()}", msg.toString())
    }

}
