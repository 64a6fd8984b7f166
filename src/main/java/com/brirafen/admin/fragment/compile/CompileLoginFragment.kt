/*
 * Gates entry with a password typed on a custom KeyboardView instead of the system soft keyboard.
 * One keyboard instance backs both the click listener and the focus listener of the password
 * field. Its confirm key triggers the OK button. OK compares the text with a fixed literal. A
 * match navigates to the type-select screen, and otherwise a dialog tells an empty entry apart
 * from a wrong one. onDestroyView closes the popup and removes the listeners so none outlive the
 * view.
 */
package com.brirafen.admin.fragment.compile

import android.text.TextUtils
import androidx.navigation.fragment.findNavController
import com.brirafen.admin.R
import com.brirafen.admin.databinding.AdminActivityCompileLoginBinding
import com.brirafen.basiclib.base.fragment.BaseDataBindFragment
import com.brirafen.basiclib.view.keyboardview.KeyboardView
import com.brirafen.basiclib.view.keyboardview.listener.EditTextFocusChangeOnClickListener
import com.brirafen.basiclib.view.keyboardview.listener.EditTextOnClickListener

class CompileLoginFragment : BaseDataBindFragment<AdminActivityCompileLoginBinding>() {

    private var fullKeyboardView: KeyboardView? = null
    private lateinit var listener: EditTextOnClickListener
    private lateinit var focusListener: EditTextFocusChangeOnClickListener

    override fun getLayoutResId() = R.layout.admin_activity_compile_login

    override fun getTitleTxt() = "编码维修"

    override fun initView() {
        /**
         * 输入框禁止弹出系统键盘
         */
        disableShowSoftInput(mViewBinding.etPassword)

        // The same instance is shared by the click listener, the focus listener and
        // fullKeyboardView.
        val keyboardView = KeyboardView(requireActivity(), 2)
        listener = EditTextOnClickListener(keyboardView)
        focusListener = EditTextFocusChangeOnClickListener(keyboardView)

        mViewBinding.etPassword.setOnClickListener(listener)
        mViewBinding.etPassword.onFocusChangeListener = focusListener
        fullKeyboardView = keyboardView

        fullKeyboardView?.setOnConfirmClickListener(object : KeyboardView.OnConfirmClickListener {

            override fun onConfirmClick() {
                // The confirm key runs exactly the same check and navigation as tapping OK.
                mViewBinding.btnOk.performClick()
            }
        })

        mViewBinding.btnOk.setOnClickListener {
            val ok = mViewBinding.etPassword.text.toString() == "REPLACE_WITH_PASSWORD"
            if (ok) {
                // Navigation happens only while the login screen is the current destination.
                // NavController throws if an action is not reachable from the current destination,
                // and a second rapid tap is ignored once navigation has moved on.
                if (findNavController().currentDestination != null && findNavController().currentDestination!!.id == R.id.nav_admin_compile_login_fragment) {
                    findNavController().navigate(R.id.action_to_nav_admin_compile_select_fragment)
                }
            } else {
                // isEmpty tells a blank field apart from a wrong entry, so each gets its own
                // message.
                if (TextUtils.isEmpty(mViewBinding.etPassword.text)) {
                    showTipsDialog(0, "密码不能为空")
                } else {
                    showTipsDialog(0, "密码错误")
                }
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The popup is dismissed and the reference cleared so the keyboard does not stay shown
        // after the view is gone.
        fullKeyboardView?.dismissPopupWindow()
        fullKeyboardView = null
        mViewBinding.etPassword.setOnClickListener(null)
        mViewBinding.etPassword.onFocusChangeListener = null
    }
}
