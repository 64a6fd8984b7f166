/*
 * Runs the collection screen's order list and cell opening. Orders in boxes load into
 * postOrderList, and acceptance results go to position on success. Failures become an ErrorState
 * on mStateLiveData. A cell is opened by posting a BoardDriveEvent on the default EventBus.
 * sendBoxOpenCmd stores the looked-up box, which setCellFault, getBoxVo and reopenBox then reuse,
 * so it must run first.
 */
package com.brirafen.mail.collection.viewmodel

import androidx.lifecycle.MutableLiveData

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.mail.collection.repository.CollectionListRepository
import com.brirafen.network.bean.PostOrderEntity
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.LogController

import org.greenrobot.eventbus.EventBus

class CollectionListViewModel : BaseViewModel() {
    /**
     * Created on first use and kept for the ViewModel's lifetime.
     */
    private val collectionListRepository by lazy { CollectionListRepository() }

    val postOrderList: MutableLiveData<MutableList<PostOrderEntity>> = MutableLiveData()
    /**
     * Holds the list index of the last accepted order, so the view can act on that row.
     */
    val position: MutableLiveData<Int> = MutableLiveData()
    fun getOrderInBoxList() {
        launch({
            val orderBoxList = collectionListRepository.getOrderBoxList()
            postOrderList.value = orderBoxList
        },{
            _,msg ->
            mStateLiveData.value = ErrorState(msg)
        })
    }

    fun postAccepting(position : Int,orderId: String,boxNo:Int) {
        launch({
            val baseEntity = collectionListRepository.postAccepting(orderId)
            // On a negative result the failure is written to the operate log with user, order and
            // cell before the message is shown.
            if (baseEntity.excuteResult){
                this@CollectionListViewModel.position.value = position
            } else {
                LogController.createOperateLog(
                    BaseApplication.instance,"寄件日志","揽收结果",
                    "${BaseApplication.instance.userTypeValue}:${BaseApplication.instance.loginUser}揽收失败,${baseEntity.excuteMsg},单号:$orderId,格口:$boxNo")
                mStateLiveData.value = ErrorState(baseEntity.excuteMsg)
            }
        },{
            _,msg ->
            mStateLiveData.value = ErrorState(msg)
        })
    }

    /**
     * Set by sendBoxOpenCmd; stays null until a lookup runs, and is null again when the cell
     * number has no local record.
     */
    private var box : BoxVo? = null
    fun setCellFault() {
        launch({
            // Reports the cell by the box number of the last looked-up box.
            collectionListRepository.setCellFault(box!!.boxNo.toString())
            // The cell is reported as faulty, so the user is told the box failed to open
            mStateLiveData.value = ErrorState("开箱失败，请联系客服！")
        },{
            // A failed report shows the same message as a successful one.
            _,_ ->
            mStateLiveData.value = ErrorState("开箱失败，请联系客服！")
        }, isShowDialog = false)
    }

    fun sendBoxOpenCmd(cmdFrom:String,cellSn: Int, orderId: String) {
        launch({
            // cellSn is used as the box number for the local lookup.
            box = BoxController.queryBoxInfoByBoxNo(BaseApplication.instance,cellSn)
            if (box != null) {
                // Event code 1000 carries the desk address and the address box number of the cell;
                // the third argument is 0 here and in reopenBox.
                EventBus.getDefault().post(
                    BoardDriveEvent(
                        1000,
                        cmdFrom,
                        0,
                        box!!.deskAddressNo,
                        box!!.deskAddressBoxNo
                    )
                )
            }else {
                LogController.createOperateLog(
                    BaseApplication.instance,"寄件日志","揽收开箱","未找到格口:$cellSn,单号:$orderId"
                )
                mStateLiveData.value = ErrorState("未查询到本地格口信息,请联系客服")
            }
        })
    }

    /**
     * Callers must first have had a box found by sendBoxOpenCmd.
     */
    fun getBoxVo(): BoxVo {
        return box!!
    }

    /**
     * Resends the same open command for the stored box without a new lookup.
     */
    fun reopenBox(cmdFrom: String) {
        EventBus.getDefault().post(
            BoardDriveEvent(
                1000,
                cmdFrom,
                0,
                box!!.deskAddressNo,
                box!!.deskAddressBoxNo
            )
        )
    }


}
