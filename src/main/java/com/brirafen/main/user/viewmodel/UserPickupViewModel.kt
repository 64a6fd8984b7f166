/*
 * Runs the locker pickup flow: it checks the pickup code, looks up the local order shadow record,
 * and asks the server for a pickup through one of two repository calls. Outcomes reach the UI
 * through the LiveData fields. A single result goes to applyExpressOutInfo, several orders go to
 * dataOrderList, an offline result built from the local record goes to offlinePickUp, and errors
 * go to mStateLiveData. The application-wide takePackaging flag and isRequesting are set at the
 * start and reset on every failure branch. Box commands and open-door checks are posted as
 * BoardDriveEvent on EventBus, and board replies must be passed back in through
 * onMainFlowCmdEvent.
 */
package com.brirafen.main.user.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.basiclib.util.StringUtil
import com.brirafen.basiclib.util.UMEventUtil
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.main.R
import com.brirafen.main.user.repository.UserPickupRepository
import com.brirafen.network.bean.ApplyExpressOutByPassword
import com.brirafen.network.bean.BaseBindEntity
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.bean.DeskConfigVo
import com.brirafen.sqlitelib.bean.OrderShadowVo
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.DeskConfigController
import com.brirafen.sqlitelib.controller.LogController
import com.brirafen.sqlitelib.controller.OrderShadowController
import com.brirafen.sqlitelib.controller.SystemSetController
import org.greenrobot.eventbus.EventBus

class UserPickupViewModel : BaseViewModel() {
    /**
     * Created on first use, then shared by every request in this ViewModel.
     */
    private val pickupRepository by lazy { UserPickupRepository() }
    /**
     * Receives a single successful online pickup result, whether the request was remote or not.
     */
    val applyExpressOutInfo = MutableLiveData<ApplyExpressOutByPassword>()
    val pickUpQrInfo = MutableLiveData<BaseBindEntity>()
    val passWord = MutableLiveData<String>()
    /**
     * Receives the whole response when it lists more than one order and the pickup is not remote.
     */
    val dataOrderList = MutableLiveData<ApplyExpressOutByPassword>()
    val arePaid = MutableLiveData<ApplyExpressOutByPassword>()
    val openBox = MutableLiveData<ApplyExpressOutByPassword>()
    /**
     * Collects a readable trace of each validation step and failure message for the observer to
     * log.
     */
    val logDesc = MutableLiveData<String>()
    private val deskNoBoxs = ArrayList<ArrayList<BoxVo>>()
    /**
     * Tag put into the open-box check events, so that onMainFlowCmdEvent can tell their replies
     * apart from other board replies.
     */
    private val cmdFromCheckDeskStatus: String = "cmdFromCheckDeskStatus"


    // 接口申请失败时，根据本地取件码离线取件的结果
    val offlinePickUp = MutableLiveData<ApplyExpressOutByPassword>()
    /**
     * Set true at the start of a code pickup and reset on each failure branch. Success branches
     * leave it set for the observer to clear.
     */
    val isRequesting = MutableLiveData<Boolean>()
    /**
     * Loading flag for applyPay only. It is cleared on every outcome except the one that posts
     * openBox.
     */
    val isPickUpLoading = MutableLiveData<Boolean>()

