/*
 * Drives a mail payment screen: it fetches a payment QR code, polls the order's pay status,
 * cancels payment, reports a faulty cell, and asks for a locker cell to be opened. Each network
 * result goes into its own LiveData, and a failure goes into mStateLiveData as an ErrorState.
 * isPayQrcodeGetSuccess links the QR code fetch to the later cancel call. Opening a cell looks up
 * the local box by cell number, then posts a BoardDriveEvent on the default EventBus with that
 * box's desk address.
 */
package com.brirafen.mail.viewmodel

import androidx.lifecycle.MutableLiveData
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.mail.repository.MailPayFeesRepository
import com.brirafen.network.bean.BaseEntity
import com.brirafen.network.bean.CheckOrderPayStatusEntity
import com.brirafen.network.bean.PayQrCodeEntity
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.LogController
import org.greenrobot.eventbus.EventBus

class MailPayFeesViewModel : BaseViewModel() {

    /**
     * Created on the first request that uses it.
     */
    private val mailPayRepository by lazy { MailPayFeesRepository() }
    /**
     * Holds the last QR code reply; it is not changed when a fetch fails.
     */
    val mailPayInfo: MutableLiveData<PayQrCodeEntity> = MutableLiveData()
    val mailPayStatusInfo: MutableLiveData<CheckOrderPayStatusEntity> = MutableLiveData()
    val mailPayCancelInfo: MutableLiveData<BaseEntity> = MutableLiveData()
    /**
     * Starts true, is set false by a failed QR code fetch and set true again by a successful
     * one.
     */
    var isPayQrcodeGetSuccess: Boolean = true

    /**
     * The outcome of the most recent call decides whether postCancelPay goes to the server.
     */
    fun getPayQrCodeUrl(postOrderId: String, cellType: Int, postCode: String) {

        launch({
            val payInfo = mailPayRepository.getPayQrCodeUrl(postOrderId, cellType, postCode)
            // Set before the value is posted, so an observer of mailPayInfo that calls
            // postCancelPay straight away already sees true.
            isPayQrcodeGetSuccess = true
            mailPayInfo.value = payInfo
        }, { _, errorMsg ->
            isPayQrcodeGetSuccess = false
            mStateLiveData.value = ErrorState(errorMsg)
        })
    }

    /**
     * A failed check posts nothing to mailPayStatusInfo, so its observers keep the last status
     * they received.
     */
    fun getCheckOrderPayStatus(payOrderNo: String) {

        launch({
            val payInfo = mailPayRepository.getCheckOrderPayStatus(payOrderNo)
            mailPayStatusInfo.value = payInfo
        }, { _, errorMsg ->
            mStateLiveData.value = ErrorState(errorMsg)
        })
    }

    fun postCancelPay(payOrderNo: String, postCode: String) {
        // While the latest QR code fetch has failed, cancel never reaches the server and
        // reports failure locally.
        if (!isPayQrcodeGetSuccess) {
            // Uses the same LiveData as a server reply, so one observer handles both the local
            // failure and the server's answer.
            mailPayCancelInfo.value = BaseEntity(false, "支付码获取失败")
            return
        }
        launch({
            val payInfo = mailPayRepository.postCancelPay(payOrderNo, postCode)
            mailPayCancelInfo.value = payInfo
        }, { _, errorMsg ->
            mStateLiveData.value = ErrorState(errorMsg)
        })
    }

    /**
     * 设置格口故障
     */
    fun setCellFault(cellSn: String) {
        // Errors are swallowed by the empty handler and no dialog is shown, and a success posts
        // nothing, so callers get no feedback either way.
        launch({
            mailPayRepository.setCellFault(cellSn)
        }, { _, _ -> }, isShowDialog = false)
    }

    /**
     * 根据格口号查询本地格口信息，得到主控编码和格口号后发送开箱指令
     */
    fun sendBoxOpenOrCheckCmd(cmdFrom: String, cellSn: String, orderId: String) {
        launch({
            // Checked first because an empty cell number cannot go through toInt below; the
            // failure is logged with the order id before the user sees an error.
            if (cellSn.isEmpty()) {
                LogController.createOperateLog(
                    BaseApplication.instance,
                    "操作日志", "用户寄件",
                    "格口信息返回空,单号:${orderId},格口:${cellSn}"
                )
                mStateLiveData.value = ErrorState("未查询到格口信息,请联系客服")
                return@launch
            }
            // 查询本地格口信息
            val boxVo = BoxController.queryBoxInfoByBoxNo(
                BaseApplication.instance,
                cellSn.toInt()
            )
            if (null != boxVo) {
                // Both public callers pass state 0.
                sendBoxOpenOrCheckCmd(cmdFrom, 0, boxVo)
            } else {
                LogController.createOperateLog(
                    BaseApplication.instance,
                    "操作日志", "用户寄件",
                    "未查询到本地格口信息,单号:${orderId},格口:${cellSn}"
                )
                mStateLiveData.value = ErrorState("未查询到本地格口信息,请联系客服")
            }
        })
    }

    /**
     * 重新开箱
     */
    fun sendBoxReOpenOrCheckCmd(cmdFrom: String, cellSn: String, orderId: String) {
        // Same steps as sendBoxOpenOrCheckCmd; only the log texts differ, with a re-open prefix,
        // and the same event is sent.
        launch({
            if (cellSn.isEmpty()) {
                LogController.createOperateLog(
                    BaseApplication.instance,
                    "操作日志", "用户寄件",
                    "重新开箱,格口信息返回空,单号:${orderId},格口:${cellSn}"
                )
                mStateLiveData.value = ErrorState("未查询到格口信息,请联系客服")
                return@launch
            }
            // 查询本地格口信息
            val boxVo = BoxController.queryBoxInfoByBoxNo(
                BaseApplication.instance,
                cellSn.toInt()
            )
            if (null != boxVo) {
                sendBoxOpenOrCheckCmd(cmdFrom, 0, boxVo)
            } else {
                LogController.createOperateLog(
                    BaseApplication.instance,
                    "操作日志", "用户寄件",
                    "重新开箱,未查询到本地格口信息,单号:${orderId},格口:${cellSn}"
                )
                mStateLiveData.value = ErrorState("未查询到本地格口信息,请联系客服")
            }
        })
    }

    /**
     * Fire-and-forget: whether the cell opens is not reported back through this ViewModel.
     */
    private fun sendBoxOpenOrCheckCmd(from: String, state: Int, box: BoxVo) {
        EventBus.getDefault().post(
            BoardDriveEvent(
                1000,
                from,
                state,
                box.deskAddressNo,
                box.deskAddressBoxNo
            )
        )
    }
}
