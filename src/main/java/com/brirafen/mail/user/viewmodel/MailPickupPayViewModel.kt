/*
 * Exposes pickup-payment and box-opening operations to the UI. Repository calls run inside launch,
 * query results land in payStateInfo, and failures reach mStateLiveData as ErrorState messages.
 * Opening a box looks up the cell number in the local box table, then posts a BoardDriveEvent on
 * the default EventBus.
 */
package com.brirafen.mail.user.viewmodel

import androidx.lifecycle.MutableLiveData
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.mail.user.repository.MailPickupPayRepository
import com.brirafen.network.bean.ApplyExpressOutByPasswordEntity
import com.brirafen.network.bean.QueryPayOverTimeStatus
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.controller.BoxController
import org.greenrobot.eventbus.EventBus

class MailPickupPayViewModel : BaseViewModel() {
    private val payStateRepository by lazy { MailPickupPayRepository() }

    val payStateInfo = MutableLiveData<QueryPayOverTimeStatus>()

    /**
     * 查询超时支付状态
     */
    fun queryPayOverTimeStatus(payOrderNo: String) {
        launch({
            val payState = payStateRepository.queryPayOverTimeStatus(payOrderNo)
            payStateInfo.value = payState
        }, { _, mag ->
            mStateLiveData.value = ErrorState(mag)
        }, isShowDialog = false)
    }

    /**
     * 设置故障格口
     */
    fun setCellFault(cellSn: String) {
        launch({
            payStateRepository.setCellFault(cellSn)
            // The same error message is shown even when marking the cell as faulty succeeds, so
            // the user sees an opening failure either way.
            mStateLiveData.value = ErrorState("开箱失败，请联系客服！")
        }, { _, mag ->
            mStateLiveData.value = ErrorState("开箱失败，请联系客服！")
        }, isShowDialog = false)
    }

    /**
     * 开箱或检查
     */
    fun sendBoxOpenOrCheckCmd(cmdFrom: String, boxInfo: ApplyExpressOutByPasswordEntity) {
        launch({
            val cellSn = boxInfo.cellSn
            // A null or empty cellSn ends here with an error, and no event is posted.
            if (cellSn.isNullOrEmpty()) {
                mStateLiveData.value = ErrorState("未查询到格口信息,请联系客服")
            } else {
                // cellSn must be numeric: toInt throws on a value such as "A1", and that exception
                // is left to launch.
                val boxVo = BoxController.queryBoxInfoByBoxNo(BaseApplication.getInstance(), cellSn.toInt())
                if (boxVo != null) {
                    sendBoxOpenOrCheckCmd(cmdFrom, 0, boxVo)
                } else {
                    mStateLiveData.value = ErrorState("未查询到本地格口信息,请联系客服")
                }
            }
        })
    }

    private fun sendBoxOpenOrCheckCmd(from: String, state: Int, box: BoxVo) {
        // The event carries the fixed code 1000, the caller's source tag, the state (always 0 from
        // the public overload), and the box's desk address and its box number within that desk.
        val event = BoardDriveEvent(1000, from, state, box.deskAddressNo, box.deskAddressBoxNo)
        EventBus.getDefault().post(event)
    }
}
