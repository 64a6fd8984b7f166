/*
 * Runs the courier login screen. Phone and password are typed on an in-app KeyboardView and
 * submitted to CourierLoginViewModel, which reports results through LiveData. initView wires the
 * fields, keyboard and buttons, reads a service phone number from SystemSetController and calls
 * createRequest. initData observes the bitmap and the two login results, and each success clears
 * the password before switching page. A NoticeEvent from EventBus feeds the same login call, and
 * the registration made in initView is undone in onDestroyView.
 */
package com.brirafen.main.courier.fragment

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.basiclib.service.mqtt.event.NoticeEvent
import com.brirafen.basiclib.util.PageManager
import com.brirafen.basiclib.view.keyboardview.KeyboardView
import com.brirafen.basiclib.view.keyboardview.listener.EditTextFocusChangeOnClickListener
import com.brirafen.basiclib.view.keyboardview.listener.EditTextOnClickListener
import com.brirafen.main.R
import com.brirafen.main.courier.model.CourierLoginModel
import com.brirafen.main.courier.viewmodel.CourierLoginViewModel
import com.brirafen.main.databinding.MainActivityCourierLoginBinding
import com.brirafen.sqlitelib.controller.SystemSetController
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 快递员登录: phone and password, the login QR for the courier app, the register help page, and
 * the scan-login pushed over MQTT. The back-office password typed with no phone number opens the
 * back office instead.
 */
class CourierLoginFragment : BaseDataBindVMFragment<CourierLoginViewModel, MainActivityCourierLoginBinding>() {

    /**
     * Holds the field values that the login click reads. It is set on the binding so the layout
     * shows it, and the result observers clear its password.
     */
    private val loginModel = CourierLoginModel()
    /**
     * Created in initView; onDestroyView dismisses its popup, so initView must have run before
     * then.
     */
    private lateinit var fullKeyboardView: KeyboardView

    override fun getLayoutResId(): Int = R.layout.main_activity_courier_login

    override fun getTitleTxt(): String = "快递员登录"

    override fun initView() {
        EventBus.getDefault().register(this)
        mViewBinding.courierLoginModel = loginModel
        // Only the on-screen keyboard edits the two fields.
        disableShowSoftInput(mViewBinding.etName, mViewBinding.etPassword)
        // One keyboard instance serves both fields; the click and focus listeners each receive it.
        fullKeyboardView = KeyboardView(requireActivity())
        val listener = EditTextOnClickListener(fullKeyboardView)
        val focusListener = EditTextFocusChangeOnClickListener(fullKeyboardView)
        mViewBinding.etName.setOnClickListener(listener)
        mViewBinding.etName.onFocusChangeListener = focusListener
        mViewBinding.etPassword.setOnClickListener(listener)
        mViewBinding.etPassword.onFocusChangeListener = focusListener
        // Confirm on the keyboard submits through the login button, so both routes take the same
        // branch below.
        fullKeyboardView.setOnConfirmClickListener(object : KeyboardView.OnConfirmClickListener {
            override fun onConfirmClick() {
                mViewBinding.btnLogin.performClick()
            }
        })
        mViewBinding.btnLogin.setOnClickListener {
            val phone = loginModel.userName.get()
            val password = loginModel.password.get()
            // A null or empty phone takes the admin path with only the password, which may itself
            // be null or empty. Any other phone goes to login with 0 and a fixed label string.
            if (phone.isNullOrEmpty()) {
                mViewModel.adminLogin(password)
            } else {
                mViewModel.login(phone, password, 0, "账号密码登录")
            }
        }
        mViewBinding.btnReg.setOnClickListener {
            navigate(R.id.main_action_nav_fragment_courier_login_to_nav_fragment_courier_register)
        }
        // runBlocking holds the calling thread until the lookup returns. A null result becomes an
        // empty string, which leaves the label as the layout set it.
        val phone = runBlocking { SystemSetController.getSysInfo(BaseApplication.instance, getString(R.string.service_phone)) ?: "" }
        if (phone.isNotEmpty()) mViewBinding.tvPhone.text = "客服电话：$phone"
        // Called with an empty map on each initView.
        mViewModel.createRequest(emptyMap())
    }

    override fun initData() {
        super.initData()
        // Each new bitmap replaces the one shown in imgShow.
        mViewModel.qrcode.observe(this) {
            mViewBinding.imgShow.setImageBitmap(it)
        }
        // Login info is stored before navigating. Only the password is cleared, so the phone stays
        // filled if the user returns.
        mViewModel.userInfoData.observe(this) {
            BaseApplication.instance.setLoginInfo(it)
            loginModel.password.set("")
            navigate(R.id.main_action_nav_fragment_courier_login_to_nav_fragment_courier_center)
        }
        // If mObserverListener is null, the password is still cleared but no page switch happens.
        mViewModel.adminLoginData.observe(this) {
            loginModel.password.set("")
            mObserverListener?.exchangeFragment(102)
        }
    }

    override fun onResume() {
        super.onResume()
        // The MQTT scan-login is accepted only while this page is shown.
        PageManager.getInstance().setCurrentPage(PageManager.COURIER_LOGIN)
    }

    /**
     * Scan-login pushed over MQTT (ScanLoginCmdJob): the same login, answered to the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NoticeEvent?) {
        // Null events and any code other than 5000 are dropped. Accepted ones call login with the
        // event's account and password, 1 and a fixed label.
        if (event == null || event.code != 5000) return
        mViewModel.login(event.loginAccount, event.loginPwd, 1, "扫码登录")
    }

    private fun navigate(destinationId: Int, bundle: Bundle? = null) {
        // Only from the login page, so a late result cannot navigate from another page.
        if (findNavController().currentDestination?.id != R.id.nav_fragment_courier_login) return
        // Runs only after the destination check above has passed.
        findNavController().navigate(destinationId, bundle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the register in initView, so a recreated view can register again without being
        // registered twice.
        EventBus.getDefault().unregister(this)
        // Closes the keyboard popup together with the view.
        fullKeyboardView.dismissPopupWindow()
    }
}
