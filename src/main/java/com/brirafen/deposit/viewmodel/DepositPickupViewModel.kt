/*
 * Runs the deposit pickup flow: it fetches a QR code for scanning, checks a typed pickup code with
 * the repository, then opens the assigned cell by posting a BoardDriveEvent and handles the
 * board's reply. Calls must come in order: pickup stores pickupCode, preOrderId and
 * depositOrderId, openBox stores box, and onBoxOpen then uses all of them to confirm the order.
 * Results go out through LiveData fields, and errors go out as ErrorState on mStateLiveData.
 */
package com.brirafen.deposit.viewmodel

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.deposit.repository.DepositPickupRepository
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.network.bean.DepositApplyPickupInfo
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.LogController

import kotlinx.coroutines.runBlocking

import org.greenrobot.eventbus.EventBus

class DepositPickupViewModel : BaseViewModel() {
    /**
     * Tag put on every outgoing board command; onBoxOpen ignores any reply whose cmdFrom differs.
     */
    val cmdFrom = "DepositPickupViewModel"
    private val mDepositPickupRepository by lazy { DepositPickupRepository() }

    val qrcodeContent = MutableLiveData<String>()
    /**
     * Set from the applyPickupOrder result and sent back by confirmOrder.
     */
    private var preOrderId : Long = 0L
    private var depositOrderId : Long = 0L
    private var box : BoxVo? = null
    /**
     * Kept so confirmOrder can send the same code after the cell opens.
     */
    var pickupCode = ""

    var pickupOpenBoxNo = MutableLiveData<Int>()
    var pickupOpenBoxNoFail = MutableLiveData<Boolean>()
    val orderInfo = MutableLiveData<DepositApplyPickupInfo>()

    /**
     * 获取二维码取件内容
     */
    fun getPickupQrcode() {
        launch({
            val ret = mDepositPickupRepository.getQrcodeLoginUrl()
            qrcodeContent.value = ret.qrcodeTakeUrl
        },{ _, msg ->
            mStateLiveData.value = ErrorState(msg)
        }, isShowDialog = false)
    }
    /**
     * 输入取件码进行取件
     * @param isCheckOverdue 默认=1 是否检查逾期
     */
    fun pickup(pickupCode: String, isCheckOverdue: Int = 1) {
        // An empty code is rejected before any request is made.
        if (pickupCode.isEmpty()) {
            mStateLiveData.value = ErrorState("请输入取件码")
            return
        }
        launch({
            this.pickupCode = pickupCode
            var ret = mDepositPickupRepository.applyPickupOrder(pickupCode, isCheckOverdue)
            // Both ids are stored even when the apply fails.
            preOrderId = ret.preDepositOrderId
            depositOrderId = ret.depositOrderId
            // orderInfo is set only when the apply succeeds and cellSn is not empty.
            if (ret.isApplySuccess) {
                if (!TextUtils.isEmpty(ret.cellSn)) {
                    orderInfo.value = ret
                }else{
                    mStateLiveData.value = ErrorState("格口返回为空请联系管理员")
                }
            }else{
                // A null applyMsg gives an ErrorState with an empty message.
                mStateLiveData.value = ErrorState(ret.applyMsg ?: "")
            }
        },{ _, msg ->
            mStateLiveData.value = ErrorState(msg)
        })
    }

    /**
     * 开箱
     */
    @Throws(InterruptedException::class)
    fun openBox(cellSn:Int){
        // runBlocking holds the calling thread until the box lookup ends, so box is set before the
        // command is posted.
        runBlocking {
            box = BoxController.queryBoxInfoByBoxNo(BaseApplication.getInstance(), cellSn)
            if (box == null) {
                mStateLiveData.value = ErrorState("未查询到格口信息,请联系客服")
                return@runBlocking
            }
            // openBox sends type 0, and onBoxOpen acts only on replies with cmdType 0.
            sendBoxOpenOrCheckCmd(0, box!!)
        }
    }
    private fun sendBoxOpenOrCheckCmd(type: Int, box: BoxVo) {
        // Addresses the cell by the box's deskAddressNo and deskAddressBoxNo.
        val boxDriveCmdEvent = BoardDriveEvent(
            1000,
            cmdFrom, type, box.deskAddressNo, box.deskAddressBoxNo)
        EventBus.getDefault().post(boxDriveCmdEvent)
    }
    /**
     * 开箱后处理命令
     */
    fun onBoxOpen(remoteType: Int, event: MainFlowCmdEvent) {
        if (cmdFrom != event.cmdFrom){
            return
        }
        val result = event.result
        if (event.cmdType != 0){
            return
        }
        val deskAddressNo = event.deskAddressNo
        val deskAddressBoxNo = event.deskAddressBoxNo
        // The status is forwarded for every matching reply, before success or failure is checked.
        notifyPickUpStatus(remoteType, deskAddressNo, deskAddressBoxNo, result)
        // Only "0" counts as success; it needs box from an earlier openBox, because box!! is read
        // here.
        if ("0" == result){
            confirmOrder()
            LogController.createOperateLog(BaseApplication.getInstance(), "暂存日志", "暂存取件", "用户取件成功单号:${depositOrderId},格口:${box!!.boxNo}")
            pickupOpenBoxNo.value = box!!.boxNo
        }else{
            // Any other result string, including an empty one, raises the failure flag.
            pickupOpenBoxNoFail.value = true
        }

    }

    fun notifyPickUpStatus(remoteType: Int, deskNo: Int, boxNo: Int, result: String) {
        // remoteType 1 or 2 reposts the result under its own cmdFrom tag; any other value posts
        // nothing.
        when (remoteType) {
            1 -> {
                EventBus.getDefault().post(MainFlowCmdEvent(0,0,
                    deskNo, boxNo, result, "WxRemoteDepositTake"))
            }
            2 -> {
                EventBus.getDefault().post(MainFlowCmdEvent(0,0,
                    deskNo, boxNo, result, "erpRemoteDepositTake"))
            }
        }
    }
    /**
     * 确认取件
     */
    fun confirmOrder(){
        launch({
            // Uses the pickupCode and preOrderId stored by the last pickup call.
            mDepositPickupRepository.confirmPickupOrder(pickupCode, preOrderId)
        })
    }
}
