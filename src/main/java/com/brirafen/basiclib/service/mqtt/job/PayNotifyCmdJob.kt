/*
 * Handles pay-success notifications that arrive over MQTT for two message types, and acts on a
 * message only after it passes a device and signature check. cmdDispatchEntry routes by met to one
 * of two handlers. Each handler calls checkServerResultData, which parses the raw text into a
 * SmartOrderPayBean envelope. That check keeps the message only when its sn equals this device's
 * SN and its sign equals PackageMQTTParams.getSign over dt, mid, device SN and device token. An
 * accepted message is posted on EventBus as a SocketEvent and then acknowledged with code 200
 * through cmdResponseListener.
 */
package com.brirafen.basiclib.service.mqtt.job

import android.util.Log
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.service.event.SocketEvent
import com.brirafen.basiclib.service.mqtt.api.IJob
import com.brirafen.basiclib.service.mqtt.bean.MQTTBaseBean
import com.brirafen.basiclib.service.mqtt.bean.ServerResultParent
import com.brirafen.basiclib.service.mqtt.bean.SmartOrderPayBean
import com.brirafen.basiclib.service.mqtt.inter.OnCmdResponseListener
import com.brirafen.basiclib.service.mqtt.send.MQTTBaseResponse
import com.brirafen.basiclib.service.mqtt.send.PackageMQTTParams
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.dybasiclib.sign.Base64Util
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.EventBus

/**
 * 智能取件（派送和寄存）支付成功通知执行器
 */
class PayNotifyCmdJob(
    private val deviceSn: String,
    private val cmdResponseListener: OnCmdResponseListener
) : IJob {

    /**
     * Routes on the already-parsed met, while each handler reparses sourceMsg to get the typed pay
     * content. Unknown met values are only logged, with fallback text when sourceMsg is null.
     */
    override fun cmdDispatchEntry(baseData: ServerResultParent<MQTTBaseBean>, sourceMsg: String?) {
        println("PayNotifyCmdJob,baseData==>" + baseData.met + "    sourceMsg-->" + sourceMsg)
        when (baseData.met) {
            "Delivery" -> deliveryPayNotify(sourceMsg)
            "PostOrderSuccessfulCharge" -> postPayNotify(sourceMsg)
            else -> Log.d("PayNotifyCmdJob", sourceMsg ?: "未知消息，不做处理")
        }
    }

    /**
     * 智能取件支付成功通知，通知APP
     */
    private fun deliveryPayNotify(sourceMsg: String?) {
        val serverResultData = checkServerResultData(sourceMsg)
        if (serverResultData == null || serverResultData.con == null) return
        // Event code 1001 carries only the order id. The acknowledgement below is sent right after
        // the post, and nothing from subscribers is checked.
        EventBus.getDefault().post(SocketEvent(1001, serverResultData.con?.orderId))

        sendMqttResponse(serverResultData.met, serverResultData.con?.cid, serverResultData.con?.mid, serverResultData.con?.dt, 200, "接收成功")
    }

    /**
     * 智能寄存支付成功通知，通知公用柜
     */
    private fun postPayNotify(sourceMsg: String?) {
        val serverResultData = checkServerResultData(sourceMsg)
        if (serverResultData == null || serverResultData.con == null) return

        // Joins four fields with commas, and a null field becomes the text "null". For example,
        // orderId 88, cellSn A1 and no subsidiary codes give "88,A1,null,null". Subscribers split
        // by position, so a comma inside a field would shift the later ones.
        EventBus.getDefault().post(SocketEvent(1003,
            serverResultData.con?.orderId.toString() + "," + serverResultData.con?.cellSn + "," + serverResultData.con?.subsidiaryCode + "," + serverResultData.con?.subsidiaryBoxCode))

        sendMqttResponse(serverResultData.met, serverResultData.con?.cid, serverResultData.con?.mid, serverResultData.con?.dt, 200, "接收成功")
    }


    /**
     * 检查设备请求参数合法性
     * dt｜mid｜设备SN｜设备Token作为签名
     */
    private fun checkServerResultData(jsonString: String?): ServerResultParent<SmartOrderPayBean?>? {
        // Null or empty input is rejected without parsing.
        if (jsonString.isNullOrEmpty()) return null
        try {
            // The anonymous TypeToken keeps the generic type, so con is parsed as
            // SmartOrderPayBean instead of a map.
            val serverData: ServerResultParent<SmartOrderPayBean?>? = Gson().fromJson(jsonString, object : TypeToken<ServerResultParent<SmartOrderPayBean?>?>() {}.type)
            if (serverData == null || serverData.con == null) return null
            // A message for another device's SN is dropped silently.
            if (deviceSn != serverData.con?.sn) return null//SN合法性判断

            // These four values, in this order, must match what the sender signed, or the
            // comparison below fails.
            val smartPayParams = arrayOfNulls<String>(4)
            smartPayParams[0] = serverData.con?.dt
            smartPayParams[1] = serverData.con?.mid
            smartPayParams[2] = deviceSn
            smartPayParams[3] = BaseApplication.instance.deviceToken

            val getSign: String? = PackageMQTTParams.getSign(*smartPayParams)
            if (getSign != serverData.con?.sign) return null//签名合法性判断
            return serverData
        } catch (e: Exception) {
            // A parse failure is logged with the raw text and treated as a rejection.
            Log.e("PayNotifyCmdJob", "支付通知解析失败: $jsonString", e)
        }
        return null
    }

    /**
     * Nothing is sent without cid and mid. The reply wraps code, msg, dt and mid under met, is
     * Base64-encoded, and goes to the fixed topic "0002/SmartOrderPay"; cid is checked but not
     * used in that topic.
     */
    private fun sendMqttResponse(met: String?, cid: String?, mid: String?, dt: String?, code: Int, msg: String?) {
        if (cid.isNullOrEmpty() || mid.isNullOrEmpty()) return
        val obj = MQTTBaseResponse.setBaseResponse(code, msg, dt, mid, null)
        val baseReceipt = MQTTBaseResponse.setBaseReceipt(met, obj)
        cmdResponseListener.onMqttResponse(Base64Util.encode(baseReceipt), "0002/SmartOrderPay", false)
    }


    /**
     * Board command results need no handling here.
     */
    override fun boardCmdResultBack(type: Int, event: MainFlowCmdEvent, vararg list: String) {}

}
