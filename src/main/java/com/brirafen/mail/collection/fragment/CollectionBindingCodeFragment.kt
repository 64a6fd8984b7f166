/*
 * Screen where the pickup barcode is entered or scanned for an order sitting in a box, and then
 * bound to that order. boxNo and orderId arrive as navigation arguments and are sent back to the
 * box-opened screen when back is pressed. The barcode comes either from a custom popup keyboard
 * attached to the input field or from a scanner event on the EventBus that fills the field.
 * Confirming calls the view model. A true result is logged and leads to the result screen.
 */
package com.brirafen.mail.collection.fragment

import android.os.Bundle

import androidx.navigation.fragment.findNavController

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.basiclib.event.FunctionEvent
import com.brirafen.basiclib.view.keyboardview.KeyboardView
import com.brirafen.basiclib.view.keyboardview.listener.EditTextOnClickListener
import com.brirafen.mail.BuildConfig
import com.brirafen.mail.R
import com.brirafen.mail.collection.model.CollectionBindingCodeModel
import com.brirafen.mail.collection.viewmodel.CollectionBindingCodeViewModel
import com.brirafen.mail.databinding.MailActivityCollectionBindingCodeBinding
import com.brirafen.sqlitelib.controller.LogController

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 绑定条形码FRAGMENT
 */
class CollectionBindingCodeFragment : BaseDataBindVMFragment<CollectionBindingCodeViewModel,  MailActivityCollectionBindingCodeBinding>(){
    private val mCollectionBindingCodeModel by lazy { CollectionBindingCodeModel() }
    private lateinit var listener: EditTextOnClickListener
    private lateinit var fullKeyboardView: KeyboardView
    private var boxNo = 1
    private var orderId = ""
    override fun getLayoutResId(): Int = R.layout.mail_activity_collection_binding_code

    override fun getTitleTxt(): String {
        return "揽收条形码"
    }

    override fun initView() {
        // Falls back to box 1 when the arguments or the key are missing.
        boxNo = arguments?.getInt("boxNo", 1) ?: 1
        orderId = arguments?.getString("orderId").toString()
        // Registered here and unregistered in onDestroyView, so scan events are only handled while
        // the view exists.
        EventBus.getDefault().register(this)
        setBackButtonListener {
            findNavController().navigate(R.id.action_mail_binding_code_to_mail_nav_collection_box_opened_fragment,
                Bundle().apply {
                    putInt("boxNo", boxNo)
                    putString("orderId", orderId)
                })
        }
        // The system soft input is disabled for the field. Taps on it go to the
        // EditTextOnClickListener that wraps the custom KeyboardView.
        disableShowSoftInput(mViewBinding.etCode)
        fullKeyboardView = KeyboardView(requireActivity()).also {
            listener = EditTextOnClickListener(it)
            mViewBinding.etCode.setOnClickListener(listener)
        }
        fullKeyboardView.setOnConfirmClickListener(object : KeyboardView.OnConfirmClickListener {
            override fun onConfirmClick() {
                // The keyboard's confirm key reuses the button's click handler, so both paths go
                // through the same length check.
                mViewBinding.btnConfirm.performClick()
            }
        })
        mViewBinding.btnConfirm.setOnClickListener {
            // Rejects a null, empty or too-short code before anything is sent; a 9-character code
            // shows the tip and returns. Unlike the scanner path, there is no upper limit here.
            if (mCollectionBindingCodeModel.barCode.get().isNullOrEmpty() || (mCollectionBindingCodeModel.barCode.get()
                    ?.length ?: 0) < 10
            ) {
                showTipsDialog(0, "揽件条形码有误，请重新扫描/手动输入")
                return@setOnClickListener
            }

            mViewModel.bindReceiveCode(
                orderId,
                mCollectionBindingCodeModel.barCode.get()!!,
                boxNo
            )
        }
    }

    override fun initData() {
        super.initData()
        mViewBinding.collectionBindingCodeModel = mCollectionBindingCodeModel
        // Only a true result acts; a false emission leaves the user on this screen.
        mViewModel.getConfirmResult().observe(this) {
            if (it) {
                //记录日志
                LogController.createOperateLog(
                    mContext,
                    "寄件日志",
                    "揽收结果",
                    BaseApplication.instance.userTypeValue + ":" + BaseApplication.instance.loginUser +
                        "揽收成功,单号:" + orderId + ",格口:" + boxNo
                )
                findNavController().navigate(
                    R.id.action_binding_code_to_mail_nav_collection_result_fragment,
                    Bundle().apply {
                        putBoolean("isCollect", true)
                    })
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        fullKeyboardView.dismissPopupWindow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(functionEvent: FunctionEvent?) {
        // Code 1000 events carrying non-empty text are treated as scanned barcodes. They are
        // ignored in auto-test builds.
        if (functionEvent != null && functionEvent.code == 1000 && "" != functionEvent.msg && !BuildConfig.IS_AUTO_TEST) {
            // Accepts 10 to 20 characters, measured before trimming. A 25-character scan shows the
            // tip and leaves the field unchanged.
            if (functionEvent.msg.isNullOrEmpty() || functionEvent.msg.length < 10 || functionEvent.msg.length > 20) {
               showTipsDialog(0, "揽件条形码有误，请重新扫描/手动输入")
            } else {
                // This only fills the field; the code is still sent through the confirm button.
                mViewBinding.etCode.setText(functionEvent.msg.trim())
            }
        }
    }
}
