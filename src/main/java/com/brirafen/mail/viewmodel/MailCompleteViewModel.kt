/*
 * Sends two server requests for a user's outgoing mail through the repository inside
 * BaseViewModel's launch, and publishes the results as LiveData for the screen to observe.
 * Confirming the drop-in publishes the entity only when excuteResult is true, and it writes an
 * operate log on both outcomes. Error messages reach the screen as ErrorState on mStateLiveData.
 */
package com.brirafen.mail.viewmodel

import androidx.lifecycle.MutableLiveData
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.mail.repository.MailCompleteRepository
import com.brirafen.network.bean.BaseEntity
import com.brirafen.sqlitelib.controller.LogController

/**
 *  模块名：客户端寄件相关的ViewModel
 */
class MailCompleteViewModel : BaseViewModel() {

    /**
     * Created on first use, so the repository is not built until one of the requests runs.
     */
    private val mailCompleteRepository by lazy { MailCompleteRepository() }

    val mailPutInInfo = MutableLiveData<BaseEntity>()

    val mailPayCancelInfo = MutableLiveData<BaseEntity>()

    fun postConfirmPutIn(postCode: String, payOrderNo: String, cellSn: String) {
        launch({
            val entity =
                mailCompleteRepository.postConfirmPutIn(postCode, payOrderNo, cellSn)
            // On failure mailPutInInfo is left unchanged, so its observers see only successful
            // confirmations.
            if (entity.excuteResult) {
                mailPutInInfo.value = entity
                LogController.createOperateLog(
                    BaseApplication.instance,
                    "操作日志",
                    "用户寄件",
                    "物品投柜确认寄件成功"
                )
            } else {
                LogController.createOperateLog(
                    BaseApplication.instance,
                    "操作日志",
                    "用户寄件",
                    "物品投柜确认寄件调用失败：${entity.excuteMsg}"
                )
                // The server's excuteMsg is reported the same way as a message from a failed call.
                mStateLiveData.value = ErrorState(entity.excuteMsg)
            }
        },
            { _, msg ->
                mStateLiveData.value = ErrorState(msg)
            })
    }

    fun postCancelPay(payOrderNo: String, postCode: String) {
        launch({
            val entity = mailCompleteRepository.postCancelPay(payOrderNo, postCode)
            // Published without checking excuteResult, so observers must check the outcome
            // themselves.
            mailPayCancelInfo.value = entity
        }, { _, msg ->
            mStateLiveData.value = ErrorState(msg)
        })
    }

}
