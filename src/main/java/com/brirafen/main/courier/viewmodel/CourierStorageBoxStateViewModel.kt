/*
 * Confirms or cancels a courier's parcel drop-off through the repository, then writes an operate
 * log and an analytics event for the outcome. A success result goes to confirmExpressIn or
 * cancelExpressIn, while a failure goes to mStateLiveData as an ErrorState. It also sends open or
 * check commands for a locker cell as BoardDriveEvent posts on EventBus. A state 1 request repeats
 * the command on a single-thread scheduled executor until stopCheck or onCleared shuts that
 * executor down.
 */
package com.brirafen.main.courier.viewmodel

import androidx.lifecycle.MutableLiveData

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.basiclib.util.UMEventUtil
import com.brirafen.basiclib.util.expand.toBackFaceDeskNo
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.main.courier.repository.CourierStorageBoxStateRepository
import com.brirafen.network.bean.CancelExpressIn
import com.brirafen.network.bean.ConfirmExpressIn
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.LogController

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

class CourierStorageBoxStateViewModel : BaseViewModel() {
    /**
     * Created lazily, so the repository is only built on the first confirm or cancel request.
     */
    private val boxStateRepository by lazy { CourierStorageBoxStateRepository() }
    /**
     * Carries only successful results; every failure is reported through mStateLiveData instead.
     */
    val confirmExpressIn = MutableLiveData<ConfirmExpressIn>()
    val cancelExpressIn = MutableLiveData<CancelExpressIn>()

    fun confirmExpressIn(
        expressNo: String, businessOrderId: String, smsType: String,
        type: Int, cellSn: String, isTimeOut: Boolean
    ) {
        // The second lambda handles failures reported by launch: it records the message as the
        // analytics result and posts it as an ErrorState, but writes no operate log.
        launch({
            // Set before the network call, so mType keeps this request's type even when the call
            // fails.
            mType = type
            val result = boxStateRepository.confirmExpressIn(businessOrderId, smsType)
            val userTypeValue = BaseApplication.instance.userTypeValue
            val loginUser = BaseApplication.instance.loginUser
            // The suffix marks timed-out exits in the log's action label; with isTimeOut false the
            // label stays plain.
            val chaoshi = if (isTimeOut) "(超时退出)" else ""
            // Both branches use the same log category and analytics event name; only the text
            // differs, either the success text or confirmMsg.
            if (result!!.isConfirmSuccess) {
                LogController.createOperateLog(
                    BaseApplication.instance, "派件日志", "确认入库$chaoshi",
                    "${userTypeValue}:${loginUser}确认入库成功,单号:${expressNo},格口:${cellSn}"
                )
                UMEventUtil.onEvent(
                    "confirmDelivery",
                    mutableMapOf("confirmDeliveryResult" to "确认入库成功")
                )
                confirmExpressIn.value = result
            } else {
                LogController.createOperateLog(
                    BaseApplication.instance, "派件日志", "确认入库$chaoshi",
                    "${userTypeValue}:${loginUser}确认入库失败,单号:${expressNo},原因:${result.confirmMsg}"
                )
                UMEventUtil.onEvent(
                    "confirmDelivery",
                    mutableMapOf("confirmDeliveryResult" to result.confirmMsg)
                )
                mStateLiveData.value = ErrorState(result.confirmMsg)
            }

        }, { _, msg ->
            UMEventUtil.onEvent(
                "confirmDelivery",
                mutableMapOf("confirmDeliveryResult" to msg)
            )
            mStateLiveData.value = ErrorState(msg)
        })
    }

    /**
     * mType takes type from confirm requests or stackOrder from cancel requests, whichever ran
     * last; mSetCellFault takes cellState from the last cancel request.
     */
    var mType = 1
    var mSetCellFault = 0

