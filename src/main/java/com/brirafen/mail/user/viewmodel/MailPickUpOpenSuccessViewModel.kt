/*
 * Handles the step after a pickup cell has opened: it reports the retrieval to the server and can
 * open a cell again on request. Both public methods run inside BaseViewModel's launch.
 * Confirmation outcomes go only to the operate log, while problems in the open path are posted to
 * mStateLiveData as ErrorState messages. An open request becomes a BoardDriveEvent on the default
 * EventBus only after the server accepts the cell and the box is found locally.
 */
package com.brirafen.mail.user.viewmodel

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.mail.user.repository.MailPickUpOpenSuccessRepository
import com.brirafen.network.bean.ApplyExpressOutByPasswordEntity
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.LogController
import org.greenrobot.eventbus.EventBus

class MailPickUpOpenSuccessViewModel : BaseViewModel() {

    /**
     * Created on first use and kept for the life of the view model.
     */
    private val openSuccessRepository: MailPickUpOpenSuccessRepository by lazy {
        MailPickUpOpenSuccessRepository()
    }

    /**
     * 确认取件状态
     */
    fun postConfirmRetrieve(mOrderId: String) {
        launch({
            val result = openSuccessRepository.postConfirmRetrieve(mOrderId)
            // Success and the server's excuteMsg are only logged; nothing is shown to the user
            // either way.
            if (result.excuteResult) {
                LogController.createOperateLog(
                    BaseApplication.getInstance(),
                    "操作日志",
                    "取退件",
                    "确认取件状态成功,单号:${mOrderId}"
                )
            } else {
                LogController.createOperateLog(
                    BaseApplication.getInstance(),
                    "操作日志",
                    "取退件",
                    "确认取件状态异常,单号:${mOrderId},异常:${result.excuteMsg}"
                )
            }
        }, { _, error ->
            LogController.createOperateLog(
                BaseApplication.getInstance(),
                "操作日志",
                "取退件",
                "确认取件状态异常,单号:${mOrderId},异常:$error"
            )
        })
    }


    /** 主动开箱 */
    fun sendBoxOpenOrCheckCmd(cmdFrom: String, boxInfo: ApplyExpressOutByPasswordEntity) {
        launch({
            val cellSn = boxInfo.cellSn
            // The checks run in order, and each failure sets one ErrorState and stops: missing
            // cell number, no server answer, server rejection, then no local box.
            if (cellSn.isNullOrEmpty()) {
                mStateLiveData.value = ErrorState("未查询到格口信息,请联系客服")
                return@launch
            }
            val result = openSuccessRepository.checkOrderInBoxCell(cellSn)
            if (result == null) {
                mStateLiveData.value = ErrorState("当前格口异常，请联系客服")
                return@launch
            }
            if (!result.excuteResult) {
                mStateLiveData.value = ErrorState(result.excuteMsg)
                return@launch
            }
            // cellSn.toInt() throws NumberFormatException for a non-numeric value such as "A3"; a
            // value like "12" looks up box 12.
            val boxVo = BoxController.queryBoxInfoByBoxNo(
                BaseApplication.getInstance(),
                cellSn.toInt()
            )
            if (boxVo != null) {
                // State 0 is passed to the private overload, which copies the box's desk address
                // and desk box number into the event.
                sendBoxOpenOrCheckCmd(cmdFrom, 0, boxVo)
            } else {
                mStateLiveData.value = ErrorState("未查询到本地格口信息,请联系客服")
            }
        })
    }


    private fun sendBoxOpenOrCheckCmd(from: String, state: Int, box: BoxVo) {
        EventBus.getDefault().post(
            BoardDriveEvent(
                1000, from, state, box.deskAddressNo, box.deskAddressBoxNo
            )
        )
    }
}
