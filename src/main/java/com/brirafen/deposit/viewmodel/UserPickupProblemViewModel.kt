/*
 * Fetches this device's official-account QR code through the repository and publishes it via
 * problemInfo. A failure is written to the alarm log and posted as an ErrorState on
 * mStateLiveData, and no loading dialog is shown.
 */
package com.brirafen.deposit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.deposit.repository.UserPickupProblemRepository
import com.brirafen.network.bean.LogoCodeEntity
import com.brirafen.sqlitelib.controller.LogController

class UserPickupProblemViewModel : BaseViewModel() {

    /**
     * Created on first access and reused by every later fetch.
     */
    private val problemRepository : UserPickupProblemRepository by lazy {
        UserPickupProblemRepository()
    }

    val problemInfo = MutableLiveData<LogoCodeEntity>()

    /**
     * 获取公众号二维码
     */
    fun getWeChatQrCode(){
        launch({
            // The device serial and token come from the application instance at call time.
            val logoCodeEntity = problemRepository.getWeChatQrCode(BaseApplication.instance.deviceSn,BaseApplication.instance.deviceToken)
            // Each successful fetch replaces the previous entity.
            problemInfo.value = logoCodeEntity
        },{_,errorMsg->
            LogController.createAlarmLog(BaseApplication.instance, "接口日志", "获取公众号二维码", "异常$errorMsg")
            mStateLiveData.value = ErrorState(errorMsg)
        }, isShowDialog = false)
    }

}
