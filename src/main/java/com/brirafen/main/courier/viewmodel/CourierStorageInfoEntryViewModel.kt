/*
 * Runs the courier's parcel deposit flow: it checks the entered data, applies for storage through
 * the repository, looks up company and mobile by express number, sends an open-cell command and
 * cancels a deposit. Network work runs inside the inherited launch helper, which takes a success
 * block and an error callback receiving (code, msg). Successful results go out through the three
 * LiveData fields, and every failure becomes an ErrorState on mStateLiveData. The apply and cancel
 * calls each write an operate log and an analytics event on both the success and failure outcomes.
 */
package com.brirafen.main.courier.viewmodel

import androidx.lifecycle.MutableLiveData
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.basiclib.util.UMEventUtil
import com.brirafen.basiclib.util.expand.toBackFaceDeskNo
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.main.courier.repository.CourierStorageInfoEntryRepository
import com.brirafen.network.bean.ApplyExpressIn
import com.brirafen.network.bean.CancelExpressIn
import com.brirafen.network.bean.QueryExpressCompanyAndMobileByExpressNo
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.LogController
import org.greenrobot.eventbus.EventBus

class CourierStorageInfoEntryViewModel : BaseViewModel() {

    /**
     * Created only on first access, so the repository is built only when a request is made.
     */
    private val storageInfoEntryRepository by lazy { CourierStorageInfoEntryRepository() }

    val applyExpressIn = MutableLiveData<ApplyExpressIn>()

    val queryExpressCompanyAndMobile = MutableLiveData<QueryExpressCompanyAndMobileByExpressNo>()

    val cancelExpressIn = MutableLiveData<CancelExpressIn>()

    /**
     * 确认入库信息
     *
     * @param boxType    箱型
     * @param expressNumber 快递单号
     * @param receiptMobile 收件人手机号
     * @param expressCompanyId  快递公司ID
     * @param smsType 短信选项
     */
    fun confirmStorageInfo(boxType: Int, expressNumber: String, receiptMobile: String, expressCompanyId: Int, smsType: String) {
        // Checks run in order, and only the first failing one is reported; e.g. an empty number
        // and an empty mobile show just the number error, and no request is sent.
        if (expressNumber.isEmpty()) {
            mStateLiveData.value = ErrorState("请输入运单号")
        } else if (receiptMobile.isEmpty()) {
            mStateLiveData.value = ErrorState("请输收件人手机号")
        } else if (receiptMobile.length < 11) {
            mStateLiveData.value = ErrorState("请输正确的手机号")
        } else if (expressCompanyId == -1) {
            mStateLiveData.value = ErrorState("请选择快递公司")
        } else {
            launch({
                val applyIn =
                    storageInfoEntryRepository.confirmStorageInfo(boxType, expressNumber, receiptMobile, expressCompanyId, smsType)
                // The user type and login phone are joined as "user:phone" at the start of every
                // log text below.
                val user = BaseApplication.getInstance().userTypeValue
                val phone = BaseApplication.getInstance().loginUser
                if (applyIn!!.isApplySuccess) {
                    //申请入库成功
                    LogController.createOperateLog(
                        BaseApplication.getInstance(),
                        "派件日志", "申请入库", "$user:$phone" + "申请入库成功,单号:" + expressNumber
                                + ",格口:" + applyIn.cellSn
                    )
                    // Only the success event carries boxNo, taken from the assigned cell.
                    val hashMap = mutableMapOf<String, String>()
                    hashMap["boxNo"] = applyIn.cellSn
                    hashMap["applyDeliveryResult"] = "申请投柜成功"
                    UMEventUtil.onEvent("applyDelivery", hashMap)
                    applyExpressIn.value = applyIn
                } else {
                    //申请入库失败
                    LogController.createOperateLog(
                        BaseApplication.getInstance(),
                        "派件日志", "申请入库", "$user:$phone" + "申请入库失败,单号:" + expressNumber
                                + ",原因:" + applyIn.applyMsg
                    )
                    val hashMap = mutableMapOf<String, String>()
                    hashMap["applyDeliveryResult"] = applyIn.applyMsg
                    UMEventUtil.onEvent("applyDelivery", hashMap)
                    // The server's refusal message is shown to the user and also used in the log
                    // and analytics.
                    mStateLiveData.value = ErrorState(applyIn.applyMsg)
                }
            }, { code, msg ->
                mStateLiveData.value = ErrorState(msg)
                // A request error is reported to analytics with its message; no operate log is
                // written and the code is not used.
                val hashMap = mutableMapOf<String, String>()
                hashMap["applyDeliveryResult"] = msg
                UMEventUtil.onEvent("applyDelivery", hashMap)
            })
        }
    }