    /**
     * Entry point for a code pickup. The code is validated first, then the local record decides
     * which server call runs.
     */
    fun applyExpressOutByPassword(
        isRemotePickup: Boolean,
        pickupCode: String?,
        isCheckOverdue: String = "1",
        remoteAccountId: String = "",
        remoteType: String = ""
    ) {
        launch({
            isRequesting.value = true
            // Empty or null codes stop here before takePackaging is set, so nothing needs to be
            // undone.
            if (pickupCode.isNullOrEmpty()) {
                logDesc.value = "取件码不存在"
                mStateLiveData.value = ErrorState("请输入取件码")
                isRequesting.value = false
                return@launch
            }
            // Codes shorter than eight characters are rejected, so "1234567" fails and "12345678"
            // goes on.
            if (pickupCode.length < 8) {
                logDesc.value = "取件码不存在"
                mStateLiveData.value = ErrorState("请输入正确的取件码")
                isRequesting.value = false
                return@launch
            }
            logDesc.value = "取件码：$pickupCode"
            // From here on, every failure path must set takePackaging back to false.
            BaseApplication.getInstance().takePackaging = true
            passWord.value = pickupCode
            val queryPickUpCodeByOrder =
                OrderShadowController.queryPickUpCodeByOrder(BaseApplication.getInstance(), pickupCode)
            // With no local record, the flow goes straight to the server call without an offline
            // fallback.
            if (queryPickUpCodeByOrder != null) {
                // A record with upflag 2 is reported as an unknown code, and no server call is
                // made.
                if (queryPickUpCodeByOrder.upflag == 2) {
                    mStateLiveData.value = ErrorState("你输入的取件码不存在")
                    isRequesting.value = false
                    BaseApplication.getInstance().takePackaging = false
                    return@launch
                }

                // 本地记录已过期则直接向接口申请，否则先快速申请，失败时按本地记录离线取件
                if (queryPickUpCodeByOrder.expireTime > 0
                    && System.currentTimeMillis() - queryPickUpCodeByOrder.expireTime > 0
                ) {
                    // The record counts as expired only if expireTime is positive and already
                    // past. With expireTime 1000 and the clock at 2000 it takes this branch, while
                    // expireTime 0 always takes the quick call with the offline fallback.
                    applyExpressOutByPassword20S(
                        isRemotePickup,
                        pickupCode,
                        isCheckOverdue,
                        remoteAccountId,
                        remoteType
                    )
                } else {
                    applyExpressOutByPassword1500mS(
                        isRemotePickup,
                        pickupCode,
                        isCheckOverdue,
                        remoteAccountId,
                        remoteType,
                        queryPickUpCodeByOrder!!
                    )
                }
            } else applyExpressOutByPassword20S(
                isRemotePickup,
                pickupCode,
                isCheckOverdue,
                remoteAccountId,
                remoteType
            )
        }, { _, message ->
            BaseApplication.getInstance().takePackaging = false
            // Failure handler of the outer launch. It clears the flags and shows the message.
            logDesc.value = message
            mStateLiveData.value = ErrorState(message)
            isRequesting.value = false
        }, isShowDialog = true)
    }

