/*
 * Handles scan-to-login commands received over MQTT. A login message is first verified the same
 * way as pay notifications (matching SN plus a signature over dt, mid, SN and device token), then
 * its password is unpacked from userPassword. The request is refused with a 400 reply unless the
 * device is idle and showing the courier login page. When accepted, the raw message is parked in
 * MqttQueueManager under "ScanLogin" and a NoticeEvent is posted. The login outcome later comes
 * back through sendLoginResponse, which takes the parked message and replies. That parked entry is
 * the state shared by the two paths, and it keeps only one request pending at a time.
 */
package com.brirafen.basiclib.service.mqtt.job

import android.util.Base64
import android.util.Log
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.service.mqtt.api.IJob
import com.brirafen.basiclib.service.mqtt.bean.MQTTBaseBean
import com.brirafen.basiclib.service.mqtt.bean.ServerResultParent
import com.brirafen.basiclib.service.mqtt.bean.SmartSweepCodeBean
import com.brirafen.basiclib.service.mqtt.event.NoticeEvent
import com.brirafen.basiclib.service.mqtt.inter.OnCmdResponseListener
import com.brirafen.basiclib.service.mqtt.send.MQTTBaseResponse
import com.brirafen.basiclib.service.mqtt.send.PackageMQTTParams
import com.brirafen.basiclib.util.PageManager
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.dybasiclib.sign.Base64Util
import com.brirafen.dynetlib.mqtt.queue.MqttQueueManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.EventBus

/**
 * 扫码登录命令执行器
 */
