/*
 * Handles MQTT control commands for storage cells. An "OpenCell" or "CellSta" request is parsed
 * and checked against the device serial number and a signature. The cell number is then checked in
 * the database, the raw request is stored in MqttQueueManager under its mid, and a BoardDriveEvent
 * is posted on EventBus. When the board reports back through boardCmdResultBack, the mid is
 * recovered from the event's cmdFrom suffix and the stored request is taken out and reparsed. The
 * board result becomes a status code and text, which is Base64-encoded and passed to the listener
 * on the topic "<cid>/IoTBase".
 */
package com.brirafen.basiclib.service.mqtt.job

import android.content.Context
import android.util.Log

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.service.mqtt.api.IJob
import com.brirafen.basiclib.service.mqtt.bean.IoTSmartBaseBean
import com.brirafen.basiclib.service.mqtt.bean.MQTTBaseBean
import com.brirafen.basiclib.service.mqtt.bean.ServerResultParent
import com.brirafen.basiclib.service.mqtt.inter.OnCmdResponseListener
import com.brirafen.basiclib.service.mqtt.send.MQTTBaseResponse
import com.brirafen.basiclib.service.mqtt.send.PackageMQTTParams
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.dybasiclib.sign.Base64Util
import com.brirafen.dynetlib.mqtt.queue.MqttQueueManager
import com.brirafen.sqlitelib.controller.BoxController
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.runBlocking

import org.greenrobot.eventbus.EventBus

/**
 * 控制指令解析
 */