    /**
     * Quick server request. If it fails, the local record is turned into an offline pickup result
     * instead of an error.
     */
    private fun applyExpressOutByPassword1500mS(
        isRemotePickup: Boolean,
        pickupCode: String,
        isCheckOverdue: String = "1",
        remoteAccountId: String = "",
        pickupType: String = "",
        localPickCode: OrderShadowVo
    ) {
        launch({
            val applyExpressOutByPassword = pickupRepository.applyExpressOutByPassword1500ms(
                pickupCode,
                isCheckOverdue,
                remoteAccountId
            )
            // Two orders on a local pickup go to dataOrderList. A remote pickup with two orders is
            // handled like a single one.
            applyExpressOutByPassword.let {
                (it.orderList ?: emptyList()).let { l ->
                    if (l.size > 1 && !isRemotePickup) {
                        // 批量订单处理
                        dataOrderList.value = it
                    } else {
                        if (it.isApplySuccess) {
                            //常规申请取件成功，非一对多取件。
                            //UM友盟事件统计
                            if (it.applyFailureType != 1) {
                                val eventMaps: MutableMap<String, String> = LinkedHashMap()
                                eventMaps["boxNo"] = it.cellSn
                                eventMaps["applyPickupResult"] = "申请取件成功"
                                eventMaps["applyPickupType"] = pickupType
                                UMEventUtil.onEvent("applyPickup", eventMaps)
                            }
                            applyExpressOutInfo.value = it
                        } else {
                            // A rejected application clears both flags and shows the server's
                            // applyMsg.
                            isRequesting.value = false
                            BaseApplication.getInstance().takePackaging = false
                            logDesc.value = it!!.applyMsg
                            mStateLiveData.value = ErrorState(it.applyMsg)
                        }
                    }
                }
            }
        }, { _, _ ->

            // 申请失败，离线取件
            val cellInfo = localPickCode!!.cellId.split(",")
            // cellId must hold at least four comma-separated parts. For "12,a,b,c" the box number
            // is "12", and part 3 ("c") goes into the offline result.
            if (cellInfo.size < 4) {
                isRequesting.value = false
                BaseApplication.getInstance().takePackaging = false
                return@launch
            }
            // A blank box number ends the offline attempt with the flags cleared.
            if (!StringUtil.isNotNull(cellInfo[0])) {
                isRequesting.value = false
                BaseApplication.getInstance().takePackaging = false
                return@launch
            }
            // The first part is read as an int box number and looked up in the local box table.
            val queryBoxInfoByBoxNo =
                BoxController.queryBoxInfoByBoxNo(BaseApplication.getInstance(), cellInfo[0].toInt())
            // No local box means no offline result is posted. Only the requesting and
            // pickup-in-progress flags are cleared.
            if (queryBoxInfoByBoxNo == null) {
                isRequesting.value = false
                BaseApplication.getInstance().takePackaging = false
            }
            queryBoxInfoByBoxNo?.let {
                // The offline result is marked as applied and passes packageId in both id
                // positions. The UI receives it through offlinePickUp, not applyExpressOutInfo.
                val applyExpressOutByPassword = ApplyExpressOutByPassword(
                    false,
                    0f,
                    "0",
                    "",
                    "",
                    "",
                    true,
                    cellInfo[0],
                    queryBoxInfoByBoxNo!!.deskNo.toString(),
                    queryBoxInfoByBoxNo!!.deskBoxNum.toString(),
                    localPickCode.packageId.toLong(),
                    "",
                    0,
                    localPickCode.orderId,
                    localPickCode.expressId.toInt(),
                    cellInfo[3],
                    localPickCode.packageId.toLong(),
                    1
                )
                // The flags stay set here, as in the online success case, and are left to the
                // observer.
                offlinePickUp.value = applyExpressOutByPassword
            }
        }, isShowDialog = true)
    }

    /**
     * 从接口申请取件
     */
    private fun applyExpressOutByPassword20S(
        isRemotePickup: Boolean,
        pickupCode: String,
        isCheckOverdue: String = "1",
        remoteAccountId: String = "",
        pickupType: String = ""
    ) {
        // Full server request with no offline fallback. It is used when there is no local record
        // or the record has expired.
        launch({
            val applyExpressOutByPassword = pickupRepository.applyExpressOutByPassword(
                pickupCode,
                isCheckOverdue,
                remoteAccountId
            )
            applyExpressOutByPassword.let {
                (it.orderList ?: emptyList()).let { l ->
                    if (l.size > 1 && !isRemotePickup) {
                        // 批量订单处理
                        dataOrderList.value = it
                    } else {
                        if (it.isApplySuccess) {
                            //常规申请取件成功，非一对多取件。
                            //UM友盟事件统计
                            if (it.applyFailureType != 1) {
                                val eventMaps: MutableMap<String, String> = LinkedHashMap()
                                eventMaps["boxNo"] = it.cellSn
                                eventMaps["applyPickupResult"] = "申请取件成功"
                                eventMaps["applyPickupType"] = pickupType
                                UMEventUtil.onEvent("applyPickup", eventMaps)
                            }
                            applyExpressOutInfo.value = it
                        } else {
                            isRequesting.value = false
                            BaseApplication.getInstance().takePackaging = false
                            logDesc.value = it!!.applyMsg
                            mStateLiveData.value = ErrorState(it.applyMsg)
                        }
                    }
                }
            }
        }, { _, message ->
            BaseApplication.getInstance().takePackaging = false
            //UM友盟事件统计
            val eventMaps: MutableMap<String, String> = LinkedHashMap()
            // The failure message itself is recorded as the analytics result, with no box number.
            eventMaps["applyPickupResult"] = message
            eventMaps["applyPickupType"] = pickupType
            UMEventUtil.onEvent("applyPickup", eventMaps)
            logDesc.value = message
            mStateLiveData.value = ErrorState(message)
            isRequesting.value = false
        }, isShowDialog = true)
    }

