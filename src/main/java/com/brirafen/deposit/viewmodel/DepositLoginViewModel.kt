/*
 * Drives a phone-number login screen: it fetches a QR-code login URL, sends an SMS verification
 * code and submits the phone number with the code. Inputs are read from mLoginModel, results go
 * out through qrcodeContent and loginSuccessMobile, and every failure becomes an ErrorState on
 * mStateLiveData. After a code is sent, a coroutine in codeJob counts down the resend text, and it
 * is cancelled on request error or when the ViewModel is cleared.
 */
package com.brirafen.deposit.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.basiclib.util.expand.isMobile
import com.brirafen.deposit.repository.DepositLoginRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DepositLoginViewModel : BaseViewModel() {
    private val mDepositLoginRepository:DepositLoginRepository by lazy { DepositLoginRepository() }
    /**
     * Holds the phone number, code, resend text and sendCodeEnable flag that every action reads
     * and the countdown writes.
     */
    val mLoginModel by lazy { LoginModel() }
    val qrcodeContent = MutableLiveData<String>()
    val loginSuccessMobile = MutableLiveData<String>()

    /*************************   获取登录二维码   *************************/
    fun getLoginQrcode() {
        launch({
            val result = mDepositLoginRepository.getQrcodeLoginUrl()
            qrcodeContent.value = result.qrcodeLoginUrl

        }, { errorCode, errorMsg ->
            mStateLiveData.value = ErrorState(errorMsg)
        }, isShowDialog = false)
    }

    /*************************   获取验证码   *************************/
    private var codeJob: Job? = null
    fun sendVerCode() {
        val userName = mLoginModel.userName.get()
        // Empty is checked before format, so each case gets its own message and no request is sent
        // for either.
        if (userName.isNullOrEmpty()) {
            mStateLiveData.value = ErrorState("请输入手机号")
            return
        } else if (!userName.isMobile()) {
            mStateLiveData.value = ErrorState("请输入正确手机号")
            return
        }
        launch({
            mDepositLoginRepository.getVerificationCode(mLoginModel.userName.get() ?: "")
            // The flag is set true only after the request succeeds and goes back to false when the
            // countdown ends or the request fails.
            mLoginModel.sendCodeEnable = true
            //开启倒计时
            codeJob = viewModelScope.launch {
                // For i = 0 to 58 the text reads 60 down to 2 seconds; at i = 59 it resets to the
                // original label.
                for (i in 0..59) {
                    if (i >= 59) {
                        mLoginModel.sendCodeEnable = false
                        mLoginModel.verCodeText.set("获取验证码")
                    } else {
                        mLoginModel.verCodeText.set("${60 - i}秒后重发")
                    }
                    delay(1000)
                }
            }
        }, { errorCode, errorMsg ->
            mStateLiveData.value = ErrorState(errorMsg)
            // Stops any running countdown so it cannot overwrite the restored label.
            codeJob?.cancel()
            mLoginModel.sendCodeEnable = false
            mLoginModel.verCodeText.set("获取验证码")
        })

    }
    /*************************   获取验证码   *************************/

    /*************************   用户登录   *************************/
    fun userLogin() {
        val userName = mLoginModel.userName.get()
        if (userName.isNullOrEmpty()) {
            mStateLiveData.value = ErrorState("请输入手机号")
            return
        }
        val verCode = mLoginModel.verCode.get()
        if (verCode.isNullOrEmpty()) {
            mStateLiveData.value = ErrorState("请输入验证码")
            return
        }
        launch({
            val result = mDepositLoginRepository.userLogin(
                mLoginModel.userName.get() ?: "",
                mLoginModel.verCode.get() ?: ""
            )
            // A returned result can still be a rejection, shown through its checkMsg.
            if (result.isRight) {
                loginSuccessMobile.value = mLoginModel.userName.get()
            } else {
                mStateLiveData.value = ErrorState(result.checkMsg)
            }
        }, { errorCode, errorMsg ->
            mStateLiveData.value = ErrorState(errorMsg)
        })
    }
    /*************************   用户登录   *************************/



    override fun onCleared() {
        super.onCleared()
        // Stops the countdown when the screen's ViewModel is destroyed.
        codeJob?.cancel()
    }

}
