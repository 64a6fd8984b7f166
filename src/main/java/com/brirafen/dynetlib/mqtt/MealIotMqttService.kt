/*
 * Adds a device protocol on top of BasicMqttService. A single-thread scheduler runs deviceTimeTask
 * about every 30 s to reconnect, send heartbeats and property reports, and rebuild the link when
 * heartbeat replies stop. Incoming JSON is checked for duplicate mid values and, once time is
 * synced, for stale timestamps. It is then routed by topic: ping replies refresh lastHeartTime,
 * NTP replies may set isTimeSync, and any other topic goes to MqttQueueManager as a queued task.
 * Device name and product key are cached in onStartCommand and used to build every topic string.
 */
package com.brirafen.dynetlib.mqtt

import android.content.Intent
import android.os.IBinder
import android.util.Log
import com.brirafen.dynetlib.bean.mqtt.BasicMqBean
import com.brirafen.dynetlib.bean.mqtt.HeartBean
import com.brirafen.dynetlib.bean.mqtt.MqttBean
import com.brirafen.dynetlib.bean.mqtt.MqttMsgBean
import com.brirafen.dynetlib.bean.mqtt.NtpBean
import com.brirafen.dynetlib.bean.mqtt.NtpResult
import com.brirafen.dynetlib.bean.mqtt.PropertyBean
import com.brirafen.dynetlib.bean.mqtt.mqttResult
import com.brirafen.dynetlib.mqtt.inter.IMqttDevice
import com.brirafen.dynetlib.mqtt.queue.IMqttCmdExcuteListener
import com.brirafen.dynetlib.mqtt.queue.MqttQueueManager
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/*
MQTT服务
 */