    /**
     * Records a creation time against this pickup code in the local order shadow table. Failures
     * are ignored.
     */
    fun openBoxResultCreateTime(pickupCode: String) {
        launch({
            OrderShadowController.addCreateTime(
                BaseApplication.getInstance(),
                pickupCode
            )
        }, { _, _ ->
        }, isShowDialog = true)
    }

    /**
     * 取件支付验证
     * @param preSendOrderId 待投递订单id
     */
    fun applyPay(preSendOrderId: String) {
        // Checks the cell and payment state of one pending order before the box is opened.
        launch({
            isPickUpLoading.value = true
            val applyExpressOutByPassword = pickupRepository.applyPay(preSendOrderId)
            // An empty cellSn stops the flow before any parse or local lookup.
            if (TextUtils.isEmpty(applyExpressOutByPassword.cellSn)) {
                isPickUpLoading.value = false
                mStateLiveData.value = ErrorState("格口返回为空请联系管理员")
            } else {
                val queryBoxInfoByBoxNo = BoxController.queryBoxInfoByBoxNo(
                    BaseApplication.getInstance(),
                    applyExpressOutByPassword.cellSn.toInt()
                )
                // The server's cell must exist locally. Otherwise pickup is refused and logged.
                if (queryBoxInfoByBoxNo == null) {
                    isPickUpLoading.value = false
                    mStateLiveData.value = ErrorState("格口异常，无法取件")
                    logDesc.value = "取件列表取件支付验证,格口异常，无法取件"
                } else if (applyExpressOutByPassword.isNeedPay) {
                    isPickUpLoading.value = false
                    arePaid.value = applyExpressOutByPassword
                } else {
                    openBox.value = applyExpressOutByPassword
                }
            }
        }, { _, message ->
            isPickUpLoading.value = false
            mStateLiveData.value = ErrorState(message)
        }, isShowDialog = true)
    }

    /**
     * 取消补偿
     */
    fun cancelCompensate(expressNo: String, preSendOrderId: String) {
        // Compensation is cancelled only when sdk_type is 0 or 8, and only for a non-blank order
        // id.
        if (BaseApplication.getInstance().sdk_type != 0 && BaseApplication.getInstance().sdk_type != 8) {
            return
        }
        if (StringUtil.isNull(preSendOrderId)) {
            return
        }
        launch({
            pickupRepository.cancelCompensate(preSendOrderId)
            // Both success and failure leave an alarm log that names the waybill and order, and
            // the failure log also gives the reason.
            LogController.createAlarmLog(
                BaseApplication.getInstance(),
                "派件日志", "用户取件,重新开箱", "调用取消补偿接口成功," + "运单号：${expressNo},订单号：${preSendOrderId}，"
            )
        }, { _, message ->
            LogController.createAlarmLog(
                BaseApplication.getInstance(),
                "派件日志", "用户取件,重新开箱", "调用取消补偿接口失败，运单号：${expressNo},订单号：${preSendOrderId}，原因：${message}"
            )
        }, isShowDialog = false)
    }

