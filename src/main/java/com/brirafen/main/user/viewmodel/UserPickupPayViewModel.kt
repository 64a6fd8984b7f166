/*
 * Drives the paid phone-pickup screen. It stores the queried pay-timeout status in LiveData and
 * reports open failures as error states. Once payment is done, it looks up the cell in the local
 * database and posts a board-drive event to open it, with the loading flag turned false on every
 * failure path.
 */
package com.brirafen.main.user.viewmodel

import androidx.lifecycle.MutableLiveData
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.main.user.repository.UserPickupPayRepository
import com.brirafen.network.bean.ApplyExpressOutByPassword
import com.brirafen.network.bean.QueryPayOverTimeStatus
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.controller.BoxController
import org.greenrobot.eventbus.EventBus

class UserPickupPayViewModel : BaseViewModel() {

    private val payStateRepository by lazy { UserPickupPayRepository() }

    /**
     * 手机取件,支付完成 开箱loading
     */
    val payCompleteOpenBoxLoading = MutableLiveData<Boolean>()

    /**
     * 查询的支付状态
     */
    val payStateInfo = MutableLiveData<QueryPayOverTimeStatus?>()

    /**
     * 查询支付超时支付状态
     */
    fun queryPayOverTimeStatus(payOrderNo: String) {
        // The repository result replaces payStateInfo, and a failure message goes to
        // mStateLiveData, with no dialog shown.
        launch({ payStateInfo.value = payStateRepository.queryPayOverTimeStatus(payOrderNo) }, { _, msg ->
            mStateLiveData.value = ErrorState(msg)
        }, isShowDialog = false)
    }

    /**
     * 不上报格口故障,只提示开箱失败
     */
    fun setCellFault(cellSn: String) {
        // Posts the same error message whether the block completes or fails, so the user always
        // sees an open failure.
        launch({
            mStateLiveData.value = ErrorState("开箱失败，请联系客服！")
        }, { _, msg ->
            mStateLiveData.value = ErrorState("开箱失败，请联系客服！")
        }, isShowDialog = false)
    }

    /**
     * 手机取件,支付完成 开箱指令
     */
    fun sendBoxOpenOrCheckCmd(cmdFrom: String, boxInfo: ApplyExpressOutByPassword) {
        launch({
            payCompleteOpenBoxLoading.value = true;
            // A null or empty cellSn stops before the database lookup.
            if (boxInfo.cellSn.isNullOrEmpty()) {
                payCompleteOpenBoxLoading.value = false;
                mStateLiveData.value = ErrorState("未查询到格口信息,请联系客服")
                return@launch
            }
            // cellSn is parsed as an Int box number for the local lookup, and non-numeric text
            // makes toInt throw.
            val boxInfoVo =
                BoxController.queryBoxInfoByBoxNo(BaseApplication.instance, boxInfo.cellSn.toInt())
            if (boxInfoVo != null) {
                // Passes state 0 to the private overload, which only builds and posts the event.
                sendBoxOpenOrCheckCmd(cmdFrom, 0, boxInfoVo)
            } else {
                payCompleteOpenBoxLoading.value = false;
                mStateLiveData.value = ErrorState("未查询到本地格口信息,请联系客服")
            }
        }, { _, msg ->
            payCompleteOpenBoxLoading.value = false;
        })
    }

    /**
     * 发送开门指令广播
     */
    private fun sendBoxOpenOrCheckCmd(from: String, state: Int, box: BoxVo) {
        // The event carries the fixed command 1000, the source, the state, and the box's desk
        // address and box number.
        val event = BoardDriveEvent(
            1000,
            from,
            state,
            box.deskAddressNo,
            box.deskAddressBoxNo
        )
        // Opening happens wherever this event is subscribed on the default EventBus.
        EventBus.getDefault().post(event)
    }

}