    /**
     * 查询快递公司和手机号
     * @param expressNumber 快递单号
     */
    fun queryExpressCompanyAndMobileByExpressNo(expressNumber: String) {
        // An empty number is ignored silently, with no error state. The lookup passes isShowDialog
        // = false.
        if (expressNumber.isNotEmpty()) {
            launch({
                val result = storageInfoEntryRepository.queryExpressCompanyAndMobileByExpressNo(expressNumber)
                queryExpressCompanyAndMobile.value = result
            }, { code, msg ->
                mStateLiveData.value = ErrorState(msg)
            }, isShowDialog = false)
        }
    }


    /**
     * 发送开柜指令
     */
    fun sendBoxOpenCmd(cmdFrom: String, cellSn: Int) {
        launch({
            // The cell number is resolved to a local box record that holds the board address and
            // the box number on that board.
            val boxInfo = BoxController.queryBoxInfoByBoxNo(BaseApplication.getInstance(), cellSn)
            if (boxInfo != null) {
                // The command is posted to EventBus and not sent directly, so whichever component
                // handles BoardDriveEvent drives the board.
                EventBus.getDefault().post(
                    BoardDriveEvent(
                        1000,
                        cmdFrom,
                        0,
                        if (BaseApplication.getInstance().isDoubleFacedCheck) {
                            // On double-faced cabinets, the board address is converted to its
                            // back-face form before sending.
                            boxInfo.deskAddressNo.toBackFaceDeskNo()
                        } else {
                            boxInfo.deskAddressNo
                        },
                        boxInfo.deskAddressBoxNo
                    )
                )
            } else {
                // Without a local record, no command is posted.
                mStateLiveData.value = ErrorState("未查询到本地格口信息,请联系客服")
            }
        })
    }

    /**
     * Holds the fault flag of the latest cancel call. It is set when the request starts, so it
     * changes even if the request fails.
     */
    var mSetCellFault: Int = 0
    fun cancelExpressIn(
        expressNumber: String,
        businessOrderId: String,
        cellSn: String,
        setCellFault: Int,
        isTimeOut: Boolean
    ) {
        // A cancel with setCellFault 1 adds a cell-fault note to the success log, and isTimeOut
        // adds a timeout suffix to the log action title.
        launch({
            mSetCellFault = setCellFault
            val result = storageInfoEntryRepository.cancelExpressIn(businessOrderId, setCellFault)
            val user = BaseApplication.getInstance().userTypeValue
            val phone = BaseApplication.getInstance().loginUser
            if (result!!.isCancelSuccess) {
                //取消入库成功
                LogController.createOperateLog(
                    BaseApplication.getInstance(),
                    "派件日志", "取消入库${if (isTimeOut) "(超时退出)" else ""}",
                    "$user:$phone" + "取消入库成功,单号:" + expressNumber
                            + ",格口:" + cellSn
                            + if (setCellFault == 1) "，并设置格口故障" else ""
                )
                val hashMap = mutableMapOf<String, String>()
                hashMap["cancelDeliveryResult"] = "取消入库成功"
                UMEventUtil.onEvent("cancelDelivery", hashMap)
                cancelExpressIn.value = result
            } else {
                //取消入库失败
                LogController.createOperateLog(
                    BaseApplication.getInstance(),
                    "派件日志", "取消入库${if (isTimeOut) "(超时退出)" else ""}",
                    "$user:$phone" + "取消入库失败,单号:" + expressNumber
                            + ",原因:" + result.cancelMsg
                )
                // As with the apply call, the server's cancel message goes to analytics and to the
                // error state.
                val hashMap = mutableMapOf<String, String>()
                hashMap["cancelDeliveryResult"] = result.cancelMsg
                UMEventUtil.onEvent("cancelDelivery", hashMap)
                mStateLiveData.value = ErrorState(result.cancelMsg)
            }
        }, { code, msg ->
            mStateLiveData.value = ErrorState(msg)
        })

    }
}
