/*
 * Runs the refuse flow for a collected item and sends compartment open or check commands.
 * startRefusedOrder calls the repository, then sets refuseResult on success, or posts an
 * ErrorState and writes a log on failure or exception. Compartment commands look up the local
 * BoxVo and post a BoardDriveEvent on EventBus. A state-1 command repeats on the scheduler until a
 * later state-1 call or onCleared cancels it.
 */
package com.brirafen.mail.collection.viewmodel

import androidx.lifecycle.MutableLiveData
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.mail.collection.repository.CollectionRefuseRepository
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.LogController
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

class CollectionRefuseViewModel : BaseViewModel() {
    /**
     * A single-thread pool, so repeated posts never run concurrently with each other.
     */
    private val mScheduledExecutorService by lazy { Executors.newScheduledThreadPool(1) }
    /**
     * Holds the only repeating command, so the next state-1 call or onCleared can cancel it.
     */
    private var mOpenCmdFuture: ScheduledFuture<*>? = null

    private val collectionRefuseRepository by lazy { CollectionRefuseRepository() }
    val refuseResult = MutableLiveData<Boolean>()

    fun startRefusedOrder(boxNo: Int, reason: String, orderId: String) {
        launch({
            val requestResult = collectionRefuseRepository.startRefusedOrder(reason, orderId)
            // A request that completes but reports failure lands here, while thrown errors go to
            // the error lambda below.
            if (requestResult.excuteResult) {
                refuseResult.value = true
            } else {
                mStateLiveData.value = ErrorState("${requestResult.excuteMsg}")
                LogController.createOperateLog(
                    BaseApplication.instance,
                    "寄件日志",
                    "拒收结果",
                    "${BaseApplication.instance.userTypeValue}:" + "${BaseApplication.instance.loginUser}" +
                            "拒收失败," + "${requestResult.excuteMsg}" + ",单号:$orderId,格口:$boxNo"
                )
            }
        }, { _, errMsg ->
            mStateLiveData.value = ErrorState("$errMsg")
            // Messages of 100 characters or more are cut to their first 50: a 120-character
            // message logs 50, and a 99-character message logs in full.
            LogController.createAlarmLog(
                BaseApplication.instance,
                "接口日志",
                "拒收结果",
                "${BaseApplication.instance.userTypeValue}:" +
                        "${BaseApplication.instance.loginUser}" +
                        "拒收接口异常,单号:$orderId," +
                        "${if (errMsg.length >= 100) errMsg.substring(0, 50) else errMsg}"
            )
        })
    }


    /********************   开箱  ********************************/
    fun sendBoxOpenOrCheckCmd(cmdFrom: String, state: Int, cellSn: Int) {
        launch({
            val boxVoInfo = BoxController.queryBoxInfoByBoxNo(BaseApplication.instance, cellSn)
            if (boxVoInfo != null) {
                if (state == 1) {
                    // state 1 is resent every 500 ms
                    mOpenCmdFuture?.cancel(false)
                    // With an initial delay of 0, the first post is immediate. Each later post
                    // follows 500 ms after the previous one ends.
                    mOpenCmdFuture = mScheduledExecutorService.scheduleWithFixedDelay({
                        sendBoxOpenOrCheckCmd(cmdFrom, state, boxVoInfo)
                    }, 0, 500, TimeUnit.MILLISECONDS)
                } else {
                    sendBoxOpenOrCheckCmd(cmdFrom, state, boxVoInfo)
                }
            } else {
                // Without a local box row, no command is posted and no repeat is scheduled.
                mStateLiveData.value = ErrorState("未查询到本地格口信息,请联系客服")
            }
        })
    }

    private fun sendBoxOpenOrCheckCmd(cmdFrom: String, state: Int, boxVoInfo: BoxVo) {
        EventBus.getDefault().post(
            BoardDriveEvent(
                1000, cmdFrom, state,
                boxVoInfo.deskAddressNo, boxVoInfo.deskAddressBoxNo
            )
        )
    }

    fun setCellFault(boxNo: Int) {
        launch({
            collectionRefuseRepository.setCellFault(boxNo.toString())
            // The error is shown even when the report succeeds, because the opening itself failed.
            mStateLiveData.value = ErrorState("开箱失败，请联系客服！")
        }, { _, errMsg ->
            mStateLiveData.value = ErrorState("开箱失败，请联系客服！")
        }, isShowDialog = false)
    }

    override fun onCleared() {
        super.onCleared()
        mOpenCmdFuture?.cancel(false)
        // Runs after the cancel so no scheduled post outlives the view model.
        mScheduledExecutorService.shutdownNow()
    }
}
