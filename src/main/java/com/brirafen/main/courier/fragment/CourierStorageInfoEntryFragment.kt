/*
 * Runs the courier's parcel drop-off screen: the courier types or scans a tracking number and a
 * receiver mobile, chooses an express company, and confirms to apply for a cell. The view model
 * handles the confirmation. A successful apply result sends a box-open command, and the open
 * result comes back later as a MainFlowCmdEvent on the EventBus. A successful open moves to the
 * box-state screen with the cell details. A failed open shows a retry dialog while retries remain,
 * then cancels the order. The LiveData observers, the EventBus handlers and the exit hook share
 * applyExpressIn, openBoxFail and isTimeOut, so applyExpressIn must be set by the apply observer
 * before any open-result code reads it.
 */
package com.brirafen.main.courier.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.GridView
import androidx.navigation.fragment.findNavController
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.basiclib.event.FragmentEvent
import com.brirafen.basiclib.event.FunctionEvent
import com.brirafen.basiclib.util.UMEventUtil
import com.brirafen.basiclib.util.expand.toNormalDeskDeskNo
import com.brirafen.basiclib.view.dialog.TipsDialog
import com.brirafen.basiclib.view.keyboardview.KeyboardView
import com.brirafen.basiclib.view.keyboardview.listener.EditTextFocusChangeOnClickListener
import com.brirafen.basiclib.view.keyboardview.listener.EditTextOnClickListener
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.main.BuildConfig
import com.brirafen.main.R
import com.brirafen.main.adapter.ShowTextViewAdapter
import com.brirafen.main.courier.utils.getJdExpressNo
import com.brirafen.main.courier.utils.isJDExpressNo
import com.brirafen.main.courier.utils.isJDExpressPackageNo
import com.brirafen.main.courier.viewmodel.CourierStorageInfoEntryViewModel
import com.brirafen.main.databinding.MainActivityCourierStorageInfoEntryBinding
import com.brirafen.network.bean.ApplyExpressIn
import com.brirafen.network.bean.Company
import com.brirafen.sqlitelib.controller.SystemSetController
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 快递员-录入快递信息 [CourierStorageInfoEntryFragment]
 */
