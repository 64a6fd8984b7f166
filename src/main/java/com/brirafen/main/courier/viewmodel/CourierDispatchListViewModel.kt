/*
 * Connects the courier dispatch screen to CourierListRepository and the local box table, running
 * each call inside launch. Successes go to the matching LiveData, and failures go to the inherited
 * mStateLiveData as an ErrorState. Applying and confirming follow one pattern: they read the user
 * type and login name from BaseApplication and write an operation log for either outcome. Opening
 * a lock resolves the cell locally and posts a BoardDriveEvent to EventBus instead of calling the
 * repository.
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
import com.brirafen.network.bean.OrderBoxList
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.LogController

import org.greenrobot.eventbus.EventBus

class CourierDispatchListViewModel : BaseViewModel() {
    /**
     * Created on first use, so an instance that never loads data builds no repository.
     */
    private val courierListRepository by lazy { CourierListRepository() }
    
    /**
     * These three only receive successful results; errors go to mStateLiveData, so a screen must
     * observe both.
     */
    val orderInBoxList = MutableLiveData<OrderBoxList>()
    val applyExpressOut = MutableLiveData<ApplyExpressOut>()
    val confirmExpressOut = MutableLiveData<ConfirmExpressOut>()


    /**
     * 待取件订单
     */
    fun getOrderInBoxList(
        Type: Int,
        Keyword: String,
        page: Int
    ) {
        // The second lambda is the failure handler; its code argument is ignored and only the
        // message is shown.
        launch({
            val data = courierListRepository.getOrderBoxList(Type, Keyword, page)
            orderInBoxList.value = data
        }, { code, message ->
            mStateLiveData.value = ErrorState(message)
        })
    }

    /**
     * 申请出库
     */
    fun applyExpressOut(
        expressNo: String,
        SendOrderId: Long,
        Type: Int,
        cellSn: String
    ) {
        launch({
            val data = courierListRepository.applyExpressOut(SendOrderId, Type)
            val userType = BaseApplication.getInstance().userTypeValue
            val userName = BaseApplication.getInstance().loginUser

            // The !! makes a null repository result throw before any log is written; a false flag
            // logs applyMsg and leaves applyExpressOut unchanged.
            if (data!!.isApplySuccess) {
                LogController.createOperateLog(
                    BaseApplication.getInstance(),
                    "派件日志",
                    "申请出库",
                    "$userType:${userName}申请退件成功,单号:$expressNo,格口:$cellSn"
                )
                applyExpressOut.value  = data
            } else {
                LogController.createOperateLog(
                    BaseApplication.getInstance(),
                    "派件日志",
                    "申请出库",
                    "$userType:${userName}申请退件失败,单号:$expressNo,原因:${data.applyMsg}"
                )
                mStateLiveData.value = ErrorState(data.applyMsg);
            }
        },{ code, message ->
            mStateLiveData.value = ErrorState(message)
        })
    }


    /**
     * 确认快递出库
     */
    fun confirmExpressOut(
        expressNo: String,
        PreSendOrderId: Long,
        Type: Int,
        cellSn: String
    ) {
        launch({
            val data = courierListRepository.confirmExpressOut(PreSendOrderId, Type)
            val userType = BaseApplication.getInstance().userTypeValue
            val userName = BaseApplication.getInstance().loginUser
            // Mirrors applyExpressOut, including the same log category and action labels, but
            // checks isConfirmSuccess and reports confirmMsg.
            if (data!!.isConfirmSuccess) {
                LogController.createOperateLog(
                    BaseApplication.getInstance(),
                    "派件日志",
                    "申请出库",
                    "$userType:${userName}确认退件成功,单号:$expressNo,格口:$cellSn"
                )
                confirmExpressOut.value = data
            } else {
                LogController.createOperateLog(
                    BaseApplication.getInstance(),
                    "派件日志",
                    "申请出库",
                    "$userType:${userName}确认退件失败,单号:$expressNo,原因:${data.confirmMsg}"
                )
                mStateLiveData.value = ErrorState(data.confirmMsg);
            }
        },{ code, message ->
            mStateLiveData.value = ErrorState(message)
        })
    }

    /**
     * 打开锁
     */
    fun sendBoxOpenCmd(cmdFrom:String,cellSn:Int){
        launch({
            // run returns Unit, which is never null, so the elvis branch fires only when no box
            // matches cellSn.
            BoxController.queryBoxInfoByBoxNo(BaseApplication.getInstance(), cellSn)?.run {
                // With isDoubleFacedCheck set, the desk number is mapped through toBackFaceDeskNo;
                // otherwise deskAddressNo is sent as stored.
                EventBus.getDefault()
                    .post(BoardDriveEvent(1000, cmdFrom, 0,
                        if (BaseApplication.getInstance().isDoubleFacedCheck) this.deskAddressNo.toBackFaceDeskNo() else this.deskAddressNo,
                        this.deskAddressBoxNo))
            } ?: let {
                mStateLiveData.value = ErrorState("未查询到本地格口信息,请联系客服");
            }
        })
    }

}
