/*
 * Base Android Service that connects to an MQTT broker through MqttClientSingle, subscribes to
 * topics supplied by the subclass, and passes incoming messages and status text to abstract hooks.
 * connectMqttServer builds the client id and a signed password, then initializes and connects the
 * shared client. The client then calls back connectSuccess, which subscribes, and
 * messageSubcribeSuccess, which marks the service connected. A failure, a lost connection or a
 * failed subscription clears the online state, and lastMqttUnLineTime records when the offline
 * period began.
 */
package com.brirafen.dynetlib.mqtt.newbase

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.brirafen.dynetlib.mqtt.inter.ClientListener
import com.brirafen.dynetlib.mqtt.inter.IMqttService
import com.brirafen.dynetlib.tool.ShaSecret

/**
 * 类描述：连接mqtt服务
 */
abstract class NewBasicMqttService : Service(), IMqttService, ClientListener {
    /**
     * Start of the current offline period in ms, or 0 while online; resetOnlineTime sets it only
     * once per offline period, and a nonzero value makes connectMqttServer append a timestamp to
     * the client id.
     */
    var lastMqttUnLineTime: Long = 0L
    /**
     * Becomes true only in messageSubcribeSuccess and false in connectFailed, so the service
     * counts as connected only after subscribing.
     */
    var isConnect: Boolean = false
    /**
     * Optional overrides: userName replaces the default "deviceName|time", passWordKey replaces
     * the device secret as the HMAC key, and passWordValue replaces the signed string.
     */
    var userName: String? = null
    var passWordKey: String? = null
    var passWordValue: String? = null
    var isSupportSSL: Boolean = false

    /**
     * Topics subscribed in connectSuccess; they are loaded from getMqttTopicList only when the
     * list is empty.
     */
    val subcribeTopicList = mutableListOf<String>()

    override fun onBind(intent: Intent): IBinder? = null

    override fun deliveryComplete(messageId: Int) {}

    /**
     * When already connected, this drops the connection and reloads the topics; it does not
     * reconnect.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (isMqttConnected()) {
            disConnectMqttServer()
            subcribeTopicList.clear()
            subcribeTopicList.addAll(getMqttTopicList())
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        disConnectMqttServer()
    }

    /**
     * Both the flag and the client's own state must agree, so a client that connected but never
     * finished subscribing counts as not connected.
     */
    override fun isMqttConnected(): Boolean = isConnect && MqttClientSingle.INSTANCE.isConnected()

    override fun connectMqttServer() {
        try {
            // Device names shorter than 10 characters, including empty ones, abort silently with
            // no log or callback.
            if (getDeviceName().isEmpty() || getDeviceName().length < 10) {
                return
            }
            val time = System.currentTimeMillis()
            // On the first attempt (mark 0) the id is "pk|dev|app|ver" and the offline mark is
            // set, so any retry before success gets "pk|dev|app|ver|<time>", a distinct id.
            val clientId: String = if (lastMqttUnLineTime > 0)
                "${getProductKey()}|${getDeviceName()}|${getAppName()}|${getAppVersion()}|$time"
            else {
                lastMqttUnLineTime = System.currentTimeMillis()
                "${getProductKey()}|${getDeviceName()}|${getAppName()}|${getAppVersion()}"
            }
            // For example, device "ABCDEFGHIJ", product "pk1" and time 123 give
            // "DeviceNameABCDEFGHIJProductKeypk1Timestamp123", which is keyed with the device
            // secret to form the password.
            val mqttSign = "DeviceName${getDeviceName()}ProductKey${getProductKey()}Timestamp$time"
            // The service is passed both as the context and as the callback listener.
            MqttClientSingle.INSTANCE.mqttInit(this@NewBasicMqttService, getMqttUrl(),
                    userName ?: "${getDeviceName()}|$time",
                    ShaSecret.hmacSha256(passWordKey ?: getDeviceSecret(), passWordValue ?: mqttSign),
                    clientId, isSupportSSL, this)
            MqttClientSingle.INSTANCE.connect()
        } catch (e: Exception) {
            // Any failure in init or connect tears the client down and reports it through the log
            // hook.
            disConnectMqttServer()
            onMqttConnectExecption("connectExecption")
        }
    }

