/*
 * Runs a repeat pick-up screen where the user enters a code on a custom on-screen keyboard and the
 * view model checks it. A code is sent either when it reaches 8 characters or when the take button
 * (or the keyboard's confirm key) is pressed. When the view model returns a cell number, the
 * fragment posts a camera event, looks up the box and posts a BoardDriveEvent tagged with cmdFrom.
 * The matching MainFlowCmdEvent reply then shows a dialog with the box location and logs the open
 * result. EventBus registration in initView is paired with unregistration in onDestroyView.
 */
package com.brirafen.main.user.fragment

import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.basiclib.event.CameraEvent
import com.brirafen.basiclib.util.ScreenModelUtils
import com.brirafen.basiclib.util.StringUtil
import com.brirafen.basiclib.view.dialog.TipsDialog
import com.brirafen.basiclib.view.keyboardview.KeyboardView
import com.brirafen.basiclib.view.keyboardview.listener.EditTextFocusChangeOnClickListener
import com.brirafen.basiclib.view.keyboardview.listener.EditTextOnClickListener
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.main.R
import com.brirafen.main.databinding.MainFragmentPickUpAgainBinding
import com.brirafen.main.user.viewmodel.PickUpAgainViewModel
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.controller.LogController

import kotlinx.coroutines.runBlocking

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.sqlitelib.controller.BoxController

/**
 *@desc      :二次取件页面
 */
