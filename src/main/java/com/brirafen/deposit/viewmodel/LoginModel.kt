/*
 * Holds the login screen's data-binding state: the username and code fields, a login-enabled flag
 * and the code-button label are observable fields, while three Bindable flags are linked so that
 * setting phoneNumberValid or sendCodeEnable recomputes verCodeEnable.
 */
package com.brirafen.deposit.viewmodel

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.ObservableField
import com.brirafen.deposit.BR

class LoginModel(
    val userName: ObservableField<String> = ObservableField<String>(""),
    val verCode: ObservableField<String> = ObservableField<String>(""),
    val btnLoginEnable: ObservableField<Boolean> = ObservableField<Boolean>(false),
    val verCodeText: ObservableField<String> = ObservableField<String>("获取验证码")
) : BaseObservable() {


    /**手机号是否可用*/
    @get:Bindable
    var phoneNumberValid: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.phoneNumberValid)
            // Example: a valid number (true) while sendCodeEnable is false yields verCodeEnable
            // true; if a send is in progress, it stays false.
            verCodeEnable = !sendCodeEnable && value
        }

    /**发送验证码状态，为true时获取验证码不可用*/
    @get:Bindable
    var sendCodeEnable: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.sendCodeEnable)
            // Each setter re-derives verCodeEnable from the other flag's current value, so the
            // result is the same whichever flag is set first.
            verCodeEnable = !value && phoneNumberValid
        }

    /**获取验证码是否可用*/
    @get:Bindable
    var verCodeEnable: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.verCodeEnable)
        }

}