    /**
     * 关闭mqtt服务
     */
    override fun disConnectMqttServer() {
        try {
            MqttClientSingle.INSTANCE.disconnect()
        } catch (e: Exception) {
            onMqttConnectExecption("disconnectExecption message=${e.message}")
        }
    }

    override fun connectSuccess() {
        try {
            onMqttConnectExecption("connectSuccess:mqtt链接成功，开始订阅")
            if (subcribeTopicList.isEmpty()) {
                subcribeTopicList.addAll(getMqttTopicList())
            }
            MqttClientSingle.INSTANCE.subscribe(subcribeTopicList)
            // This clears the offline mark, but isConnect stays false until messageSubcribeSuccess
            // arrives.
            resetOnlineTime(true)
        } catch (e: Exception) {
            onMqttConnectExecption("subscribeExecption:printStackTrace=${e.printStackTrace()} message=${e.message}")
            resetOnlineTime(false)
            disConnectMqttServer()
        }
    }

    override fun connectFailed(exception: Throwable?) {
        // Unlike connectLost, this does not call disconnect.
        isConnect = false
        resetOnlineTime(false)
        onMqttConnectExecption("mqtt connectFailed,$exception message=${exception?.message}")
    }

    override fun connectLost(exception: Throwable?) {
        disConnectMqttServer()
        resetOnlineTime(false)
        onMqttConnectExecption("mqtt connectLost $exception message=${exception?.message}")
    }

    override fun messageSubcribeSuccess() {
        isConnect = true
        resetOnlineTime(true)
        mqttSubcribeSucess()
        onMqttConnectExecption("messageSubcribeSuccess")
    }

    override fun messageSubcribeFailed() {
        resetOnlineTime(false)
        disConnectMqttServer()
        onMqttConnectExecption("messageSubcribeFailed")
    }

    override fun messageArriver(topic: String?, message: String?) {
        mqttServerMsgReceived(topic, message)
    }

    override fun sendMqttMsg(msg: String?, topic: String?) {
        try {
            // An empty or null topic or message is dropped without a log.
            if (topic.isNullOrEmpty() || msg.isNullOrEmpty()) {
                return
            }

            // "SmartDeviceBase" is sent at QoS 0 (at most once); every other topic uses QoS 1 (at
            // least once).
            val qos = if ("SmartDeviceBase" == topic) { //不用保证一定要送达到服务器上
                0
            } else {
                1
            }
            MqttClientSingle.INSTANCE.publish(topic, qos, false, msg)
        } catch (e: Exception) {
            onMqttConnectExecption("publishExecption message=${e.message} hashCode =${e.hashCode()}")
        }
    }

    /**
     * 获取mqtt服务的地址
     */
    protected abstract fun getMqttUrl(): String

    /**
     * 获取登录的deviceName
     */
    protected abstract fun getDeviceName(): String

    /**
     * productKey
     */
    protected abstract fun getProductKey(): String

    /**
     * 获取deviceSecret
     */
    protected abstract fun getDeviceSecret(): String

    /**
     * 获取APP名字
     */
    protected abstract fun getAppName(): String

    /**
     * 获取APP版本
     */
    protected abstract fun getAppVersion(): String

    /**
     * 异常报错log，日志打印
     */
    protected abstract fun onMqttConnectExecption(msg: String, isImportMsg: Boolean = false)

    /**
     * 获取mqtt的的topic列表
     */
    protected abstract fun getMqttTopicList(): MutableList<String>

    /**
     * mqtt订阅成功
     */
    protected abstract fun mqttSubcribeSucess()

    /**
     * mqtt服务器发来的消息
     */
    protected abstract fun mqttServerMsgReceived(topic: String?, msgContent: String?)

    /**
     * 重启逻辑
     */
    protected abstract fun onReboot()

    /**
     * On success the mark is set to 0; on failure it is set to the current time only if not
     * already set, so repeated failures keep the earliest time.
     */
    private fun resetOnlineTime(isNetConnect: Boolean) {
        if (isNetConnect) {
            lastMqttUnLineTime = 0
        } else {
            if (lastMqttUnLineTime <= 0) {
                lastMqttUnLineTime = System.currentTimeMillis()
            }
        }
    }

}