class CourierStorageInfoEntryFragment : BaseDataBindVMFragment<CourierStorageInfoEntryViewModel, MainActivityCourierStorageInfoEntryBinding>(),
    View.OnClickListener, ShowTextViewAdapter.OnCompanyChoiceCallBack {

    /**
     * Failure dialog for the current open attempt; kept so a newer attempt can dismiss the old one
     * first, and released in onDestroyView.
     */
    private var curTipsDialog: TipsDialog? = null
    /**
     * Dialog shown after a successful cancel when the view model reports the cell as faulty; its
     * countdown dismissal returns to the previous screen.
     */
    private var operableTipsDialog: TipsDialog? = null
    /**
     * Assigned only in showCompanyDialog, which is why onDestroyView checks isInitialized before
     * touching it.
     */
    private lateinit var alertDialog: AlertDialog
    private lateinit var adapter: ShowTextViewAdapter
    private lateinit var listener: EditTextOnClickListener
    private lateinit var focusListener: EditTextFocusChangeOnClickListener
    private lateinit var fullKeyboardView: KeyboardView

    /**
     * Set only when the apply observer receives a successful result; the open-result handler, the
     * retry dialog and doThingsBeforeExit all read it afterwards.
     */
    private lateinit var applyExpressIn: ApplyExpressIn

    /**
     * Tag sent with every box-open command from this screen; onEvent handles only results whose
     * cmdFrom matches it.
     */
    private val cmdFrom = "delivery_info"

    /** 柜子类型 **/
    private var boxType = 1
    /**
     * Set only by doThingsBeforeExit; once true, any cancel result sends the app home instead of
     * being handled normally.
     */
    private var isTimeOut = false
    /**
     * Retries left, shown in the retry button label. Trace: the first failure shows "(2)" and
     * drops it to 1, the second shows "(1)" and drops it to 0, and the third sees 0 < 1, resets it
     * to 2 and cancels the order.
     */
    private var openBoxFail = 2
    /**
     * -1 or 0 means no company chosen yet, so confirm opens the picker instead of submitting; set
     * by choiced or by the first entry of a lookup result.
     */
    private var expressCompanyId = -1
    /**
     * Comes from the lookup result and is sent only when the mobile field holds a masked number
     * (see getSmsType).
     */
    private var smsType = "0"
    override fun getLayoutResId(): Int {
        return R.layout.main_activity_courier_storage_info_entry
    }

    override fun initView() {
        // Paired with the unregister in onDestroyView; both onEvent handlers depend on this
        // registration.
        EventBus.getDefault().register(this)
        // Falls back to 1 when arguments are null or the key is missing.
        boxType = arguments?.getInt("BoxType", 1) ?: 1
        val editTexts = arrayOf(mViewBinding.etExpressNo, mViewBinding.etReceiptMobile)
        // Blocks the system soft keyboard so that the popup KeyboardView, opened by the click and
        // focus listeners below, is the only input.
        disableShowSoftInput(*editTexts)
        setBackButtonListener(this)
        fullKeyboardView = KeyboardView(requireActivity())
        listener = EditTextOnClickListener(fullKeyboardView)
        focusListener = EditTextFocusChangeOnClickListener(fullKeyboardView)
        mViewBinding.etExpressNo.setOnClickListener(listener)
        mViewBinding.etExpressNo.onFocusChangeListener = focusListener
        mViewBinding.etReceiptMobile.setOnClickListener(listener)
        mViewBinding.etExpressNo.requestFocus()
        mViewBinding.etExpressNo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    return
                }
                // Setting the text runs this watcher again, but the new text has no whitespace, so
                // the check stops the repeat. Example: "JD 123" becomes "JD123" with the cursor at
                // 5.
                if (s.contains("\\s".toRegex())) {
                    val res = s.toString()
                    val str = res.replace("\\s*".toRegex(), "")
                    mViewBinding.etExpressNo.setText(str)
                    mViewBinding.etExpressNo.setSelection(str.length)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Both watchers run the same check, so an edit in either field enables confirm
                // only when both fields are non-empty.
                mViewBinding.btnConfirmInfo.isEnabled = !mViewBinding.etExpressNo.text.isNullOrEmpty()&&!mViewBinding.etReceiptMobile.text.isNullOrEmpty()
            }

        })
        mViewBinding.etReceiptMobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    return
                }
                if (s.contains("\\s".toRegex())) {
                    val res = s.toString()
                    val str = res.replace("\\s".toRegex(), "")
                    mViewBinding.etReceiptMobile.setText(str)
                    mViewBinding.etReceiptMobile.setSelection(str.length)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                mViewBinding.btnConfirmInfo.isEnabled = !mViewBinding.etExpressNo.text.isNullOrEmpty()&&!mViewBinding.etReceiptMobile.text.isNullOrEmpty()
            }

        })
        // Sends the keyboard's confirm key through the button, so it gets the same company check
        // as a tap.
        fullKeyboardView.setOnConfirmClickListener(object : KeyboardView.OnConfirmClickListener {
            override fun onConfirmClick() {
                mViewBinding.btnConfirmInfo.performClick()
            }
        })
        // The keyboard popup opens on every focus change, including focus loss. The lookup runs
        // only on gaining focus, with a tracking number longer than 8 characters and a mobile that
        // is not 11 characters long. Example: a 12-character number with an empty mobile triggers
        // it.
        mViewBinding.etReceiptMobile.setOnFocusChangeListener { v, hasFocus ->
            fullKeyboardView.showPopupWindow(mViewBinding.etReceiptMobile)
            if (hasFocus) {
                var expressNo = requireView().findViewById<EditText>(R.id.et_express_no).text.toString()
                if (expressNo.length > 8) {
                    var mobile = requireView().findViewById<EditText>(R.id.et_receipt_mobile).text.toString()
                    if (mobile.length != 11) {
                        mViewModel.queryExpressCompanyAndMobileByExpressNo(mViewBinding.etExpressNo.text.toString())
                    }
                }
            }
        }
        // Clearing the number also clears the mobile and makes it editable again, because a masked
        // mobile from a lookup disables the field.
        mViewBinding.delExpressNo.setOnClickListener {
            mViewBinding.etExpressNo.setText("")
            mViewBinding.etReceiptMobile.setText("")
            mViewBinding.delExpressNo.isEnabled=true
            mViewBinding.etReceiptMobile.isEnabled=true
            mViewBinding.etExpressNo.requestFocus()
        }
        mViewBinding.delReceiptMobile.setOnClickListener {
            mViewBinding.etReceiptMobile.setText("")
            mViewBinding.etReceiptMobile.isEnabled=true
        }
        mViewBinding.btnConfirmInfo.setOnClickListener {
            // With no company chosen the picker opens; after a pick, the next confirm submits the
            // box type, both fields, the company and the SMS type.
            if (expressCompanyId==-1||expressCompanyId==0) {
                showCompanyDialog()
            }else{
                mViewModel.confirmStorageInfo(boxType,mViewBinding.etExpressNo.text.toString(),mViewBinding.etReceiptMobile.text.toString(),expressCompanyId,getSmsType())
            }
        }
        mViewBinding.tvExpressCompany.setOnClickListener {
            showCompanyDialog()
        }
        // Reads the service phone from system settings synchronously; a null becomes empty, and
        // then the label is left unchanged.
        val phone = runBlocking { SystemSetController.getSysInfo(BaseApplication.instance, getString(R.string.service_phone))?:"" }
        if(phone.isNotEmpty()) mViewBinding.tvPhone.setText("客服电话："+phone)
    }

    /**
     * Builds the arguments read by the box-state screen, including the same SMS type rule used at
     * confirm time.
     */
    private fun openSuccess(cellSn: String, subsidiaryCode: String, subsidiaryBoxCode: String, orderId: Long) {
        var bundle=Bundle()
        bundle.putInt("BoxType", this.boxType)
        bundle.putInt("BoxType", this.boxType)
        bundle.putString("ExpressNo", mViewBinding.etExpressNo.text.toString())
        bundle.putString("CellSn", cellSn)
        bundle.putString("SubsidiaryCode", subsidiaryCode)
        bundle.putString("SubsidiaryBoxCode", subsidiaryBoxCode)
        bundle.putLong("BusinessOrderId", orderId)
        bundle.putString("smsType", getSmsType())
        navigate(R.id.main_action_nav_fragment_courier_info_entry_to_storage_box_state,bundle)
    }

    /**
     * Navigates only while this fragment is the current destination, so a second success trigger
     * after leaving is ignored and the action is not used from another destination.
     */
    private fun navigate(destinationId: Int, bundle: Bundle? = null){
        val currentDestination = findNavController().currentDestination
        if (currentDestination != null && currentDestination.id == R.id.nav_fragment_courier_info_entry) {
            findNavController().navigate(destinationId, bundle)
        }
    }
    override fun initData() {
        super.initData()
        // Only a successful apply is stored. It immediately sends the open command for its cell,
        // and the result arrives in onEvent.
        mViewModel.applyExpressIn.observe(this) {
            if (it.isApplySuccess) {
                applyExpressIn = it
                mViewModel.sendBoxOpenCmd(cmdFrom, it.cellSn.toInt())
            }
        }
        // smsType is always updated, but the fields are filled only while the mobile is still
        // empty, so a mobile typed by hand is not overwritten. A mobile containing "*" is locked.
        // An empty company list opens the picker if a number is present; otherwise the first
        // listed company is chosen.
        mViewModel.queryExpressCompanyAndMobile.observe(this){
            smsType=it.smsType
            if (mViewBinding.etReceiptMobile.text.isNullOrEmpty()) {
                if(it.receiverMobile.isNotEmpty()) {
                    if(it.receiverMobile.contains("*")) mViewBinding.etReceiptMobile.isEnabled=false
                    mViewBinding.etReceiptMobile.setText(it.receiverMobile)
                }
                if (it?.detailsList.isNullOrEmpty()) {
                    if (!mViewBinding.etExpressNo.text.isNullOrEmpty()) {
                        showCompanyDialog()
                    }
                } else {
                    val list = it.detailsList
                    mViewBinding.tvExpressCompany.setText(list[0].expressCompanyName)
                    expressCompanyId = list[0].expressCompanyId
                }
            }
        }
        // After a timeout exit the result is ignored: a home event is posted and everything is
        // finished. Otherwise a successful cancel either shows the fault dialog, when
        // mSetCellFault is 1, or returns straight to the previous screen.
        mViewModel.cancelExpressIn.observe(this) {
            if (isTimeOut) {
                EventBus.getDefault().post(FragmentEvent(1000, "返回首页"))
                finishAll()
                return@observe
            }
            if (it.isCancelSuccess) {
                if (mViewModel.mSetCellFault==1){
                    showOperableTipsDialog("开箱失败，请联系客服！")
                }else{
                    goCenter()
                }
            }
        }
    }
    /**
     * 开箱失败点确认后提示 并及倒计时返回首页
     */
    private fun showOperableTipsDialog(msg: String) {
        operableTipsDialog = TipsDialog(requireActivity())
        operableTipsDialog?.setTipText(msg)
        operableTipsDialog?.setConfirmBtnText("确认")
        operableTipsDialog?.setConfirmBtnOnClickListener {}
        operableTipsDialog?.setTimeCountDismissListener(object :TipsDialog.TimeCountDismissListener{
            override fun onTimeCountDismiss() {
                goCenter()
            }
        })
        operableTipsDialog?.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        fullKeyboardView.dismissPopupWindow()
        if (::alertDialog.isInitialized && alertDialog.isShowing) {
            alertDialog.dismiss()
        }
        curTipsDialog?.dismiss()
        curTipsDialog = null
        operableTipsDialog?.dismiss()
        operableTipsDialog = null
        EventBus.getDefault().unregister(this)
    }
    private fun getSmsType(): String {
        // Example: "138****0000" sends the smsType from the lookup, and a fully typed mobile
        // always sends "0".
        return if (mViewBinding.etReceiptMobile.text.toString().contains("*")) smsType else "0"
    }
    override fun onClick(v: View?) {
        if (v?.id == R.id.ll_back) {
            goCenter()
        }
    }

    /**
     * 返回首页
     */
    private fun goCenter() {
        findNavController().popBackStack()
    }

    /**
     * 快递公司选择弹窗
     */
    private fun showCompanyDialog() {
        // Builds a fresh adapter and dialog on each call from the logged-in company list; the
        // adapter is given the dialog and reports picks through choiced.
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHei = displayMetrics.heightPixels
        val contentView = LayoutInflater.from(requireContext()).inflate(R.layout.main_item_layout_front_kuaidi_company, null)
        val gv_kuaidi = contentView.findViewById<GridView>(R.id.gv_kuaidi)
        adapter = ShowTextViewAdapter(
            requireContext(),
            0, BaseApplication.instance.loginInfo?.expressCompanyList as ArrayList<Company>?,
            this
        )
        gv_kuaidi.adapter = adapter
        alertDialog = AlertDialog.Builder(requireActivity()).create()
        alertDialog.setCancelable(true)
        alertDialog.setCanceledOnTouchOutside(true)
        alertDialog.show()
        alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        alertDialog.window?.setContentView(contentView)
        // Sizing example: a 1080x1920 screen gives a 810x768 window with y set to 350; a 720x1280
        // screen takes the else branch and gives 540x768.
        if (screenWidth == 1080 && screenHei >= 1800) {
            alertDialog.window?.setLayout((screenWidth * 3 / 4), (screenHei * 2 / 5))
            val p = alertDialog.window?.attributes
            p?.y = 350
            alertDialog.window?.attributes = p
        } else {
            alertDialog.window?.setLayout((screenWidth * 3 / 4), (screenHei * 3 / 5))
        }
        adapter.setDialog(alertDialog)
    }

    /**
     * Picker callback: shows the chosen name and stores its code, so the next confirm submits
     * instead of reopening the picker.
     */
    override fun choiced(position: Int, name: String, code: Int) {
        mViewBinding.tvExpressCompany.setText(name)
        expressCompanyId = code
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFlowCmdEvent?) {
        if (event == null)
            return
        // Normalizes the desk address on the event before any other use when the double-faced
        // check is on.
        if (BaseApplication.instance.isDoubleFacedCheck) {
            event.setDeskAddressNo(event.getDeskAddressNo().toNormalDeskDeskNo())
        }
        val result = event.getResult()
        val type = event.getCmdType()
        // Only open results (type 0) for this screen's tag are handled, and a result of "0" means
        // the box opened.
        if (cmdFrom == event.getCmdFrom()) {/** 开门结果 **/
            if (type == 0) {
                if ("0" == result) {
                    openBoxFail = 2
                    openSuccess(
                        applyExpressIn.cellSn,
                        applyExpressIn.subsidiaryCode,
                        applyExpressIn.subsidiaryBoxCode,
                        applyExpressIn.orderId
                    )
                } else {
                    if (openBoxFail < 1) {
                        openBoxFail = 2
                        mViewModel.cancelExpressIn(
                            mViewBinding.etExpressNo.text.toString(),
                            applyExpressIn.orderId.toString(),
                            applyExpressIn.cellSn,
                            1,
                            isTimeOut
                        )
                    } else {
                        if (curTipsDialog != null) {
                            curTipsDialog?.setCancelBtnText("重新开箱($openBoxFail)")
                        }
                        showOpenBoxFailDialog()
                        openBoxFail--
                    }
                }
                // Every handled open result is reported, whether it succeeded or failed.
                uploadUmEventForOpenBox(result)
            }
        }
    }

    /**
     * 上传开箱结果事件到UMeng
     */
    private fun uploadUmEventForOpenBox(result: String) {
        val param: MutableMap<String, String> = LinkedHashMap()
        // Maps the result codes to the labels sent to the analytics event; any other code becomes
        // the unknown label.
        val statusTxt = when (result) {
            "0" -> "开箱成功"
            "1" -> "开箱失败"
            "-2" -> "开箱异常"
            "-3" -> "开箱无响应"
            else -> "未知"
        }
        param["deliveryOpenResult"] = statusTxt
        UMEventUtil.onEvent("deliveryOpenBox", param)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FunctionEvent?) {
        if (event == null) return
        // Code 1000 with a non-empty message carries the scanner text; auto-test builds ignore it.
        if (event.code == 1000) {
            if ("" == event.msg) return
            if (BuildConfig.IS_AUTO_TEST) return
            onScannerCallBack(event.msg) //扫码枪扫描结果
        }
    }

    /**
     * 扫码回调
     *
     * @param scannerResult 结果
     */
    private fun onScannerCallBack(scannerResult: String?) {
        var orderNum = scannerResult
        // Rejects null text, text shorter than 6 characters and text containing "http" with a tip,
        // and leaves the fields unchanged.
        if (orderNum == null || orderNum.length < 6 || orderNum.contains("http")) {
            showTipsDialog(0, "请确定正确扫描条码")
            return
        }
        orderNum = orderNum.trim()
        mViewBinding.etExpressNo.setText(orderNum)
        // If the mobile field is not focused, the scan counts as a new number: the mobile is
        // cleared and focused, and the focus listener then runs the lookup. Only a scan made while
        // the mobile field is focused runs the lookup from here.
        if (requireActivity().currentFocus == null || requireActivity().currentFocus?.id != R.id.et_receipt_mobile) {
            mViewBinding.etReceiptMobile.setText("")
            mViewBinding.etReceiptMobile.requestFocus()
            return
        }
        var barCode = mViewBinding.etExpressNo.text.toString().trim()
        // As with the focus listener, the lookup needs a number longer than 8 characters.
        if (barCode.isNotEmpty() && barCode.length > 8) {
            // A JD waybill number that is not a package code is refused. A package code is
            // replaced by getJdExpressNo's result, and a null result stops the lookup.
            if (barCode.isJDExpressNo() && !barCode.isJDExpressPackageNo()) {
                mViewBinding.etExpressNo.requestFocus()
                showTipsDialog(0, "请正确输入包裹号")
                return
            } else if (barCode.isJDExpressPackageNo()) {
                barCode = barCode.getJdExpressNo() ?: return
            }
            mViewModel.queryExpressCompanyAndMobileByExpressNo(barCode)
        }
    }

    /**
     * 显示开门失败对话框
     */
    private fun showOpenBoxFailDialog() {
        // Replaces any earlier failure dialog. The countdown is off, so the dialog waits for the
        // courier. Retry resends the open command, and its result comes back through onEvent.
        // "Opened" follows the success path without a new result.
        if (curTipsDialog != null) {
            curTipsDialog?.dismiss()
        }
        curTipsDialog = TipsDialog(requireContext())
        curTipsDialog?.setCountDownEnable(false)
        val msg =
            ("系统检测箱门开启异常，您的包裹在 "
                    + applyExpressIn.subsidiaryCode + " 号副柜 "
                    + applyExpressIn.subsidiaryBoxCode
                    + " 号格口，请确认格口是否正常打开？ ")
        curTipsDialog?.setTipText(msg)
        curTipsDialog?.setConfirmBtnText("已打开")
        curTipsDialog?.setCancelBtnText("重新开箱($openBoxFail)")
        curTipsDialog?.setCancelBtnOnClickListener {
            mViewModel.sendBoxOpenCmd(
                cmdFrom,
                applyExpressIn.cellSn.toInt()
            )
        } //重新开箱
        curTipsDialog?.setConfirmBtnOnClickListener {
            openSuccess(
                applyExpressIn.cellSn,
                applyExpressIn.subsidiaryCode,
                applyExpressIn.subsidiaryBoxCode,
                applyExpressIn.orderId
            )
        }
        curTipsDialog?.show()
    }

    /**倒计时返回
     * */
    override fun doThingsBeforeExit():Int {
        // Returns 0 before any successful apply. Otherwise it marks the timeout and cancels the
        // order, passing 0 where the failure path passes 1, and returns 5. The cancel observer
        // then takes the timeout branch.
        if (!::applyExpressIn.isInitialized){
            return 0
        }
        isTimeOut=true
        mViewModel.cancelExpressIn(
            mViewBinding.etExpressNo.text.toString(),
            applyExpressIn.orderId.toString(),
            applyExpressIn.cellSn,
            0,
            isTimeOut
        )
        return 5
    }
    override fun getTitleTxt(): String {
        return  "包裹投递"
    }
}