class ScanLoginCmdJob(
    private val deviceSn: String,
    private val cmdResponseListener: OnCmdResponseListener
) : IJob {

    /**
     * Only "Login" is acted on; anything else is logged.
     */
    override fun cmdDispatchEntry(baseData: ServerResultParent<MQTTBaseBean>, sourceMsg: String?) {
        when (baseData.met) {
            "Login" -> login(sourceMsg)
            else -> Log.d("ScanLoginCmdJob", sourceMsg ?: "未知消息，不做处理")
        }
    }

    /**
     * 登录
     */
    private fun login(sourceMsg: String?) {
        val serverResultData = checkServerResultData(sourceMsg)
        if (serverResultData == null || serverResultData.con == null) return
        val userPhone = serverResultData.con?.userPhone
        // Uses the sn from the message, which the check above has already required to equal
        // deviceSn.
        val password = getLoginPassword(serverResultData.con?.userPassword, userPhone, serverResultData.con?.sn)
        // An empty password means the decode or its prefix check failed. The 400 reply then embeds
        // the raw source message in its text.
        if (userPhone.isNullOrEmpty() || password.isEmpty()) {
            sendMqttResponse(serverResultData.met, serverResultData.con?.cid, serverResultData.con?.mid, serverResultData.con?.dt, 400, "账号或者密码错误,data=$sourceMsg", serverResultData.con?.accountId)
            return
        }

        // Refuses while any of the three application busy or logged-in flags is set.
        if (BaseApplication.instance.isFastStorage || BaseApplication.instance.isOccupy || BaseApplication.instance.isLogin) {
            sendMqttResponse(serverResultData.met, serverResultData.con?.cid, serverResultData.con?.mid, serverResultData.con?.dt, 400, "设备使用中，暂不可登录", serverResultData.con?.accountId)
            return
        }

        if (PageManager.getInstance().checkCurrentPage("CourierLogin")) {
            val cache = MqttQueueManager.getInstance().getMsgData("ScanLogin")
            // A parked request younger than 60,000 ms blocks new ones. For example, if a request
            // was parked at t=0, a second one at t=45 s is refused, while one at t=61 s is parked
            // in its place.
            if (cache != null && System.currentTimeMillis() - cache.createTime < 60 * 1000) {
                sendMqttResponse(serverResultData.met, serverResultData.con?.cid, serverResultData.con?.mid, serverResultData.con?.dt, 400, "正在请求登录,请稍后", serverResultData.con?.accountId)
            } else {
                // The raw message is parked so that sendLoginResponse can rebuild cid, mid, dt and
                // accountId for the reply. NoticeEvent 5000 then carries the phone and the decoded
                // password.
                MqttQueueManager.getInstance().addMsgData("ScanLogin", sourceMsg)
                EventBus.getDefault().post(NoticeEvent(5000, userPhone, password))
            }
        } else {
            sendMqttResponse(serverResultData.met, serverResultData.con?.cid, serverResultData.con?.mid, serverResultData.con?.dt, 400, "登录失败，请切换到登录界面操作", serverResultData.con?.accountId)
        }
    }

    /**
     * Sends the outcome of a login started by login(). The pending entry is removed before the age
     * and account checks, so any call consumes it even when no reply follows.
     */
    fun sendLoginResponse(loginAccount: String, code: Int, msg: String?) {
        val cache = MqttQueueManager.getInstance().getMsgData("ScanLogin")
        if (cache?.msg.isNullOrEmpty()) return
        MqttQueueManager.getInstance().removeMsgData("ScanLogin")

        // The parked message is reparsed without a signature check, because it was verified when
        // it was parked.
        val serverResultData: ServerResultParent<SmartSweepCodeBean?> = Gson().fromJson(cache?.msg, object : TypeToken<ServerResultParent<SmartSweepCodeBean?>?>() {}.type)
        // Requests older than 60 s get no reply.
        if (System.currentTimeMillis() - cache!!.createTime > 60 * 1000) {
            return
        }
        // Replies only when the account that logged in is the one from the parked request.
        if (loginAccount != serverResultData.con?.userPhone) return

        sendMqttResponse(serverResultData.met, serverResultData.con?.cid, serverResultData.con?.mid, serverResultData.con?.dt, code, msg, serverResultData.con?.accountId)
    }

    /**
     * 检查设备请求参数合法性
     * dt｜mid｜设备SN｜设备Token作为签名
     */
    private fun checkServerResultData(jsonString: String?): ServerResultParent<SmartSweepCodeBean?>? {
        if (jsonString.isNullOrEmpty()) return null
        try {
            // Same verification as the pay job, except that a parse failure here is not logged.
            val serverData: ServerResultParent<SmartSweepCodeBean?>? = Gson().fromJson(jsonString, object : TypeToken<ServerResultParent<SmartSweepCodeBean?>?>() {}.type)

            if (serverData == null || serverData.con == null) return null
            if (deviceSn != serverData.con?.sn) return null//SN合法性判断

            val smartPayParams = arrayOfNulls<String>(4)
            smartPayParams[0] = serverData.con?.dt
            smartPayParams[1] = serverData.con?.mid
            smartPayParams[2] = deviceSn
            smartPayParams[3] = BaseApplication.instance.deviceToken

            val getSign: String? = PackageMQTTParams.getSign(*smartPayParams)
            if (getSign != serverData.con?.sign) return null//签名合法性判断

            return serverData
        } catch (e: Exception) {
        }
        return null
    }

    private fun sendMqttResponse(met: String?, cid: String?, mid: String?, dt: String?, code: Int, msg: String?, accountId: String?) {
        if (cid.isNullOrEmpty() || mid.isNullOrEmpty()) return

        val obj = MQTTBaseResponse.setBaseResponse(code, msg, dt, mid, null)
        // Adds AccountId to the response object before it is wrapped, and the topic is built from
        // the request's cid.
        obj.put("AccountId", accountId)

        val baseReceipt = MQTTBaseResponse.setBaseReceipt(met, obj)
        cmdResponseListener.onMqttResponse(Base64Util.encode(baseReceipt), "$cid/SmartSweepCode", false)
    }

    /**
     * 获取登录密码
     *
     * @param content     Base64编码的 设备sn前3位+账号后6位+密码
     * @param userAccount 账号
     * @param deviceSn    设备sn
     * @return 解出的密码，校验不通过时为空串
     */
    private fun getLoginPassword(content: String?, userAccount: String?, deviceSn: String?): String {
        // For example, SN "SN0001" and account "u12345678" give the expected prefix
        // "SN0"+"345678"; a decoded text "SN0345678secret" then yields "secret".
        if (content == null || userAccount == null) return ""
        val sourDataStr = Base64.decode(content, Base64.DEFAULT)
        val sourPassword = String(sourDataStr, Charsets.UTF_8)
        val lenSn = deviceSn!!.length
        val lenUserPhone = userAccount.length
        val lenOut = sourPassword.length
        // The decoded text must be longer than 9 characters, so the returned password is never
        // empty; an SN shorter than 3 or an account shorter than 6 also gives "".
        if (lenSn < 3 || lenUserPhone < 6 || lenOut <= 9) {
            return ""
        }
        val sn = deviceSn.substring(0, 3)
        val phone = userAccount.substring(lenUserPhone - 6, lenUserPhone)
        val expectedPrefix = (sn + phone)
        // Compares the first 9 characters, counted as UTF-16 chars and not bytes, with the
        // expected SN and account prefix.
        val prefix = sourPassword.substring(0, 9)

        if (expectedPrefix == prefix) {
            return sourPassword.substring(9, lenOut)
        } else {
            return ""
        }
    }

    /**
     * Board command results need no handling here.
     */
    override fun boardCmdResultBack(type: Int, event: MainFlowCmdEvent, vararg list: String) {
    }
}
