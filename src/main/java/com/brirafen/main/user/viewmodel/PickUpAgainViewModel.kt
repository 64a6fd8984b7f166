/*
 * Checks a pickup code and asks the repository to apply for express out again, publishing the
 * outcome through LiveData. Input checks run at once, while the repository call runs inside
 * launch, whose second lambda handles errors. A success whose applyFailureType is not 1 stores the
 * code in passWord and posts the result. Every other outcome clears the shared takePackaging flag,
 * posts an ErrorState and sets logDesc.
 */
package com.brirafen.main.user.viewmodel

import androidx.lifecycle.MutableLiveData
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.main.user.repository.UserPickupRepository
import com.brirafen.network.bean.ApplyExpressOutByPassword

class PickUpAgainViewModel : BaseViewModel() {
    private val pickupRepository by lazy {
        UserPickupRepository()
    }
    /**
     * 再次申请出库的结果
     */
    val againApplyExpressOutInfo: MutableLiveData<ApplyExpressOutByPassword> = MutableLiveData()

    /**
     * 日志描述
     */
    val logDesc: MutableLiveData<String> = MutableLiveData()
    /**
     * Set only on the success path, to the code that was accepted.
     */
    val passWord:MutableLiveData<String> = MutableLiveData()

    /**
     * 再次用取件码申请出库
     * pickupCode 取件码
     */
    fun applyExpressOutByPasswordAgain(pickupCode: String?) {
        if (pickupCode.isNullOrEmpty()) {
            mStateLiveData.value = ErrorState("请输入取件码")
            logDesc.value = "取件码：空"
            return
        }
        // Codes shorter than 8 characters are rejected without a request; for example, a
        // 7-character code gives an ErrorState and is written to logDesc.
        if (pickupCode.toString().length < 8) {
            mStateLiveData.value = ErrorState("请输入正确的取件码")
            logDesc.value = "取件码：$pickupCode"
            return

        }
        launch({
            logDesc.value = "取件码：" + pickupCode
            // Set before the request; each failure branch below resets it to false.
            BaseApplication.instance.takePackaging = true
            val againApplyExpressOutInfo =
            pickupRepository.applyExpressOutByPasswordAgain(pickupCode)
            if (againApplyExpressOutInfo.isApplySuccess) {
                // A result marked as applied but with failure type 1 is still handled as a
                // failure.
                if (againApplyExpressOutInfo.applyFailureType != 1) {
                    passWord.value=pickupCode
                    this@PickUpAgainViewModel.againApplyExpressOutInfo.value=againApplyExpressOutInfo
                } else {
                    BaseApplication.instance.takePackaging = false
                    mStateLiveData.value =
                        ErrorState(againApplyExpressOutInfo.applyMsg)
                    logDesc.value = againApplyExpressOutInfo.applyMsg
                }
            } else {
                BaseApplication.instance.takePackaging = false
                logDesc.value = againApplyExpressOutInfo.applyMsg
                mStateLiveData.value =
                    ErrorState(againApplyExpressOutInfo.applyMsg)
            }
        },{ errorCode: Int, errorMsg: String ->
            BaseApplication.instance.takePackaging = false
            // Errors from the launched block come here; errorCode is not used.
            logDesc.value = errorMsg
            mStateLiveData.value = ErrorState(errorMsg)
        })

    }

}
