/*
 * Runs the deposit payment steps in coroutines through the base class's launch helper and hands
 * their results to the screen through LiveData. Payment status checks wait four seconds before
 * querying. Order cancellation reports either its result or a force-back signal. Cell-fault
 * reports ignore failures. Box opening looks up the cell in the local database, then posts a board
 * event on EventBus. Failures reach mStateLiveData as ErrorState, except for status checks and
 * force-back cancels, which report through their own LiveData.
 */
package com.brirafen.deposit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.deposit.repository.DepositOpenFailRepository
import com.brirafen.deposit.repository.DepositPayRepository
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.network.bean.DepositApplyPaidEntity
import com.brirafen.network.bean.DepositCancelApplyExpressInEntity
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.LogController
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus

/**
 * Desc:存件支付的也业务逻辑
 */
class DepositPayViewModel : BaseViewModel() {

    private val mDepositPayRepository by lazy { DepositPayRepository() }

    private val mDepositOpenFailRepository by lazy { DepositOpenFailRepository() }

    /**
     * Set on both success and failure. A failed query posts DepositApplyPaidEntity(false), and
     * isManual is copied onto the entity so observers can tell manual checks from automatic ones.
     */
    val payStatusInfo = MutableLiveData<DepositApplyPaidEntity>()

    val payCancelInfo = MutableLiveData<DepositCancelApplyExpressInEntity>()

    /**
     * Only ever set to true, after a forceBack cancel, whether that cancel succeeded or failed.
     */
    val forceBackState = MutableLiveData<Boolean>()


    /**
     * 查询支付状态
     * 查询订单状态
     * @param payOrderNo 支付单号
     */
    fun getCheckOrderPayStatus(payOrderNo: Long, isManual: Boolean) {
        launch({
            // Every query waits 4000 ms first. The loading dialog is shown only for manual checks,
            // because isShowDialog is set to isManual.
            delay(1000 * 4)
            val entity = mDepositPayRepository.getCheckOrderPayStatus(payOrderNo)
            entity.isManual = isManual
            payStatusInfo.value = entity
        }, { _, _ ->
            val entity = DepositApplyPaidEntity(false)
            entity.isManual = isManual
            payStatusInfo.value = entity
        },
            isShowDialog = isManual)
    }

    /**
     * 取消订单
     * @param forceBack 是否是强制返回（如果是：成功或失败都只发出强制返回状态）
     */
    fun cancelOrder(payOrderNo: Long, setFault: Int, forceBack: Boolean = false) {
        launch({
            val cancelEntity = mDepositOpenFailRepository.cancelDepositOrder(payOrderNo, setFault)
            // With forceBack, the cancel result is dropped and only the back signal is sent.
            if (forceBack) {
                forceBackState.value = true
            } else {
                payCancelInfo.value = cancelEntity
            }
        }, { _, msg ->
            if (forceBack){
                forceBackState.value = true
            }else{
                mStateLiveData.value = ErrorState(msg)
            }
        })
    }


    /**
     * 设置柜子故障
     */
    fun setCellFault(cellSn: String) {
        // The error handler is empty, so a failed fault report is silent.
        launch({
            mDepositOpenFailRepository.setCellFault(cellSn)
        }, { _, _ -> },
            isShowDialog = false)
    }



    /**
     * 发送指令给主板板开箱
     */
    fun sendBoxOpenOrCheckCmd(cmdFrom: String, cellSn: String, depositPhone: String, reOpen: Boolean = false) {
        launch({
            val againOpenTip = if (reOpen) {
                "重新开箱,"
            } else ""

            // An empty cell number is logged and reported before toInt is reached.
            if (cellSn.isEmpty()){
                //  格口信息返回为空
                LogController.createOperateLog(
                    BaseApplication.instance, "操作日志", "存物", "${againOpenTip}格口信息返回空,单号:$depositPhone,格口:${cellSn}")
                mStateLiveData.value = ErrorState("未查询到格口信息,请联系客服")
                return@launch
            }

            val boxBean = BoxController.queryBoxInfoByBoxNo(BaseApplication.instance, cellSn.toInt())

            if (null != boxBean) {
                // This path always passes status 0.
                sendBoxOpenOrCheckCmd(cmdFrom, 0, boxBean)
            } else {
                LogController.createOperateLog(BaseApplication.instance, "操作日志", "存物", "${againOpenTip}未查询到本地格口信息,单号:$depositPhone,格口:${cellSn}")
                mStateLiveData.value = ErrorState("未查询到本地格口信息,请联系客服")
            }
        })
    }

    /**
     * 发送指令给主板板开箱
     */
    private fun sendBoxOpenOrCheckCmd(cmdFrom: String, status: Int, boxInfo: BoxVo) {
        // The event code is fixed at 1000. The board address and box number come from the local
        // BoxVo record.
        val boardDriveEvent =
            BoardDriveEvent(1000, cmdFrom, status, boxInfo.getDeskAddressNo(), boxInfo.getDeskAddressBoxNo())
        EventBus.getDefault().post(boardDriveEvent)
    }
}