abstract class MealIotMqttService : BasicMqttService(), IMqttDevice,
        IMqttCmdExcuteListener {
    private var lastConnectedTime: Long = 0 //最后一次重连时间
    private var lastHeartTime: Long = 0
    private var lastUploadDeviceInfo: Long = 0
    private var isTimeSync = false
    private var mScheduledExecutorService: ScheduledExecutorService? = null
    private var mDeviceName = ""
    private var mProductKey = ""
    private var isNeedTimeSync = true //默认需要更新时间

    /**
     * Child topics come first and the three fixed topics are appended last, so the ping reply sits
     * at size-3 and the NTP response at size-1; mqttServerMsgReceived depends on this order.
     */
    override fun getMqttTopicList(): List<String> {
        val result = getChildTopic()
        result.add("sys/$mProductKey/$mDeviceName/thing/event/ping/post_reply")
        result.add("sys/$mProductKey/$mDeviceName/thing/event/property/post_reply")
        result.add("ext/ntp/$mProductKey/$mDeviceName/response")
        return result
    }

    //获取MQTT通道订阅通道
    protected abstract fun getChildTopic(): MutableList<String>

    override fun onCreate() {
        super.onCreate()
        if (mScheduledExecutorService == null || mScheduledExecutorService?.isShutdown == true
                || mScheduledExecutorService?.isTerminated == true) {
            mScheduledExecutorService = Executors.newScheduledThreadPool(1)
            // The first run is immediate, and each later run starts 30 s after the previous one
            // finishes, because scheduleWithFixedDelay measures from completion.
            mScheduledExecutorService?.scheduleWithFixedDelay({
                deviceTimeTask(System.currentTimeMillis())
            }, 0, 30 * 1000, TimeUnit.MILLISECONDS)
        }
        // Passes this service as the listener that executes queued commands.
        MqttQueueManager.instance.init(2).startWork(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // shutdownNow interrupts a running task; nulling the field lets the check in onCreate
        // start a new scheduler.
        mScheduledExecutorService?.shutdownNow()
        mScheduledExecutorService = null
        MqttQueueManager.instance.stopWork()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Cached before super.onStartCommand because the base class may call getMqttTopicList,
        // which builds topics from these fields.
        mDeviceName = getDeviceName()
        mProductKey = getProductKey()
        return super.onStartCommand(intent, flags, startId)
    }

    //任务
    fun deviceTimeTask(nowTime: Long) {
        // A forced reconnect happens 10 min after lastConnectedTime, which the heartbeat check below
        // moves forward while replies arrive, or whenever not connected.
        if ((lastConnectedTime > 0 && nowTime >= lastConnectedTime + 10 * 60 * 1000)
                || !isMqttConnected()) { //尝试重连
            // A forced reconnect on a live link disconnects first, because connectMqttServer would
            // otherwise reuse the existing client.
            if (isMqttConnected()) disConnectMqttServer()
            connectMqttServer()
        } else {
            uploadHeartbeat() //30秒上传设备心跳
            if (isNeedTimeSync) serverTimeSNTP() //设备时间同步请求
            // lastUploadDeviceInfo starts at 0, so the first connected tick uploads; after that
            // 300000 ms must pass, and each upload sets isNeedTimeSync again.
            if (nowTime - lastUploadDeviceInfo > 5 * 60 * 1000) {  //5分钟上传设备状态
                lastUploadDeviceInfo = nowTime
                isNeedTimeSync = true
                uploadDeviceStatus()
            }
            // 1000000 ms is about 16.7 min. Without a heartbeat reply for that long the link is
            // rebuilt; otherwise lastConnectedTime moves forward so a healthy link is kept.
            if (nowTime - lastHeartTime >= 1000000) { //长时间未收到心跳回执
                disConnectMqttServer()
                connectMqttServer()
            } else {
                lastConnectedTime = nowTime
            }
        }
    }

    override fun mqttSubcribeSucess() {
        lastConnectedTime = System.currentTimeMillis()
        // Starts the heartbeat timeout at the moment subscription succeeds, so a fresh link is not
        // judged silent and rebuilt at once.
        lastHeartTime = lastConnectedTime
    }


    override fun mqttServerMsgReceived(topic: String?, msgContent: String?) {
        try {
            val message: BasicMqBean = Gson().fromJson(msgContent,
                    object : TypeToken<BasicMqBean?>() {}.type)
            // addHistoryMid returning false drops the message; a missing mid or method is passed
            // as an empty string.
            val isAdd = MqttQueueManager.instance.addHistoryMid(message.mid
                    ?: "", message.method ?: "", System.currentTimeMillis())
            if (!isAdd) return //重复消息过滤
            if (isTimeSync) { //服务器时间消息过滤
                // After a successful sync, any message whose timestamp is more than 30 s behind
                // the local clock is ignored.
                if (System.currentTimeMillis() - message.timestamp > 30 * 1000) return
            }
            if (topic == subcribeTopicList[subcribeTopicList.size - 3]) { //心跳回执
                if (message.method == "Ping") { //心跳
                    val mqttBean: MqttBean<mqttResult?> = Gson().fromJson(msgContent,
                            object :
                                    TypeToken<MqttBean<mqttResult?>?>() {}
                                    .type)
                    // Only a reply whose params carry code 200 counts as a heartbeat and postpones
                    // the rebuild in deviceTimeTask.
                    if (mqttBean.params != null && mqttBean.params?.code == 200) {
                        lastHeartTime = System.currentTimeMillis()
                    }
                }
            } else if (topic == subcribeTopicList[subcribeTopicList.size - 1]) { //时间同步回执
                if (message.method == "Ntp") { //同步时间
                    val mqttBean: MqttBean<NtpResult?> = Gson().fromJson(msgContent,
                            object :
                                    TypeToken<MqttBean<NtpResult?>?>() {}
                                    .type)
                    val currentTime = System.currentTimeMillis()
                    if (mqttBean.params != null) {
                        // ntpTime is the midpoint of the server times and deviceTime is half the
                        // time since the request was sent; e.g. deviceSendTime 1000, server times
                        // 1500 and 1500, now 2000 gives 1500 + 500 = 2000, zero offset, so the
                        // sync is accepted.
                        val ntpTime = (mqttBean.params!!.serverRecvTime + mqttBean.params!!.serverSendTime) / 2
                        val deviceTime = (currentTime - mqttBean.params!!.deviceSendTime) / 2
                        if (Math.abs(ntpTime + deviceTime - currentTime) < 10 * 1000) { //时间同步，误差10秒以内
                            isTimeSync = true
                        }
                    }
                }
            } else { //其他指令通道
                // Everything else, including child topics, is queued with its topic and raw JSON.
                MqttQueueManager.instance.addTask(MqttMsgBean(topic, msgContent))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //子类方法-MQTT通道回执数据
    fun sendMqttResponse(msg: String?, topic: String?, retained: Boolean) {
        if (msg != null) sendMqttMsg(msg, topic)
    }


    //子类方法-MQTT通道指令数据
    protected abstract fun mqttChildMsgReceived(topic: String, msgContent: String)

    //MQTT通道-上传设备心跳
    private fun uploadHeartbeat() {
        val pingTopic = "sys/$mProductKey/$mDeviceName/thing/event/ping/post"
        // The heartbeat carries the current isNeedTimeSync value, which is then cleared, so the
        // flag goes out in one heartbeat per status upload.
        val bean: MqttBean<HeartBean> = MqttBean(getMid(),
                System.currentTimeMillis(),
                "Ping",
                mProductKey,
                mDeviceName,
                "1.0",
                HeartBean(isNeedTimeSync)
        )
        if (isNeedTimeSync) { //之前需要时间更新了
            isNeedTimeSync = false
        }
        Log.e("mqtt", Gson().toJson(bean).toString() + "")
        sendMqttMsg(Gson().toJson(bean).toString(), pingTopic)
    }

    //MQTT通道-上传设备状态
    private fun uploadDeviceStatus() {
        val devicePostTopic = "sys/$mProductKey/$mDeviceName/thing/event/property/post"
        // Property values are fixed literals, so each report differs only in mid and timestamp.
        val deviceInfo = PropertyBean("0.5", "2623", "251", "1", "1", "1", "5", "1", "1", "580000", "1", "12", "20", "1.0.0")
        val bean: MqttBean<PropertyBean?> = MqttBean(getMid(),
                System.currentTimeMillis(),
                "PostProperty",
                mProductKey,
                mDeviceName,
                "1.0",
                deviceInfo)
        sendMqttMsg(Gson().toJson(bean).toString(), devicePostTopic)
    }

    //MQTT通道-设备时间同步
    private fun serverTimeSNTP() {
        val ntpTopic = "ext/ntp/$mProductKey/$mDeviceName/request"
        // NtpBean carries the local send time; the reply handler reads deviceSendTime together
        // with the server times for the offset check.
        val bean: MqttBean<NtpBean?> = MqttBean(getMid(),
                System.currentTimeMillis(),
                "Ntp",
                mProductKey,
                mDeviceName,
                "1.0",
                NtpBean(System.currentTimeMillis()))
        sendMqttMsg(Gson().toJson(bean).toString(), ntpTopic)
    }

    private fun getMid(): String {
        // Uniqueness rests on the millisecond timestamp plus a five-character string from
        // DiyiSignUtils.getRandomNumStringByLength.
        return mDeviceName + System.currentTimeMillis() + DiyiSignUtils.getRandomNumStringByLength(5)
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }
}
