/*
 * Handles device-control MQTT commands. cmdDispatchEntry routes each message by its met field to a
 * handler, and each handler re-parses the raw source JSON through checkServerResultData. That
 * check accepts a message only when its serial matches this device and its signature verifies, so
 * a message that fails the check gets no reply. Accepted commands report the system version, read
 * or write a system setting through SystemSetController, or request a system update by broadcast.
 * Every handled command ends with a Base64-encoded receipt sent through cmdResponseListener on the
 * topic cid + "/Base".
 */
package com.brirafen.basiclib.service.mqtt.job

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.service.mqtt.api.IJob
import com.brirafen.basiclib.service.mqtt.bean.BaseSettingBean
import com.brirafen.basiclib.service.mqtt.bean.MQTTBaseBean
import com.brirafen.basiclib.service.mqtt.bean.ServerResultParent
import com.brirafen.basiclib.service.mqtt.inter.OnCmdResponseListener
import com.brirafen.basiclib.service.mqtt.send.MQTTBaseResponse
import com.brirafen.basiclib.service.mqtt.send.PackageMQTTParams
import com.brirafen.basiclib.util.ScreenModelUtils
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.dybasiclib.sign.Base64Util
import com.brirafen.sqlitelib.controller.SystemSetController
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking

class DeviceControlCmdJob(
    private val mContext: Context,
    private val deviceSn: String,
    private val cmdResponseListener: OnCmdResponseListener
) : IJob {

    override fun cmdDispatchEntry(
        baseData: ServerResultParent<MQTTBaseBean>,
        sourceMsg: String?
    ) {
        // Matching is exact and case-sensitive: "getSystemVersion" starts lowercase while
        // "GetSystemConfig" and "SetSystemConfig" start uppercase, so "GetSystemVersion" falls to
        // the else branch.
        when (baseData.met) {
            "getSystemVersion" -> getSysemVersion(sourceMsg)

            "GetSystemConfig" -> getSystemConfig(sourceMsg)

            "SetSystemConfig" -> setSystemConfig(sourceMsg)

            "updateSystem" -> updateSystem(sourceMsg)
            else -> {
                // Unknown methods are only logged and no reply goes back to the server; a null
                // message logs the fallback text instead.
                Log.d("DeviceControlCmdJob", sourceMsg ?: "未知消息，不做处理")
            }
        }
    }

    override fun boardCmdResultBack(type: Int, event: MainFlowCmdEvent, vararg list: String) {
    }

    /**
     * 更新系统
     */
    private fun updateSystem(sourceMsg: String?) {
        // Verification runs before anything else, so an unverified update command gets no
        // acknowledgement and triggers no broadcast.
        val serverResult = checkServerResultData(sourceMsg) ?: return
        //1、响应服务器
        val mqttResultParam = MQTTBaseResponse.setBaseResponse(
            200, "接收成功,升级指令已发送",
            serverResult.con?.dt, serverResult.con?.mid, null
        )

        val responseMsg = MQTTBaseResponse.setBaseReceipt(
            serverResult.met, mqttResultParam
        )
        // The acknowledgement goes out before the broadcast, so the server is told of success when
        // the update has only been requested. A null cid gives the topic "null/Base" through
        // string concatenation.
        cmdResponseListener.onMqttResponse(
            Base64Util.encode(responseMsg), serverResult.con?.cid + "/Base", false
        )
        // The model check picks the broadcast: the matching model gets an intent limited to one
        // package, and other models get an implicit intent.
        if (ScreenModelUtils.getInstance().diYiModel()) {
            val intent = Intent("android.intent.action.DIYI_SYSTEM_UPDATE")
            intent.addFlags(0x01000000) // FLAG_RECEIVER_INCLUDE_BACKGROUND, hidden in the SDK
            intent.setPackage("com.brirafen.onlinekeep")
            mContext.sendBroadcast(intent)
        } else {
            mContext.sendBroadcast(Intent("android.intent.action.NDJ_SYSUPDATE"))
        }
    }

    private fun setSystemConfig(sourceMsg: String?) {
        val serverResult = checkServerResultData(sourceMsg) ?: return
        // A missing name or value is stored as an empty string, while the reply below echoes the
        // raw fields, which may be null.
        val paramName = serverResult.con?.paraName ?: ""
        val paramValue = serverResult.con?.paraValue ?: ""
        // runBlocking holds the calling thread until the suspending setSysInfo returns, so the
        // reply is sent only after the write call finishes.
        runBlocking {
            SystemSetController.setSysInfo(mContext, paramName, paramValue, "")

            val mqttResultParam = MQTTBaseResponse.setBaseResponse(
                200, "设置成功",
                serverResult.con?.dt, serverResult.con?.mid, MQTTBaseResponse.setBaseSettingValue(serverResult.con?.paraName, serverResult.con?.paraValue)
            )

            val responseMsg = MQTTBaseResponse.setBaseReceipt(
                serverResult.met, mqttResultParam
            )
            cmdResponseListener.onMqttResponse(
                Base64Util.encode(responseMsg),
                serverResult.con?.cid + "/Base",
                false
            )
        }
    }

    private fun getSystemConfig(sourceMsg: String?) {
        val serverResult = checkServerResultData(sourceMsg) ?: return
        runBlocking {
            val paramName = serverResult.con?.paraName
            // The value read for paraName goes back in the reply's setting value; a null paraName
            // is passed on unchanged.
            val paramValue = SystemSetController.getSysInfo(mContext, paramName)

            val mqttResultParam = MQTTBaseResponse.setBaseResponse(
                200, "获取成功",
                serverResult.con?.dt,
                serverResult.con?.mid,
                MQTTBaseResponse.setBaseSettingValue(
                    serverResult.con?.paraName,
                    paramValue
                )
            )
            val responseMsg = MQTTBaseResponse.setBaseReceipt(
                serverResult.met, mqttResultParam
            )
            cmdResponseListener.onMqttResponse(
                Base64Util.encode(responseMsg),
                serverResult.con?.cid + "/Base",
                false
            )
        }
    }

    /**
     * 获取系统版本
     */
    private fun getSysemVersion(sourceMsg: String?) {
        val serverResult = checkServerResultData(sourceMsg) ?: return
        // Build.DISPLAY, the platform's build display string, is carried in the message text
        // rather than as a setting value.
        val mqttResultParam = MQTTBaseResponse.setBaseResponse(
            200, "systemVersion=" + Build.DISPLAY,
            serverResult.con?.dt, serverResult.con?.mid, null
        )

        val responseMsg = MQTTBaseResponse.setBaseReceipt(
            serverResult.met, mqttResultParam
        )
        cmdResponseListener.onMqttResponse(
            Base64Util.encode(responseMsg), serverResult.con?.cid + "/Base", false
        )
    }

    /**
     * 处理消息源数据
     */
    private fun checkServerResultData(jsonString: String?): ServerResultParent<BaseSettingBean>? {
        // Null or empty input returns null without parsing.
        if (jsonString.isNullOrEmpty()) {
            return null
        }
        try {
            // Exceptions from malformed JSON are caught below and also give null.
            val baseData = Gson().fromJson<ServerResultParent<BaseSettingBean>>(
                jsonString,
                CheckServerResultDataServerResultType().type
            )
            if (baseData != null && baseData.con != null) {
                // Example: a deviceSn of "A1" with a con.sn of "B2" skips the sign check and falls
                // through to return null, so a command meant for another device is dropped
                // silently.
                if (deviceSn == baseData.con?.sn) {//校验SN
                    // The expected signature is built from dt, mid, this device's serial and the
                    // application's device token, and the message's sign must equal it exactly.
                    var expectedSign = PackageMQTTParams.getSign(
                        baseData.con?.dt, baseData.con?.mid, deviceSn, BaseApplication.getInstance().deviceToken
                    )
                    return if (expectedSign == baseData.con?.sign) {
                        baseData
                    } else {
                        null
                    }
                }
            }
        } catch (ex: Exception) {
        }
        return null
    }
}
