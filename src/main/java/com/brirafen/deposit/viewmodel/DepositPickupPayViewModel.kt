/*
 * Handles the pickup-and-pay step for a deposit locker: it checks whether an order has been paid,
 * marks a cell as faulty, asks the hardware to open or check a cell, and confirms the pickup
 * order. Each public method runs its work through the base class's launch. Results reach observers
 * through payStatusInfo or the inherited mStateLiveData. Opening a cell turns the cell number into
 * a local box record, then posts an EventBus event for the board driver.
 */
package com.brirafen.deposit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.deposit.repository.DepositOpenFailRepository
import com.brirafen.deposit.repository.DepositPayRepository
import com.brirafen.deposit.repository.DepositPickupRepository
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.network.bean.DepositApplyPaidEntity
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.LogController
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus

class DepositPickupPayViewModel : BaseViewModel() {

    private val mDepositPayRepository by lazy { DepositPayRepository() }
    private val mDepositOpenFailRepository by lazy { DepositOpenFailRepository() }
    private val mDepositPickupRepository by lazy { DepositPickupRepository() }

    /**
     * 支付订单状态
     */
    val payStatusInfo = MutableLiveData<DepositApplyPaidEntity>()

    /**
     * Waits four seconds before each query so the payment has time to settle. On any error it
     * publishes DepositApplyPaidEntity(false), so observers always receive an unpaid result rather
     * than nothing.
     */
    fun getCheckOrderPayStatus(payOrderNo: Long) {
        launch(
            block = {
                delay(4 * 1000)
                val result = mDepositPayRepository.getCheckOrderPayStatus(payOrderNo)
                payStatusInfo.value = result
            },
            error = { title, msg ->
                payStatusInfo.value = DepositApplyPaidEntity(false)
            },
            isShowDialog = false
        )
    }

    /**
     * 设置格口故障
     */
    fun setCellFault(cellSn: String) {
        // Runs without a dialog, and any failure is dropped without being reported.
        launch(
            block = {
                mDepositOpenFailRepository.setCellFault(cellSn)
            },
            error = { title, msg ->

            },
            isShowDialog = false
        )
    }

    /**
     * 查询本地格口并发送开箱或检测指令
     */
    fun sendBoxOpenOrCheckCmd(cmdFrom: String, cellSn: String, pickupCode: String, reOpen: Boolean = false) {
        // The tps prefix marks log lines from a reopen attempt. An empty cellSn is rejected before
        // it reaches toInt.
        launch(
            block = {
                val tps = if (reOpen) "重新开箱," else ""
                if (cellSn.isEmpty()) {
                    LogController.createOperateLog(BaseApplication.instance, "操作日志", "存物", "${tps}格口信息返回空,单号:${pickupCode},格口:${cellSn}")
                    mStateLiveData.value = ErrorState("未查询到格口信息,请联系客服")
                    return@launch
                }

                val boxVo = BoxController.queryBoxInfoByBoxNo(BaseApplication.instance, cellSn.toInt())
                if (boxVo != null) {
                    // Always sends state 0; the box record supplies the desk address and box
                    // number.
                    sendBoxOpenOrCheckCmd(cmdFrom, 0, boxVo)
                } else {
                    LogController.createOperateLog(BaseApplication.instance, "操作日志", "存物", "${tps}未查询到本地格口信息,单号:${pickupCode},格口:${cellSn}")
                    mStateLiveData.value = ErrorState("未查询到本地格口信息,请联系客服")
                }
            }
        )
    }

    private fun sendBoxOpenOrCheckCmd(from: String, state: Int, boxVo: BoxVo) {
        EventBus.getDefault().post(
            BoardDriveEvent(
                1000, from, state,
                boxVo.getDeskAddressNo(),
                boxVo.getDeskAddressBoxNo()
            )
        )
    }

    /**
     * 取件单确认
     */
    fun confirmOrder(pickupCode: String, preOrderId: Long) {
        // Uses launch's default error handling and dialog setting, and discards the repository's
        // result.
        launch(
            block = {
                mDepositPickupRepository.confirmPickupOrder(pickupCode, preOrderId)
            }
        )
    }
}
