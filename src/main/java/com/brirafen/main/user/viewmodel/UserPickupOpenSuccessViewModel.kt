/*
 * Handles the two steps that follow a successful password pickup: confirming the pickup with the
 * server and re-sending an open command to a box cell. Confirmation first records the order in a
 * local shadow table keyed by express id, then calls the repository, and removes that row only
 * after the server confirms. Observers get results through confirmExpressOutInfo on success, or as
 * an ErrorState on mStateLiveData. Reopening checks the cell through the repository and the local
 * box table, then posts a board command on the default EventBus.
 */
package com.brirafen.main.user.viewmodel

import androidx.lifecycle.MutableLiveData
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.basiclib.util.UMEventUtil
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.main.user.repository.UserPickupOpenSuccessRepository
import com.brirafen.network.bean.ApplyExpressOutByPassword
import com.brirafen.network.bean.ConfirmExpressOutByPassword
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.bean.OrderShadowVo
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.LogController
import com.brirafen.sqlitelib.controller.OrderShadowController
import org.greenrobot.eventbus.EventBus

class UserPickupOpenSuccessViewModel : BaseViewModel() {

    /**
     * Created on first use and shared by both public calls.
     */
    private val pickupSuccessRepository: UserPickupOpenSuccessRepository by lazy { UserPickupOpenSuccessRepository() }

    /**
     * Set only when the server confirms the pickup; failures go to mStateLiveData instead.
     */
    val confirmExpressOutInfo: MutableLiveData<ConfirmExpressOutByPassword> = MutableLiveData()

    /**
     * 密码开箱成功后确认取件状态
     */
    fun confirmExpressOutByPassword(
        password: String,
        preSendOrderId: String,
        expressId: String
    ) {
        launch({
            // 队列表存储一下
            val orderShadowVo = OrderShadowController.queryOrderByOrder(
                BaseApplication.instance,
                expressId
            )
            // A missing row is inserted with upflag 2. An existing row is only updated when its
            // upflag differs from 2, so repeated calls for the same express id reuse the row
            // instead of adding another.
            if (orderShadowVo == null) {
                val vo = OrderShadowVo(
                    0L,
                    "0,0,0,0",
                    password,
                    expressId,
                    System.currentTimeMillis(),
                    preSendOrderId,
                    "0",
                    0,
                    2
                )
                OrderShadowController.insertOrderShadow(BaseApplication.instance, vo)
            } else {
                if (orderShadowVo.upflag != 2) {
                    OrderShadowController.updateOrderIDCodeByUpFlag(
                        BaseApplication.instance,
                        expressId,
                        2
                    )
                }
            }
            // 发送确认取件
            val confirmResult =
                pickupSuccessRepository.confirmExpressOutByPassword(password, preSendOrderId)
            // Both branches send the same "confirmPickup" event key, with a fixed text on success
            // and the server's confirmMsg on failure.
            if (confirmResult.isConfirmSuccess) {
                // 确认取件成功的提示
                val confirmEventData = LinkedHashMap<String, String>()
                confirmEventData["confirmPickupResult"] = "确认取件成功"
                UMEventUtil.onEvent("confirmPickup", confirmEventData)

                this.confirmExpressOutInfo.value = confirmResult
                // The row is removed only here, so after a failed or thrown confirmation it stays
                // in the table; the log messages call that path offline confirmation.
                OrderShadowController.deleteOrderIDByOrder(BaseApplication.instance, expressId)
            } else {
                // 确认取件失败日志记录 
                LogController.createOperateLog(
                    BaseApplication.instance,
                    "派件日志", "用户取件,开箱成功",
                    "确认取件状态失败，走离线确认订单(${expressId})：${confirmResult.confirmMsg}"
                )

                val confirmEventData = LinkedHashMap<String, String>()
                confirmEventData["confirmPickupResult"] = confirmResult.confirmMsg
                UMEventUtil.onEvent("confirmPickup", confirmEventData)

                mStateLiveData.value = ErrorState(confirmResult.confirmMsg)
            }
        }, { _, error ->

            // 确认取件异常日志记录
            LogController.createOperateLog(
                BaseApplication.instance,
                "派件日志", "用户取件,开箱成功",
                "确认取件状态异常，请求异常, 走离线确认订单($expressId)."
            )

            // The error callback only logs and reports the event; it posts no ErrorState, so
            // observers receive nothing when the request throws.
            val confirmEventData = LinkedHashMap<String, String>()
            confirmEventData["confirmPickupResult"] = error
            UMEventUtil.onEvent("confirmPickup", confirmEventData)

        })
    }

    /**
     * 密码开箱成功,发起板子串口指令
     */
    fun sendBoxOpenOrCheckCmd(
        cmdFrom: String, boxInfo: ApplyExpressOutByPassword
    ) {
        launch({
            // 根据boxNo查询到boardAddress
            val cellSn = boxInfo.cellSn
            // cellSn is later parsed with toInt, so past this check it must also be a numeric
            // string.
            if (cellSn.isNullOrEmpty()) {
                mStateLiveData.value = ErrorState("未查询到格口信息,请联系客服")
                return@launch
            }
            // A null entity and a false excuteResult both end with an ErrorState; only a true
            // result moves on to the local box lookup.
            val entity = pickupSuccessRepository.checkOrderInBoxCell(cellSn)
            if (null == entity) {
                mStateLiveData.value = ErrorState("再次开箱失败，请联系客服")
                return@launch
            }
            if (entity.excuteResult) {
                // The local box table is looked up by the numeric box number, so a cellSn of "12"
                // queries box 12.
                val boxVoInfo =
                    BoxController.queryBoxInfoByBoxNo(BaseApplication.instance, cellSn.toInt())
                if (null != boxVoInfo) {
                    // Reopening a box sends a cmdType of 0.
                    sendBoxOpenOrCheckCmd(cmdFrom, 0, boxVoInfo)
                } else {
                    mStateLiveData.value = ErrorState("未查询到本地格口信息,请联系客服")
                }
            } else {
                mStateLiveData.value = ErrorState(entity.excuteMsg)
            }
        })
    }

    /**
     * Builds a BoardDriveEvent from the box's deskAddressNo and deskAddressBoxNo, with 1000 as its
     * first argument, and posts it to the default EventBus for its subscribers.
     */
    private fun sendBoxOpenOrCheckCmd(cmdFrom: String, cmdType: Int, boxInfo: BoxVo) {
        val resultEvent = BoardDriveEvent(
            1000,
            cmdFrom,
            cmdType, boxInfo.deskAddressNo, boxInfo.deskAddressBoxNo
        )
        EventBus.getDefault().post(resultEvent)
    }


}