    /**
     * 获取扫码取件二维码
     */
    fun getQrCodeUrl() {
        launch({
            val result = pickupRepository.getQrCodeUrl()
            // The code is cached in system settings only when it is bound and has content, under
            // the key from the pickup_qrcode string resource.
            if (result.isBind && result.excuteMsg.isNotEmpty()) {
                // 保存到本地
                val resString =
                    BaseApplication.getInstance().getString(R.string.pickup_qrcode)
                SystemSetController.setSysInfo(
                    BaseApplication.getInstance(), resString, result.excuteMsg,
                    "扫码取件二维码"
                )
            }
            // Posted in every success case, even when nothing was saved.
            pickUpQrInfo.value = result
        }, { _, message ->
            mStateLiveData.value = ErrorState(message)
        }, isShowDialog = false)
    }

    /**
     * 格口故障时提示开箱失败
     */
    fun setCellFault(cellSn: String) {
        // Both the normal path and the failure path show the same open-failure message.
        launch({
            mStateLiveData.value = ErrorState("开箱失败，请联系客服！")
        }, { _, _ ->
            mStateLiveData.value = ErrorState("开箱失败，请联系客服！")
        }, isShowDialog = false)
    }


    /**
     * 根据接口返回的格口号查询本地格口并发送开箱指令
     */
    fun sendBoxOpenOrCheckCmd(cmdFrom: String, boxInfo: ApplyExpressOutByPassword) {
        launch({

            // A missing cellSn cannot be mapped to a box, so the order details are written to the
            // operate log.
            if (boxInfo.cellSn.isNullOrEmpty()) {
                LogController.createOperateLog(
                    BaseApplication.getInstance(),
                    "派件日志", "用户取件,无法开箱", "格口信息返回空,单号:" + boxInfo.expressNo
                            + ",副柜：" + boxInfo.subsidiaryCode + ",格口:" + boxInfo.subsidiaryBoxCode + " ,收件人:" + boxInfo.receiverMobile
                )
                mStateLiveData.value = ErrorState("未查询到格口信息,请联系客服")
            } else {
                val boxVo = BoxController.queryBoxInfoByBoxNo(
                    BaseApplication.getInstance(),
                    Integer.parseInt(boxInfo.cellSn)
                )
                if (boxVo != null) {
                    // Sends command type 0 to the board address of the local box found for the
                    // server's cellSn.
                    sendBoxOpenOrCheckCmd(cmdFrom, 0, boxVo)
                } else {
                    LogController.createOperateLog(
                        BaseApplication.getInstance(),
                        "派件日志", "用户取件,无法开箱", "未查询到本地格口信息,单号:" + boxInfo.expressNo
                                + ",副柜：" + boxInfo.subsidiaryCode + ",格口:" + boxInfo.subsidiaryBoxCode + ",收件人:" + boxInfo.receiverMobile
                    )
                    mStateLiveData.value = ErrorState("未查询到本地格口信息,请联系客服")
                }
            }
        })
    }

    /**
     * Cached desk list. A null query result is retried on the next call, but an empty list stays
     * cached and stops every later check.
     */
    private var alldeskInfo: List<DeskConfigVo>? = null

    /**
     * 取件查询时是否要检查格口在关闭的状态
     * @param currentDeskNo 当前机柜号
     */
    fun checkDeskIsHasOpenBox(currentDeskNo: Int = 1) {
        // The open-box check runs only when isOpenPickCheckBoxTrue() is true.
        if (BaseApplication.getInstance().isOpenPickCheckBoxTrue()) {
            // The desk list is loaded only once per ViewModel instance.
            if (alldeskInfo == null) {
                alldeskInfo = DeskConfigController.queryAllInfo(BaseApplication.getInstance())
            }
            if (alldeskInfo.isNullOrEmpty()) {
                return
            }
            // A status query is posted for the desk whose deskNo equals currentDeskNo. If no desk
            // matches, nothing is posted and the check chain ends.
            alldeskInfo?.forEach {
                if (currentDeskNo == it.deskNo) {
                    EventBus.getDefault().post(
                        BoardDriveEvent(
                            1000,
                            cmdFromCheckDeskStatus,
                            2,
                            it.deskNo, 0
                        )
                    )
                }
            }
        }
    }

