/*
 * Loads retained orders, runs the recycle-out steps (apply, then confirm) and sends cell open or
 * check commands. Each action runs inside BaseViewModel's launch, which takes a success block and
 * an error block. Results go to observers through the three LiveData fields or through
 * mStateLiveData. Apply and confirm each write an operate log (user type, login user and order
 * number) before they publish the response. The cell command is posted on the EventBus.
 */
package com.brirafen.main.courier.viewmodel

import androidx.lifecycle.MutableLiveData
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.basiclib.util.expand.toBackFaceDeskNo
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.main.courier.repository.CourierListRepository
import com.brirafen.network.bean.ApplyExpressOut
import com.brirafen.network.bean.ConfirmExpressOut
import com.brirafen.network.bean.Message
import com.brirafen.network.bean.OrderInBoxList
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.LogController
import org.greenrobot.eventbus.EventBus

class CourierRetentionListViewModel : BaseViewModel() {
    /**
     * Created on first use, so a view model that never loads data never builds a repository.
     */
    private val courierListRepository: CourierListRepository by lazy {
        CourierListRepository()
    }

    val orderInBoxList = MutableLiveData<List<OrderInBoxList>>()
    val applyExpressOut = MutableLiveData<ApplyExpressOut>()
    val confirmExpressOut = MutableLiveData<ConfirmExpressOut>()

    /**
     * 获取超期列表
     */
    fun getOrderInBoxList(pageIndex: Int, selectType: Int) {
        launch({
            // Each call replaces the whole list with the page returned for pageIndex and
            // selectType; pages are not appended here.
            orderInBoxList.value = courierListRepository.getOrderInBoxList(pageIndex, selectType);
        }, { code, msg ->
            mStateLiveData.value = ErrorState(msg)
        })
    }

    /**
     * 申请回收出库
     */
    fun applyExpressOut(
        expressNo: String, sendOrderId: Long, type: Int, cellSn: String
    ) {
        // Observers get exactly one value on either path: the server response, or from the error
        // block an ApplyExpressOut built from false, empty strings, 0 and the error message.
        launch({
            val out = courierListRepository.applyExpressOut(sendOrderId, type)
            val userType = BaseApplication.getInstance().getUserTypeValue()
            val adminUser = BaseApplication.getInstance().getLoginUser()
            // The !! throws if the repository returns null, so no log is written for a null
            // response.
            if (out!!.isApplySuccess) {
                LogController.createOperateLog(
                    BaseApplication.getInstance(),
                    "派件日志",
                    "申请出库",
                    userType + ":" + adminUser + "申请回收成功,单号:" + expressNo + ",格口:" + cellSn
                )
            } else {
                LogController.createOperateLog(
                    BaseApplication.getInstance(),
                    "派件日志",
                    "申请出库",
                    userType + ":" + adminUser + "申请回收失败,单号:" + expressNo + ",原因:" + out.applyMsg
                )
            }
            // Set only after the log call returns, so an observer reacting to this value comes
            // after its log entry.
            applyExpressOut.value = out
        }, { code, msg ->
            applyExpressOut.value = ApplyExpressOut(false, "", "", "", 0L, msg)
        })
    }

    fun confirmExpressOut(
        expressNo: String, preSendOrderId: Long, type: Int, cellSn: String
    ) {
        launch({
            val out = courierListRepository.confirmExpressOut(preSendOrderId, type)
            val userType = BaseApplication.getInstance().getUserTypeValue()
            val adminUser = BaseApplication.getInstance().getLoginUser()
            // Success and failure are both logged under the same category and action text as the
            // apply step. Only the message text differs.
            if (out!!.isConfirmSuccess) {
                LogController.createOperateLog(
                    BaseApplication.getInstance(),
                    "派件日志",
                    "申请出库",
                    userType + ":" + adminUser + "确认回收成功,单号:" + expressNo + ",格口:" + cellSn
                )
            } else {
                LogController.createOperateLog(
                    BaseApplication.getInstance(),
                    "派件日志",
                    "申请出库",
                    userType + ":" + adminUser + "确认回收失败,单号:" + expressNo + ",原因:" + out.confirmMsg
                )
            }
            confirmExpressOut.value = out
        }, { code, msg ->
            confirmExpressOut.value = ConfirmExpressOut(false, msg)
        })
    }

    /**
     * cellSn is an Int here, unlike the String order fields, because it is looked up in the local
     * box table.
     */
    fun sendBoxOpenOrCheckCmd(cmdFrom: String, state: Int, cellSn: Int) {
        launch({
            val boxVo = BoxController.queryBoxInfoByBoxNo(BaseApplication.getInstance(), cellSn)
            if (boxVo != null) {
                // When double-faced check is on, the desk address is converted with
                // toBackFaceDeskNo. The box number is sent unchanged in both cases.
                EventBus.getDefault().post(
                    BoardDriveEvent(
                        1000, cmdFrom, state,
                        if (BaseApplication.getInstance()
                                .isDoubleFacedCheck()
                        ) boxVo.getDeskAddressNo()
                            .toBackFaceDeskNo() else boxVo.getDeskAddressNo(),
                        boxVo.getDeskAddressBoxNo()
                    )
                )
            } else {
                // If no box matches, the error is shown and a Message(1000, true) is posted
                // instead of a drive event.
                mStateLiveData.value = ErrorState("未查询到本地格口信息,请联系客服")
                EventBus.getDefault()
                    .post(Message(1000, true))
            }
        })
    }

    fun setCellFault(cellSn: String){
        launch({
            val setCellFault = courierListRepository.setCellFault(cellSn)
            // The success and error paths show the same message. isShowDialog = false is passed to
            // launch for this call.
            mStateLiveData.value = ErrorState("开箱失败，请联系客服！")
        },{code: Int, msg: String ->
            mStateLiveData.value = ErrorState("开箱失败，请联系客服！")
        },isShowDialog = false)
    }
}
