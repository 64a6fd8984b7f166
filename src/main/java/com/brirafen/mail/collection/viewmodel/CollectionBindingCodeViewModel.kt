/*
 * Binds a collection code to an order through the repository and reports how it went. A successful
 * bind sets confirmResult to true. A rejected bind, or a failed call, writes a log entry and posts
 * an ErrorState to mStateLiveData. The screen watches getConfirmResult() for success and the base
 * state LiveData for errors.
 */
package com.brirafen.mail.collection.viewmodel

import androidx.lifecycle.MutableLiveData
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.mail.collection.repository.CollectionBindingCodeRepository
import com.brirafen.sqlitelib.controller.LogController

class CollectionBindingCodeViewModel : BaseViewModel() {
    private val collectionBindingCodeRepository: CollectionBindingCodeRepository by lazy {
        CollectionBindingCodeRepository()
    }
    /**
     * This is only ever set to true here, because failures go to mStateLiveData instead, so
     * observers never see false from this class.
     */
    private val confirmResult: MutableLiveData<Boolean> = MutableLiveData()

    fun getConfirmResult(): MutableLiveData<Boolean> {
        return confirmResult
    }

    /**
     *   绑定揽收码，失败时记录日志
     */
    fun bindReceiveCode(orderId: String, code: String, boxNo: Int) {
        launch({
            var result = collectionBindingCodeRepository.bindReceiveCode(orderId, code)
            // A rejected bind is logged with the box number, which is used only in this log text.
            if (result.excuteResult) {
                confirmResult.value = true
            } else {
                LogController.createOperateLog(
                    BaseApplication.instance,
                    "寄件日志",
                    "揽收结果",
                    "${BaseApplication.instance.getUserTypeValue()}:${BaseApplication.instance.loginUser},揽收失败,${result.excuteMsg},单号:${orderId},格口:${boxNo}"
                )
                mStateLiveData.value = ErrorState(result.excuteMsg)
            }
        }, { errorCode, errorMsg ->
            LogController.createAlarmLog(
                BaseApplication.instance,
                "接口日志",
                "揽收结果",
                "${BaseApplication.instance.getUserTypeValue()}:${BaseApplication.instance.loginUser}揽收接口异常" + ",单号:${orderId}," + if (errorMsg.length >= 100) errorMsg.substring(0, 50) else errorMsg
            )
            mStateLiveData.value = ErrorState(errorMsg)
        })
    }

}