class IotControlCmdJob(
    private val mContext: Context,
    private val deviceSn: String,
    private val cmdResponseListener: OnCmdResponseListener
) : IJob {

    @Throws(InterruptedException::class)
    override fun cmdDispatchEntry(baseData: ServerResultParent<MQTTBaseBean>, sourceMsg: String?) {
        // Only the two methods below are acted on; any other met is logged at debug level, with
        // the raw message or, when it is null, a fixed fallback text.
        when (baseData.met) {
            "OpenCell" -> {//打开格口
                openCell(sourceMsg)
            }
            "CellSta" -> {//格口状态
                getCellSta(sourceMsg)
            }
            else -> {
                Log.d("IotControlCmdJob", sourceMsg ?: "未知消息，不做处理")
            }
        }
    }

    override fun boardCmdResultBack(type: Int, event: MainFlowCmdEvent, vararg list: String) {
        // cmdFrom 最后一个 "_" 之后为 MQTT 消息ID
        val bCmdFrom = event.cmdFrom
        // lastIndexOf gives -1 when there is no underscore, and index 0 is also rejected. For
        // example, "IoTBaseOpen_m123" has its last "_" at 11, so mqttMid is "m123". If a mid
        // itself contains "_", only the part after the last one is taken.
        val startIndex = bCmdFrom.lastIndexOf("_")
        if (startIndex <= 0) {
            return
        }
        val mqttMid = bCmdFrom.substring(startIndex + 1)
        val mqttMsgData =
            MqttQueueManager.instance.getMsgData(mqttMid) ?: return
        val responseCallCmdMsg = mqttMsgData.msg
        if (responseCallCmdMsg.isNullOrEmpty()) {
            return
        }
        MqttQueueManager.instance.removeMsgData(mqttMid)
        // The stored text is the original request, so met, cid, mid and dt in the reply echo that
        // request.
        val serverResult = Gson().fromJson<ServerResultParent<IoTSmartBaseBean>>(responseCallCmdMsg,
            object : TypeToken<ServerResultParent<IoTSmartBaseBean>>() {
            }.type
        )
        val result = event.result
        // cmdType 0 is handled as an open result and 1 as a close check; any other value sends
        // nothing.
        when (event.cmdType) {
            0 -> {//处理开箱结果
                openBoxResponse(
                    serverResult.met,
                    serverResult.con.cid,
                    serverResult.con.mid,
                    serverResult.con.dt,
                    result
                )
            }
            1 -> {//处理关箱
                closedBoxIsResponse(
                    serverResult.met,
                    serverResult.con.cid,
                    serverResult.con.mid,
                    serverResult.con.dt,
                    result
                )
            }
        }
    }

    /**
     * 开指定格口
     */
    private fun openCell(source: String?) {
        val serverResult = checkServerResultData(source)
        if (serverResult == null || serverResult.con == null) {
            return
        }
        val deskCommand = serverResult.con
        val boxNo = deskCommand?.cellSn
        // A missing or non-positive cellSn gets a 400 reply, but only if the request carries both
        // cid and mid, since sendMqttResponse drops the reply otherwise.
        if (boxNo == null || boxNo <= 0) {
            //请求数据错误
            sendMqttResponse(
                serverResult.met, serverResult.con?.cid ?: "",
                serverResult.con?.mid, serverResult.con?.dt, 400, "${boxNo}号格口异常："
            )
            return
        }

        // runBlocking holds the calling thread until the database lookup finishes, so the event is
        // posted only after the cell is confirmed.
        runBlocking {
            val deskAddressBean = BoxController.queryBoxInfoByBoxNo(mContext, boxNo)//从数据库校验是否存在此格口
            if (deskAddressBean == null) {
                sendMqttResponse(
                    serverResult.met, serverResult.con?.cid, serverResult.con?.mid,
                    serverResult.con?.dt, 400, "${boxNo}号格口不存在"
                )
                return@runBlocking
            }
            //添加监听
            MqttQueueManager.instance.addMsgData(serverResult.con?.mid ?: "", source)
            // The cmdFrom carries the mid after its last "_", which is how boardCmdResultBack
            // matches the result to this request.
            val boardDriveEvent =
                BoardDriveEvent(1002, "IoTBaseOpen_${serverResult.con?.mid}", 0, deskAddressBean.deskAddressNo, deskAddressBean.deskAddressBoxNo)
            EventBus.getDefault().post(boardDriveEvent)
        }
    }

    /**
     * 获取格口状态
     */
    private fun getCellSta(source: String?) {
        val serverResult = checkServerResultData(source)
        if (serverResult == null || serverResult.con == null) {
            return
        }
        val deskCommand = serverResult.con
        val boxNo = deskCommand?.cellSn
        if (boxNo == null || boxNo <= 0) {
            sendMqttResponse(
                serverResult.met, serverResult.con?.cid, serverResult.con?.mid,
                serverResult.con?.dt, 400, "${boxNo}号格口异常："
            )
            return
        }

        runBlocking {
            val deskAddressBean = BoxController.queryBoxInfoByBoxNo(mContext, boxNo)//从数据库校验是否存在此格口
            if (deskAddressBean == null) {
                sendMqttResponse(
                    serverResult.met, serverResult.con?.cid, serverResult.con?.mid,
                    serverResult.con?.dt, 400, "${boxNo}号格口不存在"
                )
                return@runBlocking
            }
            //添加监听
            MqttQueueManager.instance.addMsgData(serverResult.con?.mid ?: "", source)
            // This differs from openCell only in passing 1 instead of 0 as the third argument; the
            // cmdFrom prefix is the same.
            val boardDriveEvent =
                BoardDriveEvent(1002, "IoTBaseOpen_${serverResult.con?.mid}", 1, deskAddressBean.deskAddressNo, deskAddressBean.deskAddressBoxNo)
            EventBus.getDefault().post(boardDriveEvent)
        }
    }

    /**
     * 校验MQTT请求信息
     */
    private fun checkServerResultData(jsonString: String?): ServerResultParent<IoTSmartBaseBean>? {
        // The method returns null for empty input, unparsable JSON, a missing con, a serial
        // mismatch or a wrong signature, and callers then send no reply at all.
        if (jsonString.isNullOrEmpty()) {
            return null
        }
        try {
            val serverResult = Gson().fromJson<ServerResultParent<IoTSmartBaseBean>>(jsonString,
                object : TypeToken<ServerResultParent<IoTSmartBaseBean>>() {
                }.type
            )
            if (serverResult == null || serverResult.con == null) {
                return null
            }
            //检查实例ID是否正确
            if (deviceSn != serverResult.con?.sn) {
                return null
            }
            // The signature is recomputed from dt, mid, this device's serial number and the
            // application's device token, then compared with the sign field of the message.
            val token = BaseApplication.instance.deviceToken
            val signData = PackageMQTTParams.getSign(serverResult.con?.dt, serverResult.con?.mid, deviceSn, token)
            return if (signData != serverResult.con?.sign) {//检查签名
                null
            } else {
                serverResult
            }
        } catch (e: Exception) {
            // Any parse or signing exception is treated the same as a failed check.
            return null
        }
    }

    /**
     * 处理开箱结果
     * result = 0  开箱成功 result=1 开箱失败 result=-2 开箱异常 result=-3 开箱无响应
     */
    private fun openBoxResponse(met: String?, cid: String, mid: String?, dt: String?, result: String) {
        // "0" maps to 200, "1" to 201, and "-2" or "-3" to 400. Any other result string sends no
        // reply.
        when (result) {
            "0" -> {
                sendMqttResponse(met, cid, mid, dt, 200, "开箱成功")
            }
            "1" -> {
                sendMqttResponse(met, cid, mid, dt, 201, "开箱失败")
            }
            "-2" -> {
                sendMqttResponse(met, cid, mid, dt, 400, "开箱异常")
            }
            "-3" -> {
                sendMqttResponse(met, cid, mid, dt, 400, "开箱无响应")
            }
        }
    }

    /**
     * 处理关箱校验结果
     * result =0  未关闭  result=1 门已关闭  result=-2  格口数据异常  其他 检测无响应
     */
    private fun closedBoxIsResponse(met: String, cid: String, mid: String, dt: String, result: String) {
        // Unlike the open mapping, every unlisted result here falls to the else branch and still
        // gets a 400 reply.
        when (result) {
            "0" -> {
                sendMqttResponse(met, cid, mid, dt, 201, "格口未关闭")
            }
            "1" -> {
                sendMqttResponse(met, cid, mid, dt, 200, "格口已关闭")
            }
            "-2" -> {
                sendMqttResponse(met, cid, mid, dt, 400, "格口数据异常")
            }
            else -> {
                sendMqttResponse(met, cid, mid, dt, 400, "格口检测无响应")
            }
        }
    }

    /***
     * 封装MQTT 发送 消息体
     * cid 用于拼接回复主题
     */
    private fun sendMqttResponse(met: String?, cid: String?, mid: String?, timeDt: String?, resultCode: Int, message: String?) {
        // Without cid there is no reply topic, and without mid the reply cannot be tied to the
        // request, so nothing is sent.
        if (cid.isNullOrEmpty() || mid.isNullOrEmpty()) {
            return
        }
        val response = MQTTBaseResponse.setBaseResponse(resultCode, message, timeDt, mid, null)
        val responseData = MQTTBaseResponse.setBaseReceipt(met, response)
        // For cid "c9", the reply goes to the topic "c9/IoTBase".
        cmdResponseListener.onMqttResponse(Base64Util.encode(responseData), "$cid/IoTBase", false)
    }
}
