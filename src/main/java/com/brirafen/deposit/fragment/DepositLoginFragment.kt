/*
 * Runs the deposit login screen, where the user either types an 11-character name and a password
 * through a shared KeyboardView or is logged in by a socket event after scanning the QR code shown
 * here. Both paths end in loginSuccess, which stores the mobile and navigates on to box selection.
 * initView creates the keyboard fields and registers with EventBus, and onDestroyView dismisses
 * that keyboard and unregisters, so it relies on initView having run first. The view model
 * supplies the QR content and the mobile of a manual login through LiveData observed in initData.
 */
package com.brirafen.deposit.fragment

import android.graphics.Bitmap
import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.basiclib.service.event.SocketEvent
import com.brirafen.basiclib.util.expand.dp2Px
import com.brirafen.basiclib.view.keyboardview.KeyboardView
import com.brirafen.basiclib.view.keyboardview.listener.EditTextFocusChangeOnClickListener
import com.brirafen.basiclib.view.keyboardview.listener.EditTextOnClickListener
import com.brirafen.deposit.R
import com.brirafen.deposit.databinding.DepositFragmentLoginBinding
import com.brirafen.deposit.viewmodel.DepositLoginViewModel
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

/**
 * 登录页面
 */
class DepositLoginFragment :
    BaseDataBindVMFragment<DepositLoginViewModel, DepositFragmentLoginBinding>() {

    private lateinit var fullKeyboardView: KeyboardView
    private lateinit var listener: EditTextOnClickListener
    private lateinit var focusListener: EditTextFocusChangeOnClickListener

    override fun getLayoutResId(): Int {
        return R.layout.deposit_fragment_login
    }

    override fun getTitleTxt(): String {
        return "存物"
    }

    override fun initView() {
        // With sdk_type 11, the mainColorType values 0, 1 and 2 each pick a text colour and
        // background. Any other mainColorType leaves the layout's own styling. Every other
        // sdk_type gets the gray-on-white style.
        when (BaseApplication.instance.sdk_type) {
            11 -> {
                when (BaseApplication.instance.mainColorType) {
                    0 -> {
                        mViewBinding!!.scanTip.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_gray_99))
                        mViewBinding!!.mainColor.setBackgroundResource(R.drawable.bg_white_radius_4)
                    }
                    1 -> {
                        mViewBinding!!.scanTip.setTextColor(ContextCompat.getColor(mContext, R.color.black))
                        mViewBinding!!.mainColor.setBackgroundResource(R.drawable.bg_f08000_radius_4)
                    }
                    2 -> {
                        mViewBinding!!.scanTip.setTextColor(ContextCompat.getColor(mContext, R.color.black))
                        mViewBinding!!.mainColor.setBackgroundResource(R.drawable.bg_ffaa33_radius_4)
                    }
                }
            }
            else -> {
                mViewBinding!!.scanTip.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_gray_99))
                mViewBinding!!.mainColor.setBackgroundResource(R.drawable.bg_white_radius_4)
            }
        }
        // Registering here lets onEvent receive socket events while the view exists. The matching
        // unregister is in onDestroyView.
        EventBus.getDefault().register(this)
        val texts = arrayOf(mViewBinding!!.etName, mViewBinding!!.etPassword)
        // Both fields go through disableShowSoftInput before the one KeyboardView is attached to
        // them by the shared click and focus listeners below.
        disableShowSoftInput(*texts)
        fullKeyboardView = KeyboardView(requireActivity())
        listener = EditTextOnClickListener(fullKeyboardView)
        focusListener = EditTextFocusChangeOnClickListener(fullKeyboardView)
        mViewBinding!!.etName.setOnClickListener(listener)
        mViewBinding!!.etName.onFocusChangeListener = focusListener
        mViewBinding!!.etPassword.setOnClickListener(listener)
        mViewBinding!!.etPassword.onFocusChangeListener = focusListener
        // The keyboard's confirm key simply clicks the login button, so it runs the same userLogin
        // handler.
        fullKeyboardView.setOnConfirmClickListener(object : KeyboardView.OnConfirmClickListener {
            override fun onConfirmClick() {
                mViewBinding!!.btnLogin.performClick()
            }
        })
        mViewBinding!!.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // The name counts as valid only at exactly 11 characters, so 10 or 12 gives false.
                mViewModel.mLoginModel.phoneNumberValid = editable != null && editable.length == 11
                // This watcher and the password watcher compute the same rule: an 11-character
                // name and a non-empty password. Editing either field therefore refreshes the
                // button. For example, an 11-character name with an empty password keeps it
                // disabled.
                mViewModel.mLoginModel.btnLoginEnable.set(editable != null && editable.length == 11 && mViewBinding!!.etPassword.text.length > 0)
            }
        })
        mViewBinding!!.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                mViewModel.mLoginModel.btnLoginEnable.set(mViewBinding!!.etName.text.length == 11 && editable != null && editable.isNotEmpty())
            }
        })
        mViewBinding!!.tvGetVerCode.setOnClickListener { mViewModel.sendVerCode() }
        //登录事件
        mViewBinding!!.btnLogin.setOnClickListener { mViewModel.userLogin() }
        //设置客服电话
        val phone = runBlocking {
            SystemSetController.getSysInfo(mContext, getString(R.string.local_phone)) ?: ""
        }
        if (phone.isNotEmpty()) {
            mViewBinding!!.tvPhone.text = "客服电话：$phone"
        }
    }

    override fun initData() {
        super.initData()
        // The model is bound before the QR request so the layout reflects the login state from the
        // start.
        mViewBinding!!.loginModel = mViewModel.mLoginModel
        mViewModel.getLoginQrcode()
        mViewModel.qrcodeContent.observe(this, { qrcodeContent: String ->
            createQRCode(qrcodeContent)
        })
        mViewModel.loginSuccessMobile.observe(this, { mobile: String -> loginSuccess(mobile) })
    }

    /**
     * 登录成功，保存手机号并跳转到选择箱格
     */
    private fun loginSuccess(mobile: String) {
        //保存存物手机号
        BaseApplication.instance.depositMobile = mobile
        // Both the socket event and a manual login can reach this method. The check stops a second
        // navigate once the login destination has been left, because that action would not be
        // found from the new destination.
        val currentDestination = findNavController().currentDestination
        if (currentDestination != null && currentDestination.id == R.id.deposit_nav_login) {
            findNavController().navigate(R.id.deposit_nav_fragment_deposit_login_to_deposit_select_box)
        }
    }

    private fun createQRCode(qrcodeContent: String) {
        // Empty content leaves the current image in place.
        if (qrcodeContent != "") {
            // The bitmap is built on an IO thread at a size of dp2Px(600f) pixels and then set on
            // the main thread. The returned subscription is not stored.
            Observable.create<Bitmap> { emitter -> emitter.onNext(CodeUtils.createQRCode(qrcodeContent, dp2Px(600f).toInt())) }.subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()).subscribe { bitmap: Bitmap -> mViewBinding!!.imgShow.setImageBitmap(bitmap) }
        }
    }

    /**
     * 扫描二维码登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(socketEvent: SocketEvent) {
        // Only event code 1012 with a non-empty msg counts as a scan login. The msg is used as the
        // mobile number and is logged before navigating.
        if (socketEvent.code == 1012 && socketEvent.msg != "") {
            LogController.createOperateLog(mContext, "暂存日志", "用户扫码暂存", "用户:" + socketEvent.msg)
            loginSuccess(socketEvent.msg)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // fullKeyboardView is lateinit and set in initView, so this call assumes initView has run.
        fullKeyboardView.dismissPopupWindow()
        EventBus.getDefault().unregister(this)
    }
}