class PickUpAgainFragment : BaseDataBindVMFragment<PickUpAgainViewModel, MainFragmentPickUpAgainBinding>(),
    TextWatcher, View.OnClickListener {

    /**
     * The dialog currently shown for an open result, kept so onDestroyView can close it without
     * triggering navigation.
     */
    private var dialog: TipsDialog? = null
    /**
     * Set by the cell-number observer before the drive event is posted, and read later by onEvent
     * to tell the user where the parcel is.
     */
    var box: BoxVo? = null

    /**
     * Tag passed in BoardDriveEvent; onEvent only handles MainFlowCmdEvent replies whose cmdFrom
     * equals this value.
     */
    val cmdFrom = "pickUpAgainFragment"
    private lateinit var listener: EditTextOnClickListener
    private lateinit var focusListener: EditTextFocusChangeOnClickListener
    private lateinit var fullKeyboardView: KeyboardView

    override fun getTitleTxt(): String {
        return getString(R.string.reOpenBoxBtn)
    }

    override fun getLayoutResId() = R.layout.main_fragment_pick_up_again

    override fun getTimeOut(): Int {
        return 20
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        // Soft input is disabled on the code field so that text comes from the KeyboardView
        // attached by the listeners below.
        val editTexts = arrayOf<EditText>(mViewBinding.edtPickUpCode)
        disableShowSoftInput(*editTexts)
        // Styling only: when sdk_type is 11, mainColorType 0, 1 or 2 picks the tip colour and
        // background, and any other value leaves the layout defaults. Every other sdk_type gets
        // the same style as type 0.
        if (BaseApplication.instance.sdk_type == 11) {
            when (BaseApplication.instance.mainColorType) {
                0 -> {
                    mViewBinding.tip.setTextColor(
                        ContextCompat.getColor(mContext, R.color.text_color_F33)
                    )
                    mViewBinding.mainColor.setBackgroundResource(
                        R.drawable.bg_white_radius_4
                    )
                }
                1 -> {
                    mViewBinding.tip.setTextColor(
                        ContextCompat.getColor(mContext, R.color.black)
                    )
                    mViewBinding.mainColor.setBackgroundResource(
                        R.drawable.bg_f08000_radius_4
                    )
                }
                2 -> {
                    mViewBinding.tip.setTextColor(
                        ContextCompat.getColor(mContext, R.color.black)
                    )
                    mViewBinding.mainColor.setBackgroundResource(
                        R.drawable.bg_ffaa33_radius_4
                    )
                }
            }
        } else {
            mViewBinding.tip.setTextColor(
                ContextCompat.getColor(mContext, R.color.text_color_F33)
            )
            mViewBinding.mainColor.setBackgroundResource(
                R.drawable.bg_white_radius_4
            )
        }
        mViewBinding.edtPickUpCode.addTextChangedListener(this)
        mViewBinding.btnTake.setOnClickListener(this)

        fullKeyboardView = KeyboardView(requireActivity(), 2)
        listener = EditTextOnClickListener(fullKeyboardView)
        focusListener = EditTextFocusChangeOnClickListener(fullKeyboardView)
        mViewBinding.edtPickUpCode.setOnClickListener(listener)
        mViewBinding.edtPickUpCode.onFocusChangeListener = focusListener
        // The confirm key clicks btnTake, so keyboard and button submissions both go through
        // onClick.
        fullKeyboardView.setOnConfirmClickListener(object : KeyboardView.OnConfirmClickListener{
            override fun onConfirmClick() {
                mViewBinding.btnTake.performClick()
            }
        })

        //验证二次取件密码返回的格口号结果
        mViewModel.againApplyExpressOutInfo.observe(viewLifecycleOwner, Observer {
            // Clearing the field calls afterTextChanged with an empty text, whose length is 0, so
            // no new request is sent.
            mViewBinding.edtPickUpCode.setText("")
            LogController.createOperateLog(
                requireContext(), "派件日志",
                "用户取件,二次取件",
                "二次取件成功,运单号:${it.expressNo},格口:${it.cellSn},收件人:${it.receiverMobile}"
            )

            // Only a cell number that passes StringUtil.isNotNull leads to the camera event and
            // box opening; otherwise the user sees a tips dialog and the failure is logged.
            if (StringUtil.isNotNull(it.cellSn)) {
                EventBus.getDefault().post(
                    CameraEvent(
                        if (ScreenModelUtils.instance.diYiModel()) 1003 else 1002,
                        "签收",
                        it.cellSn,
                        mViewModel.passWord.value.toString(),
                        it.preSendOrderId.toString(),
                        it.expressNo,
                        it.expressCompanyId.toString()
                    )
                )

                // runBlocking makes the box lookup finish and assigns box before the drive event
                // is posted, so onEvent can read box when the reply comes back. If no box is
                // found, no drive event is posted.
                runBlocking {
                    box = BoxController.queryBoxInfoByBoxNo(
                        BaseApplication.instance,
                        Integer.parseInt(it.cellSn)
                    )
                    box?.run {
                        EventBus.getDefault().post(
                            BoardDriveEvent(
                                1000,
                                cmdFrom,
                                0,
                                deskAddressNo,
                                deskAddressBoxNo
                            )
                        )
                    }
                }
            } else {
                showTipsDialog(
                    0,
                    "格口信息返回空，运单号: ${it.expressNo}，收件人:${it.receiverMobile}"
                )
                //操作日志
                LogController.createOperateLog(
                    requireContext(), "派件日志",
                    "用户取件,二次取件",
                    "格口信息返回空，运单号: ${it.expressNo}，收件人:${it.receiverMobile}"
                )
            }
        })

        // Every description string the view model publishes is written to the operate log under
        // the same category as the pick-up entries.
        mViewModel.logDesc.observe(viewLifecycleOwner) {
            LogController.createOperateLog(
                requireContext(), "派件日志",
                "用户取件,二次取件",
                it
            )
        }

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(e: Editable?) {
        if (e != null) {
            // Auto-submit happens only when the length is exactly 8. A paste that jumps from 7 to
            // 9 characters does not submit, and the button must be used.
            if (e.toString().length == 8) {
                //取件码满8位时自动提交
                val code = mViewBinding.edtPickUpCode.text.toString()
                mViewModel.applyExpressOutByPasswordAgain(code.trim())
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_take -> {
                val code = mViewBinding.edtPickUpCode.text.toString()
                mViewModel.applyExpressOutByPasswordAgain(code.trim())
            }
        }
    }

    /**
     * 步骤流程指令回传
     * @param flowCmdEvent MainFlowCmdEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(flowCmdEvent: MainFlowCmdEvent?) {
        if (flowCmdEvent == null) return
        val result = flowCmdEvent.result
        val cmdType = flowCmdEvent.cmdType
        // Replies meant for other screens, or with any other cmdType, are ignored.
        if (cmdFrom == flowCmdEvent.cmdFrom && cmdType == 0) {
            // The flag is reset for every matching reply, whether the door opened or not.
            BaseApplication.instance.takePackaging = false
            // A result of "0" shows the success text. Any other result shows the text saying the
            // door may not have opened and that the code can be entered again.
            if ("0" == result) {
                dialog("您的包裹在 ${box?.deskNo} 号副柜 ${box?.deskBoxNum} 号格口，\n请立刻前往格口所在位置")
            } else {
                dialog("箱门开启异常，您的包裹在 ${box?.deskNo} 号副柜 ${box?.deskBoxNum} 号格口，\n如格口未打开，请重新输码取件")
            }
            uploadUmEventForOpenBox(result, "包裹在 ${box?.deskNo} 号副柜 ${box?.deskBoxNum} 号格口")
        }
    }

    /**
     * A new TipsDialog replaces the reference each time, and only the latest one is closed in
     * onDestroyView.
     */
    private fun dialog(msg: String) {
        dialog = TipsDialog(mContext)
        dialog?.setTipText(msg)
        dialog?.setOnDismissListener { dialog: DialogInterface? ->
            val lable = findNavController().currentDestination?.label
            // Dismissing the dialog leaves this page unless the navigation controller is already
            // on one of the two labelled destinations, which prevents a second finish after
            // navigation has already moved there.
            if (lable != "应用主页" && lable != "取件首页") {
                finish()
            }
        }
        dialog?.show()
    }

    private fun uploadUmEventForOpenBox(result: String, msg: String) {
        // Maps the result code to log text. For example, "-3" logs the no-response text, and any
        // code not listed logs the unknown text.
        val openResult = when (result) {
            "0" -> "开箱成功"
            "1" -> "开箱失败"
            "-2" -> "开箱异常"
            "-3" -> "开箱无响应"
            else -> "未知"
        }

        LogController.createOperateLog(
            requireContext(), "派件日志",
            "用户取件,二次取件",
            "开箱结果：$openResult，$msg"
        )
    }


    override fun onDestroyView() {
        // Unregistering here stops onEvent from reaching the binding or box after the view is
        // gone.
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        mViewBinding.edtPickUpCode.removeTextChangedListener(this)
        // The keyboard popup belongs to the activity, so it is dismissed here to avoid it staying
        // on screen after the view is gone.
        fullKeyboardView.dismissPopupWindow()
        // A dialog still showing is closed here so it does not outlive the view; closing it then
        // does not navigate from the page that is gone.
        if (dialog?.isShowing == true) {
            dialog?.setOnDismissListener(null)
            dialog?.dismiss()
        }
        dialog = null
    }

}