    fun cancelExpressIn(
        expressNo: String, businessOrderId: String,
        stackOrder: Int, cellSn: String,
        cellState: Int, isTimeOut: Boolean
    ) {
        launch({
            mType = stackOrder
            mSetCellFault = cellState
            // cellState goes to the repository unchanged; locally it only decides the fault note
            // in the success log.
            val result = boxStateRepository.cancelExpressIn(businessOrderId, cellState)
            val valueUserType = BaseApplication.instance.userTypeValue
            val userName = BaseApplication.instance.loginUser
            val chaoshi = if (isTimeOut) "(超时退出)" else ""
            if (result!!.isCancelSuccess) {
                val isFault =
                    if (1 == cellState) "，并设置格口故障" else ""
                LogController.createOperateLog(
                    BaseApplication.instance, "派件日志", "取消入库$chaoshi",
                    "${valueUserType}:${userName}取消入库成功,单号:${expressNo},格口:${cellSn}${isFault}"
                )
                UMEventUtil.onEvent(
                    "cancelDelivery",
                    mutableMapOf("cancelDeliveryResult" to "取消入库成功")
                )
                cancelExpressIn.value = result
            } else {
                LogController.createOperateLog(
                    BaseApplication.instance, "派件日志", "取消入库$chaoshi",
                    "${valueUserType}:${userName}取消入库失败,单号:${expressNo},原因:${result.cancelMsg}"
                )
                UMEventUtil.onEvent(
                    "cancelDelivery",
                    mutableMapOf("cancelDeliveryResult" to result.cancelMsg)
                )
                mStateLiveData.value = ErrorState(result.cancelMsg)
            }
        }, { _, msg ->
            mStateLiveData.value = ErrorState(msg)
        })
    }


    /**
     * Declared as var because stopCheck replaces it after shutting it down.
     */
    var mScheduledExecutorService: ScheduledExecutorService = Executors.newScheduledThreadPool(1)


    fun sendBoxOpenOrCheckCmd(cmdFrom: String, state: Int, cellSn: Int) {

        launch({
            // The cell is looked up by number in the local box table; a null result produces the
            // customer-service ErrorState below.
            val cellInfo = BoxController.queryBoxInfoByBoxNo(BaseApplication.instance, cellSn)
            cellInfo?.let {
                // state 1 repeats the command every 500 ms until stopCheck()
                if (state == 1) {
                    // Zero initial delay sends the first command at once; each later run starts
                    // 500 ms after the previous post returns.
                    mScheduledExecutorService.scheduleWithFixedDelay({
                        // cellInfo is a BoxVo, so this calls the private overload rather than the
                        // public method again.
                        sendBoxOpenOrCheckCmd(cmdFrom, state, cellInfo)
                    }, 0, 500, TimeUnit.MILLISECONDS)
                } else {
                    sendBoxOpenOrCheckCmd(cmdFrom, state, cellInfo)
                }
            } ?: run {
                mStateLiveData.value = ErrorState("未查询到本地格口信息,请联系客服")
            }
        })
    }

    private fun sendBoxOpenOrCheckCmd(className: String, type: Int, cellInfo: BoxVo) {
        EventBus.getDefault()
            .post(
                BoardDriveEvent(
                    1000,
                    className,
                    type,
                    if (BaseApplication.instance.isDoubleFacedCheck()) {
                        cellInfo.deskAddressNo.toBackFaceDeskNo()
                    } else {
                        cellInfo.deskAddressNo
                    },
                    cellInfo.deskAddressBoxNo
                )
            )
    }

    /**
     * Stops every repeating task at once. A fresh executor takes the next state 1 request, as a
     * shut down one would reject it.
     */
    fun stopCheck() {
        // Shutdown cancels the pending periodic runs but does not interrupt a post that is already
        // in progress.
        mScheduledExecutorService.shutdown()
        mScheduledExecutorService = Executors.newScheduledThreadPool(1)
    }

    override fun onCleared() {
        super.onCleared()
        // No replacement executor is created here, since the ViewModel is being discarded.
        mScheduledExecutorService.shutdown()
    }
}
