/*
 * Keeps an IoT device service talking to an MQTT broker: it builds the subscription list, runs a
 * 30-second timer that either sends keep-alive and status traffic or reconnects, and restarts the
 * device after long outages. Incoming messages are checked for duplicate ids and for age, then
 * routed to token handling, clock-sync checks, or the MqttQueueManager worker. lastConnectedTime,
 * lastMqttUnLineTime, rebootValue, deviceToken and isTimeSync are shared by the timer thread and
 * the receive callback. The subscribe-success callback resets the reboot backoff and sends the
 * init requests whose replies fill deviceToken.
 */
package com.brirafen.dynetlib.mqtt.newbase

import android.content.Intent
import android.os.IBinder
import com.brirafen.dynetlib.bean.mqtt.BasicMqBean
import com.brirafen.dynetlib.bean.mqtt.DeviceStatusBean
import com.brirafen.dynetlib.bean.mqtt.MQTTBaseBean
import com.brirafen.dynetlib.bean.mqtt.MqttBean
import com.brirafen.dynetlib.bean.mqtt.MqttMsgBean
import com.brirafen.dynetlib.bean.mqtt.NtpResult
import com.brirafen.dynetlib.bean.mqtt.ServerResultParent
import com.brirafen.dynetlib.mqtt.inter.IMqttDevice
import com.brirafen.dynetlib.mqtt.queue.IMqttCmdExcuteListener
import com.brirafen.dynetlib.mqtt.queue.MqttQueueManager
import com.brirafen.dynetlib.mqtt.tool.RecvMsgParseUtil
import com.brirafen.dynetlib.mqtt.tool.SendMsgCreateUtil
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.dybasiclib.sign.Base64Util
import com.brirafen.dynetlib.tool.NetDataCacheUtil
import com.brirafen.dynetlib.tool.NetUtil
import com.google.gson.Gson
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.math.abs

abstract class NewBasicIotService : NewBasicMqttService(), IMqttDevice, IMqttCmdExcuteListener {

    protected abstract fun getChildTopic(): MutableList<String>
    protected abstract fun getIsNeedIot(): Boolean
    protected abstract fun getIsNeedJDToken(): Boolean
    protected abstract fun getDeviceStatusBean(): DeviceStatusBean

    private var lastConnectedTime: Long = 0

    /**
     * The two init topics are inserted at indices 0 and 1 so that the receive handler, which
     * compares against subcribeTopicList[0] and [1], can recognise their replies; child topics
     * follow, and the NTP response topic is appended last only when getIsNeedIot() is true.
     */
    override fun getMqttTopicList(): MutableList<String> {
        val pDN = getProductKey() + getDeviceName()
        val sTopics = getChildTopic()
        sTopics.add(0, "$pDN/SmartPreInit")
        sTopics.add(1, "$pDN/SmartPreInitToken")
        if (getIsNeedIot()) {
            sTopics.add("ext/ntp/${getProductKey()}/${getDeviceName()}/response")
        }
        return sTopics
    }

    private var mScheduledExecutorService: ScheduledExecutorService? = null
    private var lastSendMonitorInfoTime: Long = 0
    private var deviceToken = ""
    private var rebootValue = 1

    override fun onBind(intent: Intent): IBinder? = null

    /**
     * The executor is created only if none is running, so a second onCreate does not start a
     * second timer; rebootValue is restored from the cache (default 1) so the reboot backoff
     * survives a restart.
     */
    override fun onCreate() {
        super.onCreate()
        if (mScheduledExecutorService == null || mScheduledExecutorService!!.isShutdown ||
                mScheduledExecutorService!!.isTerminated) {
            mScheduledExecutorService = Executors.newScheduledThreadPool(1)
            // The first tick runs at once, then every 30 s after the previous tick ends, always on
            // the same single thread.
            mScheduledExecutorService!!.scheduleWithFixedDelay({ deviceTimeTask(System.currentTimeMillis()) }, 0, 30 * 1000L, TimeUnit.MILLISECONDS)
        }
        MqttQueueManager.getInstance().init(1).startWork(this)
        rebootValue = NetDataCacheUtil.getInt(this, "rebootValue", 1)
    }

    override fun onDestroy() {
        super.onDestroy()
        mScheduledExecutorService?.shutdownNow()
        mScheduledExecutorService = null
        MqttQueueManager.getInstance().stopWork()
    }