    /**
     * 查询格口状态回调
     */
    fun onMainFlowCmdEvent(event: MainFlowCmdEvent?) {
        // Only replies tagged by checkDeskIsHasOpenBox are handled. Other board events are
        // ignored.
        if (event == null || cmdFromCheckDeskStatus != event.cmdFrom) {
            return
        }
        val deskAddressNo = event.deskAddressNo
        val deskAddressBoxNo = event.deskAddressBoxNo
        val result = event.result
        // Only status replies (cmdType 2) are read, and results "-3" and "-2" are skipped.
        if (event.cmdType == 2 && result != "-3" && result != "-2") {
            // Splitting on "" adds an empty string at each end, so "0101" becomes ["", "0", "1",
            // "0", "1", ""]. Index N then holds the Nth character, and the size check needs at
            // least 22 characters.
            val strs = result?.split("")?.toTypedArray()
            if (strs!!.size < 24) {
                return
            }
            launch({

                val queryBoxList4DeskNo =
                    BoxController.queryBoxList4DeskNo(BaseApplication.getInstance(), deskAddressNo)
                val openedBoxs = ArrayList<BoxVo>()
                queryBoxList4DeskNo.forEach {
                    // A box whose status character is "0" becomes a candidate for an open door.
                    // Indexes beyond the reply are skipped.
                    if (it.deskAddressBoxNo < strs.size && strs[it.deskAddressBoxNo] == "0") {
                        openedBoxs.add(it)
                    }
                }
                if (openedBoxs.isEmpty()) {
                    // If no box on this desk is a candidate, the check moves on to the desk
                    // numbered deskAddressNo + 1.
                    checkDeskIsHasOpenBox(deskAddressNo + 1)
                } else {
                    queryBoxState(openedBoxs)
                }
            })
        }
    }

    /**
     * 通过接口查询格口状态
     */
    private fun queryBoxState(openedBoxs: ArrayList<BoxVo>) {
        if (openedBoxs.size == 0) {
            return
        }
        launch({
            // The server is asked about the deskNo of the first candidate. A null answer ends the
            // check silently.
            val requestAllCell = pickupRepository.requestAllCell("${openedBoxs[0].deskNo}")
            requestAllCell ?: return@launch
            openedBoxs.forEach {
                requestAllCell.forEach { b ->
                    if (it != null && b != null && "${it.deskBoxNum}" == b.subsidiaryBoxCode) {
                        // A cell is treated as open when none of lockStatus, badStatus and
                        // preLockStatus is 1. The first such cell shows a warning and ends the
                        // whole check.
                        if (b.lockStatus != 1 && b.badStatus != 1 && b.preLockStatus != 1) {
                            val frmStr =
                                b.subsidiaryCode + "号副柜" + it.deskBoxNum + "号格口未关闭，为了不影响您的后续取件,请先关闭格口."
                            try {
                                mStateLiveData.value = ErrorState(frmStr)
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                            return@launch
                        }
                    }
                }
            }
            // Every candidate was confirmed closed, so the check continues with the next desk
            // number.
            checkDeskIsHasOpenBox(openedBoxs[0].deskNo + 1)
        }, isShowDialog = false)
    }

    /**
     * 向控制板发送格口指令
     * @param from 指令来源
     * @param askDoType 指令类型
     * @param boxVo 请求打开的格口；
     */
    private fun sendBoxOpenOrCheckCmd(
        from: String,
        askDoType: Int,
        boxVo: BoxVo
    ) {
        // The command reaches the board only through this EventBus event, addressed by the box's
        // deskAddressNo and deskAddressBoxNo.
        EventBus.getDefault().post(
            BoardDriveEvent(
                1000, from, askDoType, boxVo.deskAddressNo,
                boxVo.deskAddressBoxNo
            )
        )
    }

}
