/*
 * Handles MQTT control commands sent to a parcel-locker device and answers each one with a
 * Base64-encoded receipt through cmdResponseListener. cmdDispatchEntry routes each message by its
 * met string to a handler. Most handlers parse the JSON through checkServerResultData, which drops
 * messages whose sn or sign does not match this device. Commands that open a box first check the
 * application's busy flags, park the raw message in MqttQueueManager under a per-command key and
 * post a SocketEvent. The box result later arrives at boardCmdResultBack, whose handlers fetch and
 * remove that parked message, map the result code and reply. The isDownloading flag is the only
 * state the class keeps itself, and it governs the download and install commands.
 */
package com.brirafen.basiclib.service.mqtt.job

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import android.util.Log

import com.valvavan.czapi.MyKAManager
import com.brirafen.basiclib.R
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.event.ControlEvent
import com.brirafen.basiclib.event.FunctionEvent
import com.brirafen.basiclib.service.event.SocketEvent
import com.brirafen.basiclib.service.mqtt.api.IJob
import com.brirafen.basiclib.service.mqtt.bean.CommonControlBean
import com.brirafen.basiclib.service.mqtt.bean.EnableStatusBean
import com.brirafen.basiclib.service.mqtt.bean.MQTTBaseBean
import com.brirafen.basiclib.service.mqtt.bean.OperLightingBean
import com.brirafen.basiclib.service.mqtt.bean.OperVoiceContent
import com.brirafen.basiclib.service.mqtt.bean.ServerResultParent
import com.brirafen.basiclib.service.mqtt.bean.StoDownPhoneBean
import com.brirafen.basiclib.service.mqtt.bean.UploadLocalLogBean
import com.brirafen.basiclib.service.mqtt.event.NoticeEvent
import com.brirafen.basiclib.service.mqtt.inter.OnCmdResponseListener
import com.brirafen.basiclib.service.mqtt.send.MQTTBaseResponse
import com.brirafen.basiclib.service.mqtt.send.PackageMQTTParams
import com.brirafen.basiclib.util.ActivityUtil
import com.brirafen.basiclib.util.FileUtils
import com.brirafen.basiclib.util.PageManager
import com.brirafen.basiclib.util.StringUtil
import com.brirafen.basiclib.util.expand.toNormalDeskDeskNo
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.dybasiclib.sign.Base64Util
import com.brirafen.dynetlib.bean.mqtt.MqttMsgBean
import com.brirafen.dynetlib.http.DyRequestApi
import com.brirafen.dynetlib.http.download.DownLoadListener
import com.brirafen.dynetlib.mqtt.queue.MqttQueueManager
import com.brirafen.network.HttpApiHelper2
import com.brirafen.network.QiNiuManager
import com.brirafen.resource.Constant
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.LogController
import com.brirafen.sqlitelib.controller.SystemSetController
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.File

import kotlin.concurrent.thread
import kotlin.text.Regex

import kotlinx.coroutines.runBlocking

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 通用处理
 */
