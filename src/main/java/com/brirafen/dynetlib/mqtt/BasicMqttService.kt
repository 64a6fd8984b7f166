/*
 * Manages one MQTT client inside an Android Service, and subclasses supply the server URL, device
 * identity, secrets and topics. connectMqttServer builds the client when none exists and connects
 * it. The client reports back through the ClientListener callbacks: connectSuccess subscribes to
 * subcribeTopicList, and only messageSubcribeSuccess sets isConnect, so isMqttConnected stays
 * false until the subscription succeeds. Every failure path goes through disConnectMqttServer,
 * which drops the client so the next connect builds a fresh one, and reports through
 * onMqttConnectExecption. lastMqttUnLineTime records when the link went offline and decides the
 * client id format.
 */
package com.brirafen.dynetlib.mqtt

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.brirafen.dynetlib.mqtt.base.MqttClient
import com.brirafen.dynetlib.mqtt.inter.ClientListener
import com.brirafen.dynetlib.mqtt.inter.IMqttService
import com.brirafen.dynetlib.tool.ShaSecret

/*
MQTT服务
 */
abstract class BasicMqttService : Service(), IMqttService, ClientListener {

    /**
     * Set true only by messageSubcribeSuccess and cleared on every disconnect, so it means
     * subscribed, not merely that a socket is open.
     */
    var isConnect = false//本地判断是否连接成功
    private var mqttClient: MqttClient? = null//MQTT客户端
    /**
     * Zero while online; resetOnlineTime(false) records the first offline moment and keeps it
     * until a success sets it back to zero.
     */
    var lastMqttUnLineTime: Long = 0//上次MQTT进入离线状态时间
    var isSupportSSL = false//是否支持安全连接

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Only a live, subscribed link is torn down and its topic list reloaded; nothing here
        // reconnects, so a later connectMqttServer call must follow.
        if (isMqttConnected()) {
            disConnectMqttServer() //断开已连接的Mqtt
            subcribeTopicList.clear()
            subcribeTopicList.addAll(getMqttTopicList()) //重新设置Mqtt订阅通道
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        disConnectMqttServer()
    }

    override fun isMqttConnected(): Boolean {
        return isConnect && mqttClient != null && mqttClient?.isConnected() ?: false
    }

    override fun connectMqttServer() {
        if (mqttClient == null) {
            // A device name shorter than 10 characters returns without building a client or
            // connecting.
            if (getDeviceName().isEmpty() || getDeviceName().length < 10) return
            val time = System.currentTimeMillis()
            val clientId: String
            // Once an offline time is recorded, the current millis is appended to the client id;
            // on the first attempt the offline time is stamped instead and the id carries no
            // timestamp.
            if (lastMqttUnLineTime > 0) {
                clientId = getProductKey() + "|" + getDeviceName() + "|" + getAppName() + "|" + getAppVersion() + "|" + time
            } else {
                lastMqttUnLineTime = System.currentTimeMillis()
                clientId = getProductKey() + "|" + getDeviceName() + "|" + getAppName() + "|" + getAppVersion()
            }
            // The signed content uses the same time as the default user name, e.g. time 1700 gives
            // DeviceName<name>ProductKey<key>Timestamp1700.
            val sign = "DeviceName" + getDeviceName() + "ProductKey" + getProductKey() + "Timestamp" + time
            // userName, passWordKey and passWordValue replace the defaults only when non-null;
            // otherwise the password is ShaSecret.hmacSha256 keyed with the device secret over
            // sign.
            val build = MqttClient.Builder(this)
                .serverUrl(getMqttUrl())
                .clientId(clientId)
                .userName(userName ?: (getDeviceName() + "|" + time))
                .passWord(ShaSecret.hmacSha256(passWordKey ?: getDeviceSecret(), passWordValue ?: sign))
                .supportSSL(isSupportSSL)
            mqttClient = build.clientListener(this)
                .builder()
        }

        // Runs even when a client already existed, so repeated calls retry connect on that same
        // client until it is dropped.
        try {
            mqttClient?.connect() //尝试连接服务器
        } catch (e: Exception) { //连接方法执行异常
            disConnectMqttServer()
            onMqttConnectExecption("connectExecption")
        }
    }