    /**
     * Clearing deviceToken stops heartbeats in deviceTimeTask until a fresh SmartPreInit reply
     * sets it again.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        isConnect = false
        deviceToken = ""
        return super.onStartCommand(intent, flags, startId)
    }

    private var isTimeSync = false

    /**
     * Called every 30 s. With credentials, a connection and a token, it sends a heartbeat each
     * tick, plus monitor info (and an NTP request) when more than 5 minutes have passed since the
     * last monitor send; otherwise it tries to recover the connection.
     */
    private fun deviceTimeTask(excuteTime: Long) {
        onTimeTaskExcuteBack(excuteTime)
        if (getDeviceName().isNotEmpty() && getDeviceSecret().isNotEmpty()) {
            if (isMqttConnected() && "" != deviceToken) {
                sendHeartAlive()
                if (excuteTime - lastSendMonitorInfoTime > 5 * 60 * 1000) { //5分钟
                    lastSendMonitorInfoTime = excuteTime
                    sendDeviceMonitorInfo()
                    if (getIsNeedIot()) {
                        sendNtpCheckCmd(excuteTime)
                    }
                }
            } else {  //未连接
                // No reconnect attempt is made within 1 minute of the last successful subscribe.
                if (lastConnectedTime > 0 && excuteTime - lastConnectedTime < 1 * 60 * 1000) { //重连之间至少间隔1分钟
                    return
                }
                // A connection that exists but has no token is torn down before reconnecting.
                if (isMqttConnected()) disConnectMqttServer() //1分钟之后重连前先清除
                // After 1 minute offline, touchRebot decides whether the outage is long enough to
                // reboot; a network-down case returns without trying to connect.
                if (lastMqttUnLineTime > 0 && excuteTime - lastMqttUnLineTime >= 1 * 60 * 1000) {
                    if (!NetUtil.checkIsInternetConnected(this) || !NetUtil.checkIsInternetAvailable()) { //检测是否完全断网而不是MQTT连接不可用
                        touchRebot(excuteTime, "连续断网" + (5 * rebootValue) + "分钟，尝试重启")
                        return
                    }
                    touchRebot(excuteTime, "Mqtt连续离线" + (5 * rebootValue) + "分钟，尝试重启")
                }
                if (NetUtil.checkIsInternetConnected(this)) { //能连上网就会去连mqtt
                    connectMqttServer()
                }
            }
        }
    }

    /**
     * Any parse failure, including a missing mid or con, is reported through
     * onMqttConnectExecption and the message is dropped.
     */
    override fun mqttServerMsgReceived(topic: String?, msgContent: String?) {
        if (msgContent == null || topic == null) return
        try {
            var jsonMsg = msgContent
            val method: String?
            if (topic.startsWith("sys") || topic.startsWith("ext")) {
                val mqBean =
                    Gson().fromJson<MqttBean<BasicMqBean>>(
                        jsonMsg,
                        object : com.google.gson.reflect.TypeToken<MqttBean<BasicMqBean?>?>() {}.type
                    )
                method = mqBean.method
                // addHistoryMid returning false means this mid was already handled, so the
                // duplicate is ignored.
                if (!MqttQueueManager.getInstance().addHistoryMid(mqBean.mid ?: "", mqBean.method ?: "", System.currentTimeMillis())) {
                    return
                }
                // The 30-second age check applies only after an NTP reply has shown the local
                // clock is within 10 s of the server.
                if (isTimeSync && (System.currentTimeMillis() - mqBean.createTime) > 30L * 1000L) { //30秒之前接收的消息不要
                    return
                }
            } else {
                // Non-sys/ext payloads are Base64-decoded, optionally after cutting a leading
                // prefix, and read as ServerResultParent.
                if (msgContent.startsWith("DyIot#")) jsonMsg = msgContent.substring(10)
                jsonMsg = Base64Util.decode(jsonMsg)
                val json = Gson().fromJson<ServerResultParent<MQTTBaseBean>>(jsonMsg, object : com.google.gson.reflect.TypeToken<ServerResultParent<MQTTBaseBean?>?>() {}.type)
                method = json.met
                if (!MqttQueueManager.getInstance().addHistoryMid(json.con.mid ?: "", json.met ?: "", System.currentTimeMillis())) {
                    return
                }
                if (isTimeSync && (System.currentTimeMillis() - json.createTime) > 30L * 1000L) { //30秒之前接收的消息不要
                    onMqttConnectExecption("EMQ下发的命令$method" + "失效")
                    return
                }
            }
            // The SmartPreInit reply yields the device token that enables heartbeats in
            // deviceTimeTask.
            if (topic == subcribeTopicList[0]) { //接收平台回复
                deviceToken = RecvMsgParseUtil.getDeviceToken(getDeviceName(), getDeviceSecret(), jsonMsg)
                setTerminalToken(deviceToken)
                return
            } else if (topic == subcribeTopicList[1]) { //接收平台京东回复
                setAuthorTerminalToken(RecvMsgParseUtil.getDeviceWithJdToken(getDeviceName(), getDeviceSecret(), jsonMsg))
                return
            }  else if (topic.startsWith("ext/ntp") && "Ntp" == method) { //接收平台回复
                val mqBean =
                    Gson().fromJson<MqttBean<NtpResult?>>(
                        jsonMsg,
                        object : com.google.gson.reflect.TypeToken<MqttBean<NtpResult?>?>() {}.type
                    )
                val recvClientMS = System.currentTimeMillis()
                // Estimates server time at receipt as the server send/receive midpoint plus half
                // the round trip. Example: deviceSend 1000, serverRecv 1100, serverSend 1200,
                // local receive 1300 gives 2300/2 + 300/2 = 1300, a difference of 0, so isTimeSync
                // becomes true.
                mqBean.params?.let {
                    val serverMS = it.serverRecvTime + it.serverSendTime
                    val deviceMS = recvClientMS - it.deviceSendTime
                    val calculkeMS = (serverMS / 2) + (deviceMS / 2)
                    isTimeSync = abs(calculkeMS - recvClientMS) < 10000
                }
            } else {
                // Every other message is handed to the queue worker started in onCreate.
                MqttQueueManager.getInstance().addTask(MqttMsgBean(topic, jsonMsg))
            }
        } catch (exp: Exception) {
            onMqttConnectExecption("mqttServerMsgReceivedExecption")
        }
    }

