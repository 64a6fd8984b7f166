/*
 * Supplies the pickup-code QR image URL, reading a cached value from the system settings store
 * first and asking the repository only when none is stored. A fetched URL is saved under the same
 * settings key and published as the whole entity through problemInfo, while a cached hit goes to
 * wechatPickUpQrUrl, so observers need both fields. Fetch errors are logged as alarms and posted
 * as ErrorState.
 */
package com.brirafen.main.user.viewmodel

import androidx.lifecycle.MutableLiveData

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.main.user.repository.UserPickupProblemRepository
import com.brirafen.network.bean.LogoCodeEntity
import com.brirafen.sqlitelib.controller.LogController
import com.brirafen.sqlitelib.controller.SystemSetController

class UserPickupProblemViewModel : BaseViewModel() {
    private val problemRepository by lazy { UserPickupProblemRepository() }
    val problemInfo = MutableLiveData<LogoCodeEntity>()
    val wechatPickUpQrUrl = MutableLiveData<String>()

    fun getWechatQrUrl() {
        launch({
            val key = "wechatPickUpQrUrl"
            // A null setting is treated like an empty string, so both cases trigger a fetch.
            val qrImgUrl = SystemSetController.getSysInfo(BaseApplication.instance, key) ?: ""

            if (qrImgUrl.isEmpty()) {
                getWeChatQrCode()
            } else {
                wechatPickUpQrUrl.value = qrImgUrl
            }

        }, { _, _ ->

        }, isShowDialog = false)
    }

    /**
     * 获取微信公众号查收取件码二维码
     */
    fun getWeChatQrCode() {
        launch({
            val key = "wechatPickUpQrUrl"
            val info = problemRepository.getWeChatQrCode(
                BaseApplication.instance.deviceSn,
                BaseApplication.instance.deviceToken
            )!!
            val qrImgUrl = info.deviceLogoCode
            SystemSetController.setSysInfo(BaseApplication.instance, key, qrImgUrl, "微信公众号查收取件码二维码")
            problemInfo.value = info
        }, { _, msg ->
            LogController.createAlarmLog(BaseApplication.instance, "接口日志", "获取公众号二维码", "异常$msg")
            mStateLiveData.value = ErrorState(msg)
        }, isShowDialog = false)
    }
}