    //Mqtt连接异常通知
    protected abstract fun onMqttConnectExecption(msg: String, isImportMsg: Boolean = false)

    override fun disConnectMqttServer() {
        try {
            mqttClient?.disconnect() //尝试关闭连接
        } catch (e: Exception) {
            onMqttConnectExecption("disconnectExecption")
        } finally {
            // In finally so a throwing disconnect still forgets the client and the connected flag,
            // letting the next connect build a new client.
            mqttClient = null
            isConnect = false
        }
    }

    override fun connectSuccess() {
        try {
            // Refills the list only when it is empty, so a list reloaded by onStartCommand is kept
            // as is.
            if (subcribeTopicList.isEmpty()) {
                subcribeTopicList.addAll(getMqttTopicList())
            }
            mqttClient?.subscribe(subcribeTopicList)
            resetOnlineTime(true)
        } catch (e: Exception) {
            onMqttConnectExecption("subscribeExecption")
            resetOnlineTime(false)
            disConnectMqttServer()
        }
    }

    //收到Mqtt服务器连接失败通知回调
    override fun connectFailed(exception: Throwable?) {
        isConnect = false
        resetOnlineTime(false)
        onMqttConnectExecption("mqtt connectFailed," + exception?.message)
    }

    //收到Mqtt服务器断开连接通知回调
    override fun connectLost(exception: Throwable?) {
        disConnectMqttServer()
        resetOnlineTime(false)
        onMqttConnectExecption("mqtt connectLost")
    }

    //收到Mqtt服务器连接订阅通道成功通知回调
    override fun messageSubcribeSuccess() {
        isConnect = true
        resetOnlineTime(true)
        mqttSubcribeSucess()
    }

    //收到Mqtt服务器连接订阅通道失败通知回调
    override fun messageSubcribeFailed() {
        resetOnlineTime(false)
        disConnectMqttServer()
        onMqttConnectExecption("messageSubcribeFailed")
    }

    //收到Mqtt服务器消息回调
    override fun messageArriver(topic: String?, message: String?) {
        mqttServerMsgReceived(topic, message)
    }

    //收到Mqtt服务器消息送达完成回调
    override fun deliveryComplete(messageId: Int) {}

    override fun sendMqttMsg(msg: String?, topic: String?) {
        try {
            // A null or empty topic or message, or a null client, sends nothing; publish errors
            // are reported through onMqttConnectExecption, not thrown.
            if (topic == null || topic.isEmpty()) return
            if (msg != null && msg.isNotEmpty()) {
                mqttClient?.run {
                    publish(topic, 1, false, msg)
                }
            }
        } catch (e: Exception) {
            onMqttConnectExecption("publishExecption")
        }
    }

    /**
     * true marks online by zeroing the offline time; false stamps it only if it is unset, so the
     * earliest offline moment survives repeated failures.
     */
    private fun resetOnlineTime(isConnected: Boolean) {
        if (isConnected) {
            lastMqttUnLineTime = 0
        } else {
            if (lastMqttUnLineTime <= 0) lastMqttUnLineTime = System.currentTimeMillis()
        }
    }

    //获取MQTT通道服务器地址
    protected abstract fun getMqttUrl(): String

    //获取MQTT通道订阅通道List
    protected abstract fun getMqttTopicList(): List<String>

    //获取Mqtt订阅通道服务器消息
    protected abstract fun mqttServerMsgReceived(topic: String?, msgContent: String?)

    //Mqtt连接订阅通道成功
    protected abstract fun mqttSubcribeSucess()

    //获取MQTT通道设备名称
    protected abstract fun getDeviceName(): String

    //获取MQTT通道产品名称
    protected abstract fun getProductKey(): String

    //获取MQTT通道设备秘钥
    protected abstract fun getDeviceSecret(): String

    //获取APP名称
    protected abstract fun getAppName(): String

    //获取APP版本
    protected abstract fun getAppVersion(): String

    var userName: String? = null //MQTT通道用户名
    var passWordKey: String? = null //MQTT通道密码签名秘钥
    var passWordValue: String? = null //MQTT通道密码签名内容

    /**
     * Its order comes from getMqttTopicList, and subclasses may read entries by position.
     */
    val subcribeTopicList: MutableList<String> = ArrayList() //Mqtt订阅通道列表

}