    /**
     * A successful subscribe resets the reboot backoff to 1 both in memory and in the cache, and
     * marks the time used by the 1-minute reconnect throttle.
     */
    override fun mqttSubcribeSucess() {
        lastConnectedTime = System.currentTimeMillis()
        rebootValue = 1
        NetDataCacheUtil.put(this, "rebootValue", 1)
        smartPreInit()
        if (getIsNeedJDToken()) {
            smartJDPreInit()
        }
    }

    /**
     * 收到订阅回调后发送初始化命令
     */
    private fun smartPreInit() {
        val msg = SendMsgCreateUtil.getMqttInitMsg("SmartInit", getDeviceName(), getDeviceSecret(), getAppVersion(), getMqttVersion(), getDeviceType())
        sendMqttMsg(msg, "${getProductKey()}/SmartPreInit")
    }

    fun smartJDPreInit() {
        val msg = SendMsgCreateUtil.getMqttInitMsg("SmartPreInitToken", getDeviceName(), getDeviceSecret(), getAppVersion(), getMqttVersion(), getDeviceType())
        sendMqttMsg(msg, "${getProductKey()}/SmartPreInitToken")
    }

    fun sendHeartAlive() {
        sendMqttMsg(SendMsgCreateUtil.getMqttHeartMsg(getDeviceName(), getMqttVersion(), getDeviceType()), "SmartDeviceBase")
    }

    fun sendDeviceMonitorInfo() {
        sendMqttMsg(SendMsgCreateUtil.getMqttDeviceStaMsg(this, getDeviceName(), getAppVersion(), getDeviceType(), getDeviceStatusBean()), "SmartDeviceBase")
    }

    /**
     * 向服务器发起校对时间请求
     */
    private fun sendNtpCheckCmd(createTime: Long) {
        // The request carries createTime as the device send time; the reply arrives on the
        // matching /response topic subscribed in getMqttTopicList.
        val clientMid = DiyiSignUtils.getMid(getDeviceName())
        val ntpRequest = SendMsgCreateUtil.getNtpRequest(clientMid, createTime, "Ntp", getProductKey(), getDeviceName(), getMqttVersion())
        val cmdJson = Gson().toJson(ntpRequest).toString()
        val topic = "ext/ntp/${getProductKey()}/${getDeviceName()}/request"
        sendMqttMsg(cmdJson, topic)
    }

    /**
     * Reboots only when the outage exceeds 5 min × rebootValue. rebootValue grows by 6 per reboot
     * (1, 7, 13 … 97, so thresholds of 5, 35, 65 … minutes); once it reaches 103 no more reboots
     * happen until mqttSubcribeSucess resets it.
     */
    private fun touchRebot(excuteTime: Long, rebootMsg: String) {
        if (rebootValue < 100) {
            val touchValue = excuteTime - lastMqttUnLineTime
            if (touchValue >= (5 * 60 * 1000 * rebootValue)) { //离上一次离线的时间大于重启阈值
                rebootValue += 6
                // Moving lastMqttUnLineTime to now makes the next, larger threshold count from
                // this reboot attempt.
                lastMqttUnLineTime = excuteTime //连续多少分钟，在这个时间基础上扩大
                NetDataCacheUtil.put(this, "rebootValue", rebootValue)
                onMqttConnectExecption(rebootMsg, true)
                onReboot()
            }
        }
    }

    /**
     * Runs at the start of every timer tick, on the scheduler thread, before any connection
     * checks.
     */
    protected abstract fun onTimeTaskExcuteBack(excuteTime: Long)
}
