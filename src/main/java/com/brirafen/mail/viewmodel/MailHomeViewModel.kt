/*
 * Backs the locker's send and pickup screens: it fetches the send QR code and caches its message
 * in system settings, checks send and pickup codes locally before asking the repository, and
 * publishes results through LiveData or an ErrorState on mStateLiveData. A pickup run sets the
 * application-wide takePackaging flag, which stays true only when the apply succeeds. The public
 * sendBoxOpenOrCheckCmd maps a pickup result's cellSn to a local BoxVo and posts a BoardDriveEvent
 * on the default EventBus so the board driver can act on that cell.
 */
package com.brirafen.mail.viewmodel

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.mail.R
import com.brirafen.mail.repository.MailHomeRepository
import com.brirafen.network.bean.ApplyExpressOutByPasswordEntity
import com.brirafen.network.bean.BaseBindEntity
import com.brirafen.network.bean.PostOrderDetailEntity
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.LogController
import com.brirafen.sqlitelib.controller.SystemSetController

import org.greenrobot.eventbus.EventBus

/**
 * 寄件首页相关
 */
class MailHomeViewModel : BaseViewModel() {

    /**
     * Built lazily on first use and then shared by every request method below.
     */
    private val mailHomeRepository:MailHomeRepository by lazy { MailHomeRepository() }

    /**
     * Updated after every successful fetch, bound or not, so observers also see unbound results.
     */
    val mailQrInfo = MutableLiveData<BaseBindEntity>()

    /**
     * 输入寄件码之后的信息
     */
    val mailOrderInfo = MutableLiveData<PostOrderDetailEntity>()

    /**
     * 寄件码
     */
    val mailCode = MutableLiveData<String?>()


    /**
     * 获取二维码
     */
    fun getQrCodeUrl(){
        // Runs without the loading dialog, unlike checkPostCode and postApplyExpressOutByPassword,
        // which take launch's default.
        launch(
            block = {
                val entity = mailHomeRepository.getQrCodeUrl()
                if(entity.isBind && !TextUtils.isEmpty(entity.excuteMsg)){
                    // Only a bound result with a non-empty excuteMsg is cached, under a key read
                    // from a string resource; otherwise the stored value stays as it was.
                    val saveKey = BaseApplication.getInstance().getString(R.string.mail_qrcode)
                    SystemSetController.setSysInfo(BaseApplication.getInstance(), saveKey, entity.excuteMsg, "扫码寄件二维码")
                }
                mailQrInfo.value = entity
            },
            error = { _, msg ->
                mStateLiveData.value = ErrorState(msg)
            },
            isShowDialog = false
        )
    }

    /**
     * 检查寄件码
     */
    fun checkPostCode(postCode:String){
        // Both checks run before any request, so no network call is made for a bad code; a
        // 7-character code such as "1234567" gets the expired message.
        if(TextUtils.isEmpty(postCode)){
            mStateLiveData.value = ErrorState("请输入寄件码")
            return
        }
        if(postCode.length < 8){
            mStateLiveData.value = ErrorState("该寄件码不存在或已过期")
            return
        }
        launch(
            block = {
                mailCode.value = postCode
                val response = mailHomeRepository.checkPostCode(postCode)
                if(response.isSupport == 0){
                    // mailCode was already set before the request, so it keeps this code even
                    // though mailOrderInfo is left unchanged.
                    mStateLiveData.value = ErrorState("该订单暂不支持寄件，请在公众号重新下单寄件")
                }else{
                    mailOrderInfo.value = response
                }
            },
            error = { _, msg ->
                mStateLiveData.value = ErrorState(msg)
            }
        )
    }


    /**
     * 取件操作
     */

    val mPickUpCode = MutableLiveData<String?>()
    /**
     * Only set when isApplySuccess is true; failures go to mStateLiveData instead.
     */
    val mPickUpInfo = MutableLiveData<ApplyExpressOutByPasswordEntity>()


    /**
     * 调用取件流程
     */
    fun postApplyExpressOutByPassword(pickUpCode:String,isPayment:String="1",remoteAccountId:String = ""){
        if(TextUtils.isEmpty(pickUpCode)){
            mStateLiveData.value = ErrorState("请输入取件码")
            return
        }
        // Same 8-character minimum as send codes, checked only after the empty case.
        if(pickUpCode.length < 8){
            mStateLiveData.value = ErrorState("该取件码不存在或已过期")
            return
        }
        // takePackaging is raised before the request and lowered on a refused apply or a thrown
        // error.
        launch(
            block = {
                BaseApplication.getInstance().takePackaging = true
                mPickUpCode.value = pickUpCode
                val entity = mailHomeRepository.postApplyExpressOutByPassword(pickUpCode, isPayment, remoteAccountId)
                if(entity.isApplySuccess){
                    mPickUpInfo.value = entity
                }else{
                    BaseApplication.getInstance().takePackaging = false
                    mStateLiveData.value = ErrorState(entity.applyMsg)
                }
            },
            error = { _, msg ->
                BaseApplication.getInstance().takePackaging = false
                mStateLiveData.value = ErrorState(msg)
            }
        )
    }

    /**
     * 设置故障上报
     */
    fun setCellFault(cellSn:String){
        // Any failure is ignored; nothing reaches mStateLiveData.
        launch(
            block = {
                mailHomeRepository.setCellFault(cellSn)
            },
            error = { _, _ ->

            },
            isShowDialog = false
        )
    }

    /**
     * Resolves the cell, then delegates to the private overload with state 0.
     */
    fun sendBoxOpenOrCheckCmd(cmdFrom: String,boxInfo:ApplyExpressOutByPasswordEntity){
        launch(
            block = {
                if(boxInfo.cellSn.isNullOrEmpty()){
                    // return@launch ends only this coroutine block, after the log entry and the
                    // error have been published.
                    LogController.createOperateLog(
                        BaseApplication.getInstance(), "寄件日志", "用户取件,无法开箱",
                        "格口信息返回空,单号:" + boxInfo.expressNo + ",格口:" + boxInfo.cellSn + ",收件人:" + boxInfo.receiverMobile
                    )
                    mStateLiveData.value = ErrorState("未查询到格口信息,请联系客服")
                    return@launch
                }
                val boxVo = BoxController.queryBoxInfoByBoxNo(
                    BaseApplication.getInstance(),
                    boxInfo.cellSn.toInt()
                )
                if(boxVo != null){
                    sendBoxOpenOrCheckCmd(cmdFrom, 0, boxVo)
                }else{
                    // Reached when cellSn is set but no local BoxVo matches that box number.
                    LogController.createOperateLog(
                        BaseApplication.getInstance(), "寄件日志", "用户取件,无法开箱",
                        "未查询到本地格口信息,单号:" + boxInfo.expressNo + ",格口:" + boxInfo.cellSn + ",收件人:" + boxInfo.receiverMobile
                    )
                    mStateLiveData.value = ErrorState("未查询到本地格口信息,请联系客服")
                }
            }
        )
    }

    /**
     * 打开开关
     */
    private fun sendBoxOpenOrCheckCmd(from: String, state:Int, deviceBox: BoxVo) {
        // The event takes its desk address and box number from the local BoxVo, not from the
        // server entity.
        val boardDriveEvent = BoardDriveEvent(1000, from, state, deviceBox.deskAddressNo, deviceBox.deskAddressBoxNo)
        EventBus.getDefault().post(boardDriveEvent)
    }
}
