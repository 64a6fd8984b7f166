/*
 * Backs the courier login screen. It checks the cabinet state and the entered details, signs the
 * courier in through the repository, and publishes the result through LiveData. Failures go out on
 * the inherited mStateLiveData as an ErrorState, and an in-flight flag stops logins from
 * overlapping. Logins marked type 1 are also reported on EventBus. Separately, it builds an
 * encrypted string from the device number and renders it as a QR code bitmap.
 */
package com.brirafen.main.courier.viewmodel

import android.graphics.Bitmap

import androidx.lifecycle.MutableLiveData

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.basiclib.service.mqtt.event.MqttQueneEvent
import com.brirafen.basiclib.util.StringUtil
import com.brirafen.basiclib.util.UMEventUtil
import com.brirafen.basiclib.util.expand.dp2Px
import com.brirafen.dynetlib.params.DesECB
import com.brirafen.main.courier.repository.CourierLoginRepository
import com.brirafen.network.bean.CourierInfo
import com.brirafen.sqlitelib.controller.SystemSetController

import com.solbelix.zxing.lib.util.CodeUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

class CourierLoginViewModel : BaseViewModel() {

    val qrcode by lazy { MutableLiveData<Bitmap>() }

    private val loginRepository by lazy {
        CourierLoginRepository()
    }

    val userInfoData = MutableLiveData<CourierInfo>()

    /**
     * True only while a login request is running. login returns early while it is set, and both
     * the success and the error lambda reset it.
     */
    private val isLoginState = MutableLiveData<Boolean>()

    /**
     * Only ever set to true here, when the entered password matches the stored setting.
     */
    val adminLoginData = MutableLiveData<Boolean>()

    /**
     * Login with no phone number: the back-office password (system setting admin_password, set
     * at device configuration and rotated by the data service) opens the back office; anything
     * else gets the courier login's message.
     */
    fun adminLogin(password: String?) {
        launch({
            val adminPassword = SystemSetController.getSysInfo(
                BaseApplication.instance,
                BaseApplication.instance.getString(com.brirafen.basiclib.R.string.admin_password)
            )
            // An empty or null entry never matches, whatever the stored setting holds.
            if (!password.isNullOrEmpty() && password == adminPassword) {
                adminLoginData.value = true
            } else {
                mStateLiveData.value = ErrorState("请输入手机号")
            }
        }, isShowDialog = false)
    }

    /**
     * Guards run in a fixed order: device number, enabled status "1", phone presence and format,
     * password, then the three cabinet-busy flags, then the in-flight flag. Each failing guard
     * posts an ErrorState and returns before any coroutine starts.
     */
    fun login(phoneNumber: String?, password: String?, type: Int = 0, loginType: String = "") {
        val deviceSn = BaseApplication.instance.deviceSn
        if (deviceSn.isNullOrEmpty()) {
            mStateLiveData.value = ErrorState("未配置设备号")
            return
        }

        val isEnableStatus = BaseApplication.instance.isEnableStatus
        if (isEnableStatus != "1") {
            mStateLiveData.value = ErrorState("柜机状态未启用,请联系商户启用")
            return
        }
        if (phoneNumber.isNullOrEmpty()) {
            mStateLiveData.value = ErrorState("请输入手机号")
            return
        }
        if (!StringUtil.isChinaPhoneLegal(phoneNumber)) {
            mStateLiveData.value = ErrorState("请输入正确手机号")
            return
        }

        if (password.isNullOrEmpty()) {
            mStateLiveData.value = ErrorState("请输入密码")
            return
        }

        if (BaseApplication.instance.isFastStorage) {
            mStateLiveData.value = ErrorState("其他快递员正在包裹投柜")
            return
        }
        if (BaseApplication.instance.isOccupy) {
            mStateLiveData.value = ErrorState("其他快递员正在批量投柜")
            return
        }
        if (BaseApplication.instance.isLogin) {
            mStateLiveData.value = ErrorState("其他快递员登陆了智能柜")
            return
        }
        // Drops a repeat call while an earlier request is still running, such as a double tap.
        if (isLoginState.value == true) {
            return
        }

        launch({
            // 快递员登陆之前需要判断这个柜机 是否初始化完成
            val installStatus = SystemSetController.getSysInfo(
                BaseApplication.instance,
                BaseApplication.instance.getString(com.brirafen.sqlitelib.R.string.device_install_status)
            )
            // This check runs before isLoginState is set, so returning here leaves the flag false
            // and a later retry is not blocked.
            if (installStatus != "true") {
                mStateLiveData.value = ErrorState("设备安装中,请联系客服")
                return@launch
            }

            isLoginState.value = true
            val info = loginRepository.login(phoneNumber, password)
            userInfoData.value = info
            // type 1 is reported on EventBus as an MqttQueneEvent with code 1000. Success posts
            // status 200 with the phone number, and the error lambda posts 400.
            if (type == 1) {

                EventBus.getDefault().post(
                    MqttQueneEvent(
                        1000,
                        200,
                        "登录成功",
                        phoneNumber
                    )
                )
            }
            val map = mutableMapOf<String, String>()
            map["loginResult"] = "登录成功"
            map["loginType"] = loginType
            UMEventUtil.onEvent("courierLogin", map)
            // Cleared last, so a second login stays blocked until the analytics event has been
            // sent.
            isLoginState.value = false
        }, { code, msg ->
            mStateLiveData.value = ErrorState(msg)
            if (type == 1) {
                EventBus.getDefault().post(
                    MqttQueneEvent(
                        1000,
                        400,
                        "登录失败",
                        phoneNumber
                    )
                )
            }
            // The analytics event uses the same "courierLogin" name and keys as on success, so the
            // two outcomes differ only in loginResult.
            val map = mutableMapOf<String, String>()
            map["loginResult"] = "登录失败"
            map["loginType"] = loginType
            UMEventUtil.onEvent("courierLogin", map)
            isLoginState.value = false
        })
    }

    fun createRequest(params: Map<String, String>) {
        launch({
            val keyCode: String = "DES_KEY_PLACEHOLDER"
            // QR content: device SN, unix time in seconds, login type
            var data = BaseApplication.instance.deviceSn + "," + System.currentTimeMillis() / 1000
            data += ",4,"
            // The nullable result goes straight to createQrcode without a null check.
            val qrContent: String? = DesECB.encode(keyCode, data)
            createQrcode( qrContent )
        })
    }

    private suspend fun createQrcode(content: String?) {
        // The bitmap is built off the main thread at 315 dp, converted to pixels for this screen.
        withContext(Dispatchers.IO) {
            val imageBitmap = CodeUtils.createQRCode(
                content,
                315f.dp2Px().toInt()
            )
            // LiveData.value may only be set on the main thread, so the result is handed back to
            // Main before it is published.
            withContext(Dispatchers.Main) {
                qrcode.value = imageBitmap
            }
        }
    }
}