class CommonControlCmdJob(
    internal val mContext: Context,
    private val deviceSn: String,
    internal val cmdResponseListener: OnCmdResponseListener
) : IJob {
    /**
     * True from the moment downloadNewVersionApp starts a download until the download listener
     * reports success or failure. While it is set, new download and install commands get a 200
     * "please wait" reply instead of starting again.
     */
    private var isDownloading: Boolean = false

    /**
     * baseData only carries the generic MQTTBaseBean, so each handler gets the raw sourceMsg and
     * parses it again into its own bean type. An unknown met value only reaches the log.
     */
    override fun cmdDispatchEntry(baseData: ServerResultParent<MQTTBaseBean>, sourceMsg: String?) {
        when (baseData.met) {
            "PostRemoteWare" -> erpRemotePickupPostPackage(sourceMsg)
            "EnableStatus" -> recvCurrentEnableStatus(sourceMsg)
            "StoDownPhone" -> wechatScanStoDownPhone(sourceMsg)
            "RemoteWare" -> erpRemotePickupPackage(sourceMsg)
            "UpdateDevice" -> installNewVersionApp(sourceMsg)
            "DownNoSend" -> recvProhibitPhoneList(sourceMsg)
            "Prohibit" -> recvProhibitSwitchConfig(sourceMsg)
            "OperVoice" -> recvOperVoiceTimeConfig(sourceMsg)
            "OpenCell" -> erpRemoteOpenBoxDoor(sourceMsg)
            "StoOpen" -> wechatScanDepositPickupPackage(sourceMsg)
            "Open" -> wechatScanPickupPackage(sourceMsg)
            "Post" -> sendAccountIdToLogin(sourceMsg)
            "DeviceState" -> recvCurrentDeviceState(sourceMsg)
            "PayComplete" -> recvPostPayNotify(sourceMsg)
            "GetSmartBoxlocalLog" -> {
                // Empty messages are dropped here, before uploadLocalLog parses and verifies the
                // rest.
                if (sourceMsg.isNullOrEmpty()) return
                uploadLocalLog(sourceMsg)
            }
            "GetDeviceAppInfo" -> getAppVersionInfo(sourceMsg)
            "DownloadApp" -> downloadNewVersionApp(sourceMsg)
            "DepositRemoteWare" -> erpRemotePickupDepositPackage(sourceMsg)
            "OperLighting" -> recvOperLightingConfig(sourceMsg)
            "OpenCellByCellClean" -> recvPackageAdminRebackCmd(sourceMsg)
            "NDJLogUpload" -> {
                // This command becomes ControlEvent 5000 without sourceMsg being parsed or
                // verified, and no receipt is sent.
                EventBus.getDefault().post(ControlEvent(5000, "示例厂商触发日志上传"))
            }
            "RebootDevice" -> erpRemoteRebootSystem(sourceMsg)
            else -> {
                // An unrecognised command gets no receipt. The raw message is logged, or a
                // placeholder text when it is null.
                Log.d("CommonControlCmdJob", sourceMsg ?: "未知消息，不做处理")
            }
        }
    }

    /**
     * 上传本地日志
     */
    private fun uploadLocalLog(sourceMsg: String?) {
        // sn and sign are verified first. The message is then parsed again as UploadLocalLogBean,
        // because checkServerResultData only returns the CommonControlBean form.
        if (checkServerResultData(sourceMsg) == null) return
        val cmdLogData =
            Gson().fromJson<ServerResultParent<UploadLocalLogBean>>(
                sourceMsg,
                object : TypeToken<ServerResultParent<UploadLocalLogBean>>() {}.type
            ) ?: return
        val cmdLog = cmdLogData.con ?: return
        val data = cmdLog.data ?: return
        val cmdLogUrl = data.url
        val token = data.QNToken

        // Both the target URL and the upload token are required. Without either one the command is
        // dropped with no receipt and no log entry.
        if (cmdLogUrl.isNullOrEmpty() || token.isNullOrEmpty()) {
            return
        }

        // The upload key is rebuilt from the part of the URL after "smartbox". For a URL ending
        // ".../smartbox/d1/CmdLog.txt", url1 is "/d1/CmdLog.txt" and the key is
        // "smartbox/d1/CmdLog.txt". If "smartbox" is absent, substringAfter returns the whole URL,
        // so the key is "smartbox" followed by the full URL.
        val url1 = cmdLogUrl.substringAfter("smartbox")
        val cmdLogPath = Environment.getExternalStorageDirectory().path + "/DyCmdLog/CmdLog.txt"
        // Only this one fixed log file on external storage is ever uploaded. If the file does not
        // exist, nothing is uploaded or logged.
        val isExist = FileUtils.getInstance().fileIsExists(cmdLogPath)
        if (isExist) {
            val manager = QiNiuManager.getInstance()
            // uploadFile is called synchronously, so the dispatching thread waits for the upload.
            // The outcome is recorded only as an alarm log and is never sent back over MQTT.
            val info = manager.uploadFile(cmdLogPath, "smartbox${url1}", token)
            if (info != null && info.isOK) {
                LogController.createAlarmLog(
                    BaseApplication.getInstance(),
                    "上传指令日志",
                    "指令日志上传成功",
                    "上传指令日志成功：$cmdLogUrl"
                )
            } else {
                LogController.createAlarmLog(
                    BaseApplication.getInstance(),
                    "上传指令日志",
                    "指令日志上传失败",
                    "指令日志上传失败：${info?.response}"
                )
            }
        }
    }

    /**
     * Receives results from the box-opening flow. type picks the result handler: 1000 for the scan
     * pickup, 1001 for the remote open, 1002 for the remote pickup, 1003 for its delivery variant,
     * 1004 for the scan deposit pickup and 1005 for the remote deposit variant.
     */
    override fun boardCmdResultBack(type: Int, event: MainFlowCmdEvent, vararg list: String) {
        //判断是否是双面柜如果是进行logicNo转换
        val application = BaseApplication.getInstance()
        // On a double-faced cabinet the reported desk address is converted first, so every result
        // handler looks up boxes by the converted deskAddressNo. The event object itself is
        // changed, so the caller sees the converted value as well.
        if (application.isDoubleFacedCheck) {
            event.deskAddressNo = event.deskAddressNo.toNormalDeskDeskNo()
        }
        // Any exception thrown by a result handler is caught here and only printed; it never
        // propagates to the caller.
        try {
            when (type) {
                1000 -> wechatScanPickupPackageResult(event)
                1001 -> erpRemoteOpenBoxDoorResult(event)
                1002 -> erpRemotePickupPackageResult(event)
                1003 -> erpRemotePickupPostPackageResult(event)
                1004 -> wechatScanPickupDepositPackageResult(event)
                1005 -> erpRemotePickupDepositPackageResult(event)
                else -> {
                    Log.d("CommonControlCmdJob", "unkown")
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 微信扫码取件
     */
    private fun wechatScanPickupPackage(sourceMsg: String?) {
        // Only messages that pass the sn and sign check are acted on. Anything else is dropped
        // with no reply.
        val msgBean = checkServerResultData(sourceMsg) ?: return
        if (msgBean.con == null) return
        ActivityUtil.getInstance().getTopActivity()
        // If a pickup is already running, this request gets 500 busy at once, before any queue
        // state is touched.
        val isTakePackading = BaseApplication.getInstance().isTakePackaging
        if (isTakePackading) {
            sendWechatScanPickupPackageResponse(msgBean, "500", "设备占用中")
            return
        }
        val cabinetNos: List<String>? = msgBean.con?.pickCodes
        // A missing or empty pickCodes list gets 300, and no box is opened.
        if (cabinetNos.isNullOrEmpty()) {
            sendWechatScanPickupPackageResponse(msgBean, "300", "没有待取包裹")
            return
        }
        val mqttResultData: MqttMsgBean? =
            MqttQueueManager.getInstance().getMsgData("wechatScanPickupPackage")
        // A parked request less than 30 seconds old means an earlier scan is still waiting for its
        // box result, so this one is refused. Example: the first request is parked at t. A new
        // scan at t+20 s gets 500. At t+31 s the check passes and the new message is parked under
        // the same key.
        if (mqttResultData != null && System.currentTimeMillis() - mqttResultData.createTime < 30 * 1000) {
            sendWechatScanPickupPackageResponse(msgBean, "500", "设备占用中")
            return
        }

        // The raw message is parked so that wechatScanPickupPackageResult can rebuild the request
        // when the result arrives. Only the first pick code goes out in SocketEvent 1000; the
        // result handler reports the list size minus one.
        MqttQueueManager.getInstance().addMsgData("wechatScanPickupPackage", sourceMsg)
        EventBus.getDefault().post(SocketEvent(1000, cabinetNos[0]))
    }

    /**
     * 发送微信扫码取件结果
     */
    private fun sendWechatScanPickupPackageResponse(
        msgBean: ServerResultParent<CommonControlBean>,
        resultCode: String,
        resultInfo: String
    ) {
        // Builds the open-box receipt for a request refused before any box was opened, so the cell
        // state is "1" and the remaining numeric fields are "0". It goes to the request's cid
        // followed by "/WeChat"; a null cid produces "null/WeChat".
        val met: String? = msgBean.met
        val sn: String? = msgBean.con?.sn
        val token: String? = BaseApplication.getInstance().deviceToken
        val obj = PackageMQTTParams.getOpenParams(
            met, sn, token, resultInfo,
            resultCode, msgBean.con?.mid, "1", "0",
            "0", "0"
        )
        val data: String =
            Base64Util.encode(obj)
        cmdResponseListener.onMqttResponse(data, msgBean.con?.cid + "/WeChat", false)
    }

    //微信扫码取件开柜回调
    private fun wechatScanPickupPackageResult(event: MainFlowCmdEvent) = runBlocking {
        // runBlocking makes the thread that delivers the result wait until the receipt is sent. If
        // no request is parked under this key, the result is ignored.
        val msgBeanData =
            MqttQueueManager.getInstance().getMsgData("wechatScanPickupPackage") ?: return@runBlocking
        // Results arriving more than 60 seconds after the request was parked are dropped. This
        // return comes before removeMsgData, so the old entry stays in the queue. Its age is
        // already past the 30-second busy window, so it does not block the next request.
        if (System.currentTimeMillis() - msgBeanData.createTime > 60 * 1000) return@runBlocking
        val sourceMsg = msgBeanData.msg
        if (sourceMsg.isNullOrEmpty()) return@runBlocking
        // The entry is removed before the message is verified again. A parked message that now
        // fails checkServerResultData is therefore consumed and gets no reply.
        MqttQueueManager.getInstance().removeMsgData("wechatScanPickupPackage")
        val parentData = checkServerResultData(msgBeanData.msg)
        if (parentData?.con == null) return@runBlocking

        var resultInfo = ""
        var resultCode = ""
        var cellState = "0"
        // Counts the pick codes in the original request. The receipt's last field is this count
        // minus one: three codes give "2", and one code or none give "0".
        val cabinetNosSize = parentData.con?.pickCodes?.size ?: 0
        // The box is looked up by the converted desk address and box number from the event. If no
        // box is found, the boxNo template writes the text "null" into the receipt.
        val boxVo = BoxController.queryBoxInfoByAddress(
            mContext,
            event.deskAddressNo, event.deskAddressBoxNo
        )

        // Result codes map to receipt codes. "0" means success (200, cell state "0"). "1" means
        // failure (400), "-1" means an overdue-payment check is in progress (201), "-3" means no
        // response (401), and anything else gives 402. Every non-success sets cell state "1".
        when (event.result) {
            "0" -> {
                resultInfo = "开箱成功"
                resultCode = "200"
                cellState = "0"
            }
            "1" -> {
                resultInfo = "开箱失败"
                resultCode = "400"
                cellState = "1"
            }
            "-1" -> {
                resultInfo = "正在校验包裹超期支付状态"
                resultCode = "201"
                cellState = "1"
            }
            "-3" -> {
                resultInfo = "开箱无响应"
                resultCode = "401"
                cellState = "1"
            }
            else -> {
                resultInfo = "开箱数据异常"
                resultCode = "402"
                cellState = "1"
            }
        }
        val met: String? = parentData.met
        val sn: String? = parentData.con?.sn
        val token: String? = BaseApplication.getInstance().deviceToken
        val obj = PackageMQTTParams.getOpenParams(
            met, sn, token, resultInfo, resultCode,
            parentData.con?.mid, cellState, "${boxVo?.boxNo}", "",
            if (cabinetNosSize > 0) "${cabinetNosSize - 1}" else "0"
        )

        //发送消息
        val data: String =
            Base64Util.encode(obj)
        cmdResponseListener.onMqttResponse(data, parentData.con?.cid + "/WeChat", false)
    }

    //微信暂存取件开柜回调
    private fun wechatScanPickupDepositPackageResult(event: MainFlowCmdEvent) = runBlocking {
        // Follows the same steps as the scan pickup result, using its own key. It needs a parked
        // request, ignores results older than 60 seconds and removes the entry before parsing.
        val mqttResultData: MqttMsgBean =
            MqttQueueManager.getInstance()
                .getMsgData("wechatScanDepositPickupPackage") ?: return@runBlocking
        if (System.currentTimeMillis() - mqttResultData.createTime > 60 * 1000) return@runBlocking
        val sourceMsg = mqttResultData.msg
        if (sourceMsg.isNullOrEmpty()) return@runBlocking
        MqttQueueManager.getInstance().removeMsgData("wechatScanDepositPickupPackage")
        // The message is parsed directly as StoDownPhoneBean, the same way
        // wechatScanDepositPickupPackage parsed it. That method already checked sn and sign before
        // parking the message.
        val cmdLogData =
            Gson().fromJson<ServerResultParent<StoDownPhoneBean>>(
                mqttResultData.msg,
                object : TypeToken<ServerResultParent<StoDownPhoneBean>>() {}.type
            ) ?: return@runBlocking
        val commonControl = cmdLogData.con ?: return@runBlocking

        var resultInfo = ""
        var resultCode = ""
        var cellState = "0"
        val boxVo = BoxController.queryBoxInfoByAddress(
            mContext,
            event.deskAddressNo, event.deskAddressBoxNo
        )

        when (event.result) {
            "0" -> {
                resultInfo = "微信暂存取件开箱成功"
                resultCode = "200"
                cellState = "0"
            }
            "1" -> {
                resultInfo = "微信暂存取件开箱失败"
                resultCode = "400"
                cellState = "1"
            }
            "-1" -> {
                resultInfo = "正在校验包裹超期支付状态"
                resultCode = "201"
                cellState = "1"
            }
            "-3" -> {
                resultInfo = "微信暂存取件开箱无响应"
                resultCode = "401"
                cellState = "1"
            }
            else -> {
                resultInfo = "微信暂存取件开箱数据异常"
                resultCode = "402"
                cellState = "1"
            }
        }

        // The receipt body carries only the cell state and the box number. The result code string
        // from the when block is turned back into an Int for sendMqttResponse, so every code set
        // above must stay numeric.
        val data =
            MQTTBaseResponse.setTemporaryTakeData(cellState, "${boxVo?.boxNo}", "")

        // Unlike the scan pickup, this reply goes through sendMqttResponse, so it is sent to the
        // cid + "/Base" topic.
        sendMqttResponse(
            resultCode.toInt(),
            resultInfo,
            commonControl.dt,
            commonControl.mid,
            cmdLogData.met,
            commonControl.cid,
            data
        )
    }

    /**
     * ERP远程开箱
     */
    private fun erpRemoteOpenBoxDoor(sourceMsg: String?) {
        // If the message carries operator text in msg, it is written as an operate log before the
        // target cell is checked.
        val parent = checkServerResultData(sourceMsg) ?: return
        if (parent.con == null) return
        var log = parent.con?.msg
        if (log != null) {
            LogController.createOperateLog(mContext, "通知", "收到远程开箱指令", log)
        }

        val cabinetSerialNo = parent.con?.cellSN
        // A missing or non-positive cellSN cannot name a box, so no open is attempted. The reply
        // is 400 and carries the received cell number, or 0 when it is null.
        if (cabinetSerialNo == null || cabinetSerialNo <= 0) {
            val cellSn = parent.con?.cellSN ?: 0
            val commandType = parent.con?.commandType ?: 0
            val data = MQTTBaseResponse.setOpenCellData(cellSn, "0", "0", commandType)
            sendMqttResponse(
                400, "未查询到本地格口", parent.con?.dt, parent.con?.mid, parent.met,
                parent.con?.cid, data
            )
            return
        }

        // The open itself is delegated to erpRemoteOpenBoxDoorInner, with this job passed in.
        // runBlocking keeps the dispatch thread waiting until that call returns.
        runBlocking {
            erpRemoteOpenBoxDoorInner(parent, this@CommonControlCmdJob, sourceMsg)
        }
    }

    /**
     * ERP远程开箱远程开箱回调
     */
    private fun erpRemoteOpenBoxDoorResult(event: MainFlowCmdEvent) = runBlocking {
        // Hands the open result to erpRemoteOpenBoxDoorResultInner and blocks until it finishes.
        erpRemoteOpenBoxDoorResultInner(event, this@CommonControlCmdJob)
    }

    /**
     * ERP远程取件
     */
    private fun erpRemotePickupPackage(sourceMsg: String?) {
        val msgBean = checkServerResultData(sourceMsg) ?: return
        if (msgBean.con == null) return
        val password = msgBean.con?.password ?: ""
        // Pickup codes shorter than six characters get 500 "invalid code". For example, "12345"
        // fails and "123456" passes.
        if (password.isEmpty() || password.length < 6) {
            sendMqttResponse(500, "取件码不合法", msgBean.con?.dt, msgBean.con?.mid, msgBean.met, msgBean.con?.cid, null)
            return
        }
        // Three busy checks run in order: a pickup in progress, the page manager not reporting
        // idle, and a request of the same kind parked less than 30 seconds ago. Each one answers
        // 500 with a remote-take body whose desk and box fields are "0".
        val isTakePackading = BaseApplication.getInstance().isTakePackaging
        if (isTakePackading) {
            sendMqttResponse(500, "设备被占用", msgBean.con?.dt, msgBean.con?.mid, msgBean.met, msgBean.con?.cid, MQTTBaseResponse.setRemoteTakeData(msgBean.con?.expressNo, "0", "0"))
        } else {
            val isIdle: Boolean = PageManager.getInstance().isSystemIdle

            if (isIdle) {
                val mqttResultData: MqttMsgBean? =
                    MqttQueueManager.getInstance().getMsgData("erpRemotePickupPackage")
                if (mqttResultData != null && System.currentTimeMillis() - mqttResultData.createTime < 30 * 1000) {
                    sendMqttResponse(500, "设备被占用", msgBean.con?.dt, msgBean.con?.mid, msgBean.met, msgBean.con?.cid, MQTTBaseResponse.setRemoteTakeData(msgBean.con?.expressNo, "0", "0"))
                } else {
                    // Parks the request for erpRemotePickupPackageResult and posts SocketEvent
                    // 1008 with the comma-joined string
                    // "password,accountMobile,isPayment,accountID". Any null field appears in it
                    // as the text "null".
                    MqttQueueManager.getInstance()
                        .addMsgData("erpRemotePickupPackage", sourceMsg)
                    EventBus.getDefault()
                        .post(SocketEvent(1008, "${msgBean.con?.password},${msgBean.con?.accountMobile},${msgBean.con?.isPayment},${msgBean.con?.accountID}"))
                }
            } else {
                sendMqttResponse(500, "设备占用中", msgBean.con?.dt, msgBean.con?.mid, msgBean.met, msgBean.con?.cid, MQTTBaseResponse.setRemoteTakeData(msgBean.con?.expressNo, "0", "0"))
            }
        }
    }

    /**
     * ERP远程取件回调
     */
    private fun erpRemotePickupPackageResult(event: MainFlowCmdEvent) = runBlocking {
        // Works like the other result handlers. The result is ignored unless a parked request at
        // most 60 seconds old exists; then the entry is removed, the message is verified again and
        // the result code is mapped.
        val mqttResultData: MqttMsgBean =
            MqttQueueManager.getInstance().getMsgData("erpRemotePickupPackage") ?: return@runBlocking
        if (System.currentTimeMillis() - mqttResultData.createTime > 60 * 1000) return@runBlocking
        val sourceMsg = mqttResultData.msg
        if (sourceMsg.isNullOrEmpty()) return@runBlocking
        MqttQueueManager.getInstance().removeMsgData("erpRemotePickupPackage")
        val parentData: ServerResultParent<CommonControlBean> = checkServerResultData(mqttResultData.msg) ?: return@runBlocking
        if (parentData.con == null) return@runBlocking

        var resultCode: Int = 400
        var resultMsg: String = ""
        // Only "0" (200) and "-1" (201, payment check pending) differ from the default of 400.
        // Failure, no response and bad data all report 400, each with its own text.
        when (event.result) {
            "0" -> {
                resultCode = 200
                resultMsg = "远程取件开箱成功"
            }
            "1" -> {
                resultCode = 400
                resultMsg = "远程取件开箱失败"
            }
            "-1" -> {
                resultCode = 201
                resultMsg = "正在校验包裹超期支付状态"
            }
            "-3" -> {
                resultCode = 400
                resultMsg = "远程取件开箱无响应"
            }
            else -> {
                resultCode = 400
                resultMsg = "远程取件开箱数据异常"
            }
        }
        // The receipt carries the express number from the original request, plus the desk number
        // and desk box number of the box found. If no box is found, both become "null".
        val boxVoResult = BoxController.queryBoxInfoByAddress(mContext, event.deskAddressNo, event.deskAddressBoxNo)
        sendMqttResponse(resultCode, resultMsg, parentData.con?.dt, parentData.con?.mid, parentData.met, parentData.con?.cid, MQTTBaseResponse.setRemoteTakeData(parentData.con?.expressNo, "${boxVoResult?.deskNo}", "${boxVoResult?.deskBoxNum}"))
    }

    /**
     * ERP远程取件回调_暂存
     */
    private fun erpRemotePickupDepositPackageResult(event: MainFlowCmdEvent) = runBlocking {
        // Handles the result the same way as erpRemotePickupPackageResult, but reads and clears
        // the "erpRemotePickupDepositPackage" entry. A type 1005 result therefore only answers a
        // request parked by erpRemotePickupDepositPackage.
        val mqttResultData: MqttMsgBean =
            MqttQueueManager.getInstance()
                .getMsgData("erpRemotePickupDepositPackage") ?: return@runBlocking
        if (System.currentTimeMillis() - mqttResultData.createTime > 60 * 1000) return@runBlocking
        val sourceMsg = mqttResultData.msg
        if (sourceMsg.isNullOrEmpty()) return@runBlocking
        MqttQueueManager.getInstance().removeMsgData("erpRemotePickupDepositPackage")
        val parentData: ServerResultParent<CommonControlBean> = checkServerResultData(mqttResultData.msg) ?: return@runBlocking
        if (parentData.con == null) return@runBlocking

        var resultCode: Int = 400
        var resultMsg: String = ""
        when (event.result) {
            "0" -> {
                resultCode = 200
                resultMsg = "远程取件开箱成功"
            }
            "1" -> {
                resultCode = 400
                resultMsg = "远程取件开箱失败"
            }
            "-1" -> {
                resultCode = 201
                resultMsg = "正在校验包裹超期支付状态"
            }
            "-3" -> {
                resultCode = 400
                resultMsg = "远程取件开箱无响应"
            }
            else -> {
                resultCode = 400
                resultMsg = "远程取件开箱数据异常"
            }
        }
        val boxVoResult = BoxController.queryBoxInfoByAddress(mContext, event.deskAddressNo, event.deskAddressBoxNo)
        sendMqttResponse(resultCode, resultMsg, parentData.con?.dt, parentData.con?.mid, parentData.met, parentData.con?.cid, MQTTBaseResponse.setRemoteTakeData(parentData.con?.expressNo, "${boxVoResult?.deskNo}", "${boxVoResult?.deskBoxNum}"))
    }

    /**
     * 发送登陆
     */
    private fun sendAccountIdToLogin(sourceMsg: String?) {
        // A verified message with a non-empty accountId is posted as SocketEvent 1002 and
        // acknowledged with 200. An empty accountId gets no reply at all.
        val parent: ServerResultParent<CommonControlBean> = checkServerResultData(sourceMsg) ?: return
        if (parent.con == null) return
        val accountId: String = parent.con?.accountId ?: ""

        if (accountId.isNotEmpty()){
            EventBus.getDefault().post(SocketEvent(1002, accountId))
            sendMqttResponse(200, "接收成功", parent.con?.dt, parent.con?.mid, parent.met, parent.con?.cid, null)
        }
    }

    /**
     * ERP远程取件_投递
     */
    private fun erpRemotePickupPostPackage(sourceMsg: String?) {
        // Uses the same code-length and pickup-busy checks as erpRemotePickupPackage. It differs
        // in four ways: there is no idle-page check, the busy replies have a null body, it uses
        // its own queue key, and it posts SocketEvent 1014.
        val msgBean = checkServerResultData(sourceMsg) ?: return
        if (msgBean.con == null) return
        val password = msgBean.con?.password ?: ""
        if (password.isEmpty() || password.length < 6) {
            sendMqttResponse(500, "取件码不合法", msgBean.con?.dt, msgBean.con?.mid, msgBean.met, msgBean.con?.cid, null)
            return
        }
        val isTakePackading = BaseApplication.getInstance().isTakePackaging
        if (isTakePackading) {
            sendMqttResponse(500, "设备被占用", msgBean.con?.dt, msgBean.con?.mid, msgBean.met, msgBean.con?.cid, null)
        } else {
            val mqttResultData: MqttMsgBean? =
                MqttQueueManager.getInstance().getMsgData("erpRemotePickupPostPackage")
            if (mqttResultData != null && System.currentTimeMillis() - mqttResultData.createTime < 30 * 1000) {
                sendMqttResponse(500, "设备被占用", msgBean.con?.dt, msgBean.con?.mid, msgBean.met, msgBean.con?.cid, null)
            } else {
                MqttQueueManager.getInstance()
                    .addMsgData("erpRemotePickupPostPackage", sourceMsg)
                EventBus.getDefault()
                    .post(SocketEvent(1014, "${msgBean.con?.password},${msgBean.con?.accountMobile},${msgBean.con?.isPayment},${msgBean.con?.accountID}"))
            }
        }
    }

    /**
     * ERP远程取件回调_投递
     */
    private fun erpRemotePickupPostPackageResult(event: MainFlowCmdEvent) = runBlocking {
        // Handles the result the same way as erpRemotePickupPackageResult, but for the
        // "erpRemotePickupPostPackage" entry that erpRemotePickupPostPackage parked. It is reached
        // through result type 1003.
        val mqttResultData: MqttMsgBean =
            MqttQueueManager.getInstance()
                .getMsgData("erpRemotePickupPostPackage") ?: return@runBlocking
        if (System.currentTimeMillis() - mqttResultData.createTime > 60 * 1000) return@runBlocking
        val sourceMsg = mqttResultData.msg
        if (sourceMsg.isNullOrEmpty()) return@runBlocking
        MqttQueueManager.getInstance().removeMsgData("erpRemotePickupPostPackage")
        val parentData: ServerResultParent<CommonControlBean> = checkServerResultData(mqttResultData.msg) ?: return@runBlocking
        if (parentData.con == null) return@runBlocking

        var resultCode: Int = 400
        var resultMsg: String = ""
        when (event.result) {
            "0" -> {
                resultCode = 200
                resultMsg = "远程取件开箱成功"
            }
            "1" -> {
                resultCode = 400
                resultMsg = "远程取件开箱失败"
            }
            "-1" -> {
                resultCode = 201
                resultMsg = "正在校验包裹超期支付状态"
            }
            "-3" -> {
                resultCode = 400
                resultMsg = "远程取件开箱无响应"
            }
            else -> {
                resultCode = 400
                resultMsg = "远程取件开箱数据异常"
            }
        }
        val boxVoResult = BoxController.queryBoxInfoByAddress(mContext, event.deskAddressNo, event.deskAddressBoxNo)
        sendMqttResponse(resultCode, resultMsg, parentData.con?.dt, parentData.con?.mid, parentData.met, parentData.con?.cid, MQTTBaseResponse.setRemoteTakeData(parentData.con?.expressNo, "${boxVoResult?.deskNo}", "${boxVoResult?.deskBoxNum}"))
    }

    /**
     * 微信扫码存件取件码
     */
    private fun wechatScanDepositPickupPackage(sourceMsg: String?) {
        val parent: ServerResultParent<StoDownPhoneBean> =
            Gson().fromJson<ServerResultParent<StoDownPhoneBean>>(
                sourceMsg,
                object : TypeToken<ServerResultParent<StoDownPhoneBean>>() {}.type
            ) ?: return
        if (parent.con == null) return
        // A message for another device's sn is dropped silently.
        if (deviceSn != parent.con!!.sn) return
        // Signed like the other commands; PickCodes is a String here, so checkServerResultData can't parse it.
        val sign = PackageMQTTParams.getSign(parent.con!!.dt, parent.con!!.mid, deviceSn, BaseApplication.getInstance().deviceToken)
        if (sign != parent.con!!.sign) return
        val data: StoDownPhoneBean = parent.con!!
        val pickCodes: String = parent.con!!.pickCodes
        if (pickCodes.isNotEmpty()) {
            // A running pickup gets code 40 through sendMqttResponse, on the cid + "/Base" topic.
            // The 30-second busy case and the empty-code case get 40 through sendTemporaryMQTTMsg,
            // which uses a different topic and drops the Version field.
            if (BaseApplication.getInstance().isTakePackaging) {
                sendMqttResponse(
                    40, "设备被占用", data.dt, data.mid, parent.met, data.cid, null
                )
            } else {
                val mqttResultData: MqttMsgBean? =
                    MqttQueueManager.getInstance().getMsgData("wechatScanDepositPickupPackage")
                if (mqttResultData != null && System.currentTimeMillis() - mqttResultData.createTime < 30 * 1000) {
                    sendTemporaryMQTTMsg(parent, 40, "设备占用中")
                } else {
                    // The pick codes go out as one string in SocketEvent 1011. The parked entry is
                    // read back by wechatScanPickupDepositPackageResult when result type 1004
                    // arrives.
                    MqttQueueManager.getInstance()
                        .addMsgData("wechatScanDepositPickupPackage", sourceMsg)
                    EventBus.getDefault().post(SocketEvent(1011, pickCodes))
                }
            }
        } else {
            sendTemporaryMQTTMsg(parent, 40, "没有待取包裹")
        }
    }

    /**
     * 发送微信扫码存储手机号
     */
    private fun wechatScanStoDownPhone(sourceMsg: String?) {
        // Parses StoDownPhoneBean directly and drops messages whose sn is not this device's.
        val parent: ServerResultParent<StoDownPhoneBean> =
            Gson().fromJson<ServerResultParent<StoDownPhoneBean>>(
                sourceMsg,
                object : TypeToken<ServerResultParent<StoDownPhoneBean>>() {}.type
            ) ?: return
        if (parent.con == null) return
        if (deviceSn != parent.con!!.sn) return
        val phone = parent.con!!.phone
        // A null or empty phone gets 40. Otherwise the phone goes out in SocketEvent 1012 and 200
        // is sent right away.
        if (TextUtils.isEmpty(phone)) {
            sendTemporaryMQTTMsg(parent, 40, "手机号不能为空")
        } else {
            EventBus.getDefault().post(SocketEvent(1012, phone))
            sendTemporaryMQTTMsg(parent, 200, "接收成功")
        }
    }

    /**
     * 发送暂存相关mqtt消息
     */
    private fun sendTemporaryMQTTMsg(
        msgBean: ServerResultParent<StoDownPhoneBean>,
        code: Int,
        msg: String
    ) {
        // Builds the same base response as sendMqttResponse, then removes its "Version" key. It
        // publishes to cid + "/Wechat" instead of the "/Base" topic.
        val data: JSONObject =
            MQTTBaseResponse.setBaseResponse(code, msg, msgBean.con?.dt, msgBean.con?.mid, null)
        data.remove("Version")
        val dataToSend: String = MQTTBaseResponse.setBaseReceipt(msgBean.met, data)
        val mqttData: String =
            Base64Util.encode(dataToSend)
        cmdResponseListener.onMqttResponse(mqttData, msgBean.con?.cid + "/Wechat", false)
    }

    /**
     * ERP远程取件_暂存
     */
    private fun erpRemotePickupDepositPackage(sourceMsg: String?) {
        // Uses the same checks as erpRemotePickupPostPackage, differing only in the queue key and
        // SocketEvent 1013. Its result arrives as type 1005.
        val msgBean = checkServerResultData(sourceMsg) ?: return
        if (msgBean.con == null) return
        val password = msgBean.con?.password ?: ""
        if (password.isEmpty() || password.length < 6) {
            sendMqttResponse(500, "取件码不合法", msgBean.con?.dt, msgBean.con?.mid, msgBean.met, msgBean.con?.cid, null)
            return
        }
        val isTakePackading = BaseApplication.getInstance().isTakePackaging
        if (isTakePackading) {
            sendMqttResponse(500, "设备被占用", msgBean.con?.dt, msgBean.con?.mid, msgBean.met, msgBean.con?.cid, null)
        } else {
            val mqttResultData: MqttMsgBean? =
                MqttQueueManager.getInstance().getMsgData("erpRemotePickupDepositPackage")
            if (mqttResultData != null && System.currentTimeMillis() - mqttResultData.createTime < 30 * 1000) {
                sendMqttResponse(500, "设备被占用", msgBean.con?.dt, msgBean.con?.mid, msgBean.met, msgBean.con?.cid, null)
            } else {
                MqttQueueManager.getInstance()
                    .addMsgData("erpRemotePickupDepositPackage", sourceMsg)
                EventBus.getDefault()
                    .post(SocketEvent(1013, "${msgBean.con?.password},${msgBean.con?.accountMobile},${msgBean.con?.isPayment},${msgBean.con?.accountID}"))
            }
        }
    }

    /**
     * 获取当前App 版本信息
     */
    private fun getAppVersionInfo(sourceMsg: String?) {
        // Replies to a verified request with the app info that packageGetAppInfoResponse builds
        // from this context. Nothing else changes.
        val msgBean = checkServerResultData(sourceMsg) ?: return
        if (msgBean.con == null) return
        val data = MQTTBaseResponse.packageGetAppInfoResponse(mContext)
        sendMqttResponse(200, "接收成功", msgBean.con?.dt, msgBean.con?.mid, msgBean.met, msgBean.con?.cid, data)
    }

    /**
     * 收到下载消息
     */
    private fun downloadNewVersionApp(sourceMsg: String?) {
        val baseRespParent = checkServerResultData(sourceMsg) ?: return
        if (baseRespParent.con == null) return
        // A missing updateUrl becomes "", and a missing updateType becomes 0, which selects the
        // download-only path.
        val appUrl = baseRespParent.con?.updateUrl ?: ""
        val upadteType = baseRespParent.con?.updateType ?: 0

        val isTakePkg = BaseApplication.getInstance().isTakePackaging
        val isFastStorage = BaseApplication.getInstance().isFastStorage
        val isMaintain = BaseApplication.getInstance().isLogin
        val isOccupy = BaseApplication.getInstance().isOccupy

        // If any of the four application busy flags is set, the download is refused with 400
        // before the URL is even checked.
        if (isTakePkg || isFastStorage || isMaintain || isOccupy) {

            sendMqttResponse(400, "设备正在使用中，请稍后", baseRespParent.con?.dt, baseRespParent.con?.mid, baseRespParent.met, baseRespParent.con?.cid, null)
        } else {
            // The URL is accepted when its lower-cased form contains "http" anywhere. Both http
            // and https URLs pass.
            if (appUrl.isNotEmpty() && appUrl.lowercase().contains("http")) {
                if (isDownloading) {
                    sendMqttResponse(200, "正在下载，请稍后", baseRespParent.con?.dt, baseRespParent.con?.mid, baseRespParent.met, baseRespParent.con?.cid, null)
                } else {
                    // The flag is set before the request is committed, so a second command that
                    // arrives during the download gets the 200 "downloading" reply.
                    isDownloading = true
                    // updateType 0 only downloads the package. Any other value also installs it
                    // once the download succeeds.
                    if (upadteType == 0) {
                        //手动升级下载
                        LogController.createOperateLog(mContext, "通知", "MQTT升级下载", "手动升级")
                        startDownloadApp(appUrl, false)
                    } else {
                        //自动升级下载
                        LogController.createOperateLog(mContext, "通知", "MQTT升级下载", "自动升级")
                        startDownloadApp(appUrl, true)
                    }
                    // The 200 receipt is sent as soon as the download starts. A later download
                    // failure is only written to the operate log.
                    sendMqttResponse(200, "接收成功,正在下载", baseRespParent.con?.dt, baseRespParent.con?.mid, baseRespParent.met, baseRespParent.con?.cid, null)
                }
            } else {
                sendMqttResponse(400, "下载地址异常:url=$appUrl", baseRespParent.con?.dt, baseRespParent.con?.mid, baseRespParent.met, baseRespParent.con?.cid, null)
            }
        }
    }

    /**
     * 开始下载App
     */
    private fun startDownloadApp(upadteUrl: String, isInstall: Boolean) {
        // Saves the package as "/DIYI.apk" under Constant.downApkPath. install falls back to this
        // same path when it gets no path, and that is how installNewVersionApp finds a package
        // downloaded earlier.
        DyRequestApi.commitDownloadRequest(
            HttpApiHelper2.downLoadFile(
                upadteUrl
            ), Constant.downApkPath, "/" + "DIYI" + ".apk",
            object : DownLoadListener<File>() {
                override fun onDownLoadFail(throwable: Throwable) {
                    // Clearing the flag on failure lets the next download command start again.
                    isDownloading = false
                    LogController.createOperateLog(
                        mContext,
                        "通知",
                        "MQTT升级下载",
                        "安装包下载失败"
                    )
                }

                override fun onDownLoadSuccess(t: File): Int {
                    isDownloading = false
                    // Only automatic updates are installed straight after download, using the
                    // saved file's path.
                    if (isInstall) {
                        install(t.path)
                    }
                    return 0
                }
            }
        )
    }

    /**
     * 执行安装App
     */
    private fun installNewVersionApp(sourceMsg: String?) {
        // Installs the package already stored at the fixed download path. It does not download
        // anything itself.
        val baseRespParent = checkServerResultData(sourceMsg) ?: return
        val data: CommonControlBean = baseRespParent.con ?: return
        val isFastStorage = BaseApplication.getInstance().isFastStorage
        val isMaintain = BaseApplication.getInstance().isLogin
        val isOccupy = BaseApplication.getInstance().isOccupy
        // Refusals come in this order: fast storage, isLogin or isOccupy give 400, a running
        // pickup gives 400, a non-idle page gives 500, and an unfinished download gives 200
        // "please wait". The install starts only after all of these checks pass.
        if (isFastStorage || isMaintain || isOccupy) {

            sendMqttResponse(400, "快递员投递中,暂不可升级", data.dt, data.mid, baseRespParent.met, data.cid, null)
        } else {
            if (BaseApplication.getInstance().isTakePackaging) {
                sendMqttResponse(400, "用户取件中,暂不可升级", data.dt, data.mid, baseRespParent.met, data.cid, null)
                return
            }
            val isIdle: Boolean = PageManager.getInstance().isSystemIdle

            if (!isIdle) {
                sendMqttResponse(500, "设备被占用", data.dt, data.mid, baseRespParent.met, data.cid, null)
                return
            }
            if (isDownloading) {
                sendMqttResponse(200, "正在下载,请稍后", data.dt, data.mid, baseRespParent.met, data.cid, null)
            } else {
                // FunctionEvent 1006 is posted before install runs. The 200 receipt is sent after
                // install returns, which on the thread path happens as soon as the thread starts.
                EventBus.getDefault()
                    .post(FunctionEvent(1006, "正在升级,设备即将重启"))
                install(null)
                sendMqttResponse(200, "接收成功,执行安装", data.dt, data.mid, baseRespParent.met, data.cid, null)
            }
        }
    }

    private fun install(path: String?) {
        // When StringUtil.isNull reports the path as null, the fixed download location is used
        // instead.
        var path = path
        if (StringUtil.isNull(path)) {
            //固定路径安装
            path = Constant.downApkPath + "/" + "DIYI" + ".apk"
        }
        // sdk_type 3 uses silentInstallApk from MyKAManager. Every other value runs installTask on
        // a new thread, so the caller does not wait for the install.
        if (3 == BaseApplication.getInstance().sdk_type) {
            MyKAManager.getInstance(BaseApplication.getInstance())
                ?.silentInstallApk(path, true)
        } else {
            val finalPath = path
            thread {
                installTask(finalPath)
            }
        }
    }


    /**
     * ERP远程重启系统
     */
    private fun erpRemoteRebootSystem(sourceMsg: String?) {
        val msgBean = checkServerResultData(sourceMsg) ?: return
        if (msgBean.con == null) return
        val isFastStorage: Boolean = BaseApplication.getInstance().isFastStorage
        val isMaintain: Boolean = BaseApplication.getInstance().isLogin
        val isOccupy: Boolean = BaseApplication.getInstance().isOccupy
        // The busy checks match installNewVersionApp. Fast storage, isLogin or isOccupy give 400,
        // a running pickup gives 400, and a non-idle page gives 500.
        if (isFastStorage || isMaintain || isOccupy) {

            sendMqttResponse(400, "快递员投递中,暂不重启", msgBean.con?.dt, msgBean.con?.mid, msgBean.met, msgBean.con?.cid, null)
            return
        }
        val isTakePackading = BaseApplication.getInstance().isTakePackaging
        if (isTakePackading) {
            sendMqttResponse(400, "用户取件中,暂不重启", msgBean.con?.dt, msgBean.con?.mid, msgBean.met, msgBean.con?.cid, null)
            return
        }
        val isIdle: Boolean = PageManager.getInstance().isSystemIdle

        if (isIdle) {
            // This only posts FunctionEvent 1007 and replies 200. The restart itself is carried
            // out by whatever handles that event.
            EventBus.getDefault().post(FunctionEvent(1007, "正在维护，设备即将重启"))
            sendMqttResponse(200, "接收成功,正在重启", msgBean.con?.dt, msgBean.con?.mid, msgBean.met, msgBean.con?.cid, null)
        } else {
            sendMqttResponse(500, "设备占用中", msgBean.con?.dt, msgBean.con?.mid, msgBean.met, msgBean.con?.cid, null)
        }
    }


    //region 配置相关函数
    /**
     * 绑定下发照明灯配置信息
     */
    private fun recvOperLightingConfig(sourceMsg: String?) {
        // Parses OperLightingBean directly, drops messages whose sn is not this device's, and
        // applies the settings through recvOperLightingConfigInner.
        val cmdLogData: ServerResultParent<OperLightingBean> =
            Gson().fromJson<ServerResultParent<OperLightingBean>>(
                sourceMsg,
                object : TypeToken<ServerResultParent<OperLightingBean>>() {}.type
            ) ?: return
        if (cmdLogData.con == null) return
        if (deviceSn != cmdLogData.con!!.sn) return
        runBlocking {
            recvOperLightingConfigInner(cmdLogData, this@CommonControlCmdJob)
        }
        // After the inner call returns, a fixed 200 "成功" receipt is sent on the
        // "LightingSmartDeviceBase" topic. The receipt is built by getLightingParams, not by the
        // base response.
        val scanText = "成功"
        val obj = PackageMQTTParams.getLightingParams(
            cmdLogData.met, cmdLogData.con?.dt, cmdLogData.con?.sn, cmdLogData.con?.mid,
            "200", scanText, BaseApplication.getInstance().deviceToken
        )
        val topic: String = "LightingSmartDeviceBase"
        cmdResponseListener.onMqttResponse(Base64Util.encode(obj), topic, false)
    }

    /**
     * 将HH:mm格式时间转换为分钟数，格式不符返回0
     */
    internal fun getUpTimeValue(time: String): Int {
        // Accepts only exactly two parts of exactly two digits each. "08:30" gives 8*60+30 = 510,
        // while "8:30" and "08:30:00" give 0. Values are not range-checked, so "99:99" gives
        // 99*60+99 = 6039. A valid "00:00" also gives 0.
        var value: Int = 0
        val times = time.split(Regex(":")).toTypedArray()
        if (times.size == 2) {
            if (times[0].matches((Regex("\\d{2}"))) && times[1].matches(Regex("\\d{2}"))) {
                value = times[0].toInt() * 60 + times[1].toInt()
            }
        }
        return value
    }

    /**
     * 禁止投递开关
     */
    private fun recvProhibitSwitchConfig(sourceMsg: String?) {
        // The switch is stored as the text "true" only when switch is exactly "1". Any other
        // value, including null, stores "false". The setting is written before the 200 receipt is
        // sent.
        val msgBean: ServerResultParent<CommonControlBean> = checkServerResultData(sourceMsg) ?: return
        if (msgBean.con == null) return
        runBlocking {
            SystemSetController.setSysInfo(
                mContext, mContext.getString(
                    R.string.open_forbid_use_smartbox
                ),
                if ("1" == msgBean.con?.switch) "true" else "false", "禁止投递开关"
            )
        }
        sendMqttResponse(200, "设置成功", msgBean.con?.dt, msgBean.con?.mid, msgBean.met, msgBean.con?.cid, null)
    }

    /**
     * 下发投递语音配置信息
     */
    private fun recvOperVoiceTimeConfig(sourceMsg: String?) {
        // Parses OperVoiceContent directly, drops messages whose sn is not this device's, and
        // hands the rest to recvOperVoiceTimeConfigInner. This method sends no receipt itself.
        val cmdLogData: ServerResultParent<OperVoiceContent> =
            Gson().fromJson<ServerResultParent<OperVoiceContent>>(
                sourceMsg,
                object : TypeToken<ServerResultParent<OperVoiceContent>>() {}.type
            ) ?: return
        if (cmdLogData.con == null) return
        if (deviceSn != cmdLogData.con!!.sn) return
        runBlocking {
            recvOperVoiceTimeConfigInner(cmdLogData, this@CommonControlCmdJob)
        }
    }

    /**
     * 支付完成通知
     */
    private fun recvPostPayNotify(sourceMsg: String?) {
        // Posts postOrderId as NoticeEvent 2000, then acknowledges with 200.
        val msgBean: ServerResultParent<CommonControlBean> = checkServerResultData(sourceMsg) ?: return
        if (msgBean.con == null) return
        EventBus.getDefault().post(NoticeEvent(2000, msgBean.con?.postOrderId))
        sendMqttResponse(200, "接收成功", msgBean.con?.dt, msgBean.con?.mid, msgBean.met, msgBean.con?.cid, null)
    }

    /**
     * 管理员清柜回收指令
     */
    private fun recvPackageAdminRebackCmd(sourceMsg: String?) {
        val msgBean: ServerResultParent<CommonControlBean> = checkServerResultData(sourceMsg) ?: return
        if (msgBean.con == null) return

        // The reback command reaches recvPackageAdminRebackCmdInner only when the page is idle,
        // and the raw message is passed along with it. Otherwise the reply is 400 busy.
        val isIdle: Boolean = PageManager.getInstance().isSystemIdle
        if (isIdle) {
            runBlocking {
                recvPackageAdminRebackCmdInner(msgBean, sourceMsg, this@CommonControlCmdJob)
            }
        } else {
            sendMqttResponse(400, "设备占用中", msgBean.con?.dt, msgBean.con?.mid, msgBean.met, msgBean.con?.cid, null)
        }
    }

    /**
     * 上传设备当前状态
     */
    private fun recvCurrentDeviceState(sourceMsg: String?) {
        // Only verifies the message. The device-state reporting is done by
        // recvCurrentDeviceStateInner, and this method blocks until it returns.
        val cmdLogData: ServerResultParent<CommonControlBean> = checkServerResultData(sourceMsg) ?: return
        if (cmdLogData.con == null) return
        runBlocking {
            recvCurrentDeviceStateInner(cmdLogData, this@CommonControlCmdJob)
        }
    }

    /**
     * 上传设备启用状态
     */
    private fun recvCurrentEnableStatus(sourceMsg: String?) {
        // Parses the message directly as EnableStatusBean and drops it if its sn is not this
        // device's. Otherwise it is handed to recvCurrentEnableStatusInner.
        val parentData: ServerResultParent<EnableStatusBean> =
            Gson().fromJson<ServerResultParent<EnableStatusBean>>(
                sourceMsg,
                object : TypeToken<ServerResultParent<EnableStatusBean>>() {}.type
            ) ?: return
        if (parentData.con == null) return
        if (deviceSn != parentData.con!!.sn) return

        runBlocking {
            recvCurrentEnableStatusInner(parentData, this@CommonControlCmdJob)
        }
    }

    /**
     * 禁止投递列表
     */
    private fun recvProhibitPhoneList(sourceMsg: String?) {

    }

    /**
     * 验证服务器返回的数据--->返回服务器指令
     */
    internal fun checkServerResultData(jsonString: String?): ServerResultParent<CommonControlBean>? {
        // Returns the parsed envelope only if four things hold: the JSON parses, con is present,
        // con's sn equals deviceSn, and the sign recomputed from dt, mid, deviceSn and the
        // application's deviceToken equals the received sign. Every other case returns null,
        // including a Gson exception. Callers treat null as drop with no reply.
        if (jsonString.isNullOrEmpty()) return null
        try {
            val parent: ServerResultParent<CommonControlBean> =
                Gson().fromJson<ServerResultParent<CommonControlBean>>(
                    jsonString,
                    object : TypeToken<ServerResultParent<CommonControlBean>>() {}.type
                ) ?: return null
            if (parent.con == null) return null

            if (deviceSn != parent.con!!.sn) return null
            val data: CommonControlBean = parent.con!!
            val sign: String? = PackageMQTTParams.getSign(
                data.dt, data.mid, deviceSn,
                BaseApplication.getInstance().deviceToken
            )
            if (sign == data.sign) {
                return parent
            }
        } catch (e: Exception) {
            // 解析失败视为无效指令
        }
        return null
    }

    /**
     * 发送基本响应
     */
    internal fun sendMqttResponse(
        code: Int,
        msg: String,
        dt: String?,
        mid: String?,
        met: String?,
        cid: String?,
        beanData: JSONObject?
    ) {
        // Puts code, message, dt, mid and the optional body into the base response, wraps it as
        // the receipt for met, and Base64-encodes it. It publishes to cid + "/Base"; a null cid
        // gives the topic "null/Base".
        val data = MQTTBaseResponse.setBaseResponse(code, msg, dt, mid, beanData)
        val dataToSend: String = MQTTBaseResponse.setBaseReceipt(met, data)
        val mqttData: String =
            Base64Util.encode(dataToSend)
        cmdResponseListener.onMqttResponse(mqttData, "$cid/Base", false)
    }

    /**
     * Packs the receipt the same way as sendMqttResponse, but the caller gives the whole topic
     * instead of it being built from cid.
     */
    private fun sendMqttResponseToTopic(
        code: Int,
        msg: String,
        dt: String?,
        mid: String?,
        met: String?,
        cid: String?,
        beanData: JSONObject?,
        topic: String
    ) {
        val data = MQTTBaseResponse.setBaseResponse(code, msg, dt, mid, beanData)
        val dataToSend: String = MQTTBaseResponse.setBaseReceipt(met, data)
        val mqttData = Base64Util.encode(dataToSend)
        cmdResponseListener.onMqttResponse(mqttData, topic, false)
    }

}
