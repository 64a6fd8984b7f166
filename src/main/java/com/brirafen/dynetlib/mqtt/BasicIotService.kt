/*
 * Abstract MQTT device service that runs a 30-second timer on a single-thread scheduler,
 * subscribes to init, token, child and optional NTP topics, and routes incoming messages. After a
 * subscribe succeeds it publishes a SmartInit request; the reply sets deviceToken, and only while
 * that token is set does the timer send heartbeats, five-minute status reports and NTP requests.
 * While disconnected the timer reconnects and, after long offline periods, may run a root reboot
 * whose backoff multiplier is persisted across restarts. Other messages are deduplicated by mid,
 * dropped when stale once time is synced, and queued to MqttQueueManager.
 */
package com.brirafen.dynetlib.mqtt

import android.content.Intent
import android.os.IBinder

import com.brirafen.dynetlib.bean.mqtt.DeviceStatusBean
import com.brirafen.dynetlib.bean.mqtt.MQTTBaseBean
import com.brirafen.dynetlib.bean.mqtt.MqttBean
import com.brirafen.dynetlib.bean.mqtt.MqttMsgBean
import com.brirafen.dynetlib.bean.mqtt.NtpResult
import com.brirafen.dynetlib.bean.mqtt.ServerResultParent
import com.brirafen.dynetlib.bean.mqtt.BasicMqBean
import com.brirafen.dynetlib.mqtt.inter.IMqttDevice
import com.brirafen.dynetlib.mqtt.queue.IMqttCmdExcuteListener
import com.brirafen.dynetlib.mqtt.queue.MqttQueueManager
import com.brirafen.dynetlib.mqtt.tool.RecvMsgParseUtil
import com.brirafen.dynetlib.mqtt.tool.SendMsgCreateUtil
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.dybasiclib.sign.Base64Util
import com.brirafen.dynetlib.tool.NetDataCacheUtil
import com.brirafen.dynetlib.tool.NetUtil
import com.brirafen.dynetlib.tool.ShellCmdUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

abstract class BasicIotService : BasicMqttService(), IMqttDevice,IMqttCmdExcuteListener{
    /**
     * Set on each subscribe success; the timer then skips its disconnected branch for 60 s.
     */
    private var lastConnectedTime = 0L
    /**
     * Starts at 0, so the first tick that has a token sends status and NTP at once.
     */
    private var lastSendMonitorInfoTime = 0L
    /**
     * Cleared on every start command and filled from the reply on the first subscribed topic;
     * while empty the timer sends no heartbeat.
     */
    private var deviceToken = ""
    /**
     * Persisted as "rebootValue" and reloaded in onCreate. It runs 1, 7, 13 … 97, so at most 17
     * reboots occur before the guard stops them.
     */
    private var rebootValue = 1  //重启间隔倍数（每次重启后加6，小于100时才会重启），订阅成功后复位为1
    /**
     * Only an NTP reply changes this; while false, no incoming command is rejected for age.
     */
    private var isTimeSync = false // 是否时间校准过

    private var mScheduledExecutorService: ScheduledExecutorService? = null

    /**
     * Returning null means the service can only be started, not bound.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun getMqttTopicList(): List<String> {
        // Product key and device name are joined with no separator.
        val topic = "${getProductKey()}${getDeviceName()}"
        // The list from getChildTopic is modified in place, so a list kept by the subclass would
        // gain these entries again on each call.
        val topicList = getChildTopic()
        // The two init topics take indexes 0 and 1, which mqttServerMsgReceived compares against
        // via subcribeTopicList.
        topicList.add(0,"$topic/SmartPreInit")
        topicList.add(1,"$topic/SmartPreInitToken")
        // 是否需要使用Iot校准时间
        if(getIsNeedIot()) {
            topicList.add("ext/ntp/${getProductKey()}/${getDeviceName()}/response")
        }

        return  topicList
    }

    override fun onCreate() {
        super.onCreate()

        // A new executor is created only if none exists or the old one was shut down, so a second
        // timer is not started.
        if(mScheduledExecutorService == null || mScheduledExecutorService?.isShutdown == true || mScheduledExecutorService?.isTerminated == true){
            mScheduledExecutorService = Executors.newScheduledThreadPool(1)
            // Fixed delay: first run immediately, each next run 30 s after the previous one ends.
            mScheduledExecutorService?.scheduleWithFixedDelay({
                deviceTimeTask(System.currentTimeMillis())
            }, 0L, 30 * 1000L, TimeUnit.MILLISECONDS)
        }

        // Passes this service, an IMqttCmdExcuteListener, to the queue; onDestroy calls stopWork.
        MqttQueueManager.getInstance().init(1).startWork(this)

        // Restores the multiplier saved before a reboot, default 1.
        rebootValue = NetDataCacheUtil.getInt(this,"rebootValue",1)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the reference lets a later onCreate build a fresh scheduler.
        mScheduledExecutorService?.shutdownNow()
        mScheduledExecutorService = null
        MqttQueueManager.getInstance().stopWork()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Resetting both makes the timer treat the device as uninitialized until a new SmartInit
        // reply arrives.
        isConnect = false
        deviceToken = ""
        return super.onStartCommand(intent, flags, startId)
    }

    //------------方法定义-----------------
    private fun deviceTimeTask(excuteTime: Long) {
        // The subclass callback runs on every tick, even when name or secret is empty.
        onTimeTaskExcuteBack(excuteTime)
        //设备名称或密钥为空时不执行
        if (getDeviceName().isEmpty() || getDeviceSecret().isEmpty()) return

        if (isMqttConnected() && "" != deviceToken) {
            sendHeartAlive()

            // Strictly greater: with exact 30 s ticks, a report at t is followed by the next at
            // t+330 s, since t+300 s is not over the limit.
            if (excuteTime - lastSendMonitorInfoTime > 5 * 60 * 1000) {
                lastSendMonitorInfoTime = excuteTime
                sendDeviceMonitorInfo()

                if(getIsNeedIot()) {
                    sendNtpCheckCmd(excuteTime)
                }
            }
        } else { //如果Mqtt服务器没有连接上

            // The 60 s after a subscribe success give the SmartInit reply time to set the token.
            if (lastConnectedTime>0&&excuteTime - lastConnectedTime < 60 * 1000) {
                return
            }
            // Connected but without a token: the link is dropped so the connect below starts over.
            if(isMqttConnected()){
                disConnectMqttServer()
            }

            // lastMqttUnLineTime is inherited; a reboot is only considered after 60 s offline.
            if (lastMqttUnLineTime > 0 && excuteTime - lastMqttUnLineTime >= 60 * 1000) { //判断是否需要重启设备

                // Without network the tick ends after touchRebot; with network it goes on to
                // connectMqttServer.
                if (!NetUtil.checkIsInternetConnected(this) || !NetUtil.checkIsInternetAvailable()) {
                    touchRebot(excuteTime,"连续断网${rebootValue * 5}分钟，尝试重启")
                    return
                } else {
                    touchRebot(excuteTime,"Mqtt连续离线${rebootValue * 5}分钟，尝试重启")
                }
            }

            //从网络连接上时进行连接Mqtt服务器
            if (NetUtil.checkIsInternetConnected(this)) {
                connectMqttServer()
            }
        }
    }

    /**
     * 判断是否需要重启设备
     */
    private fun touchRebot(excuteTime: Long,rebootMsg: String) {
        // Example: rebootValue 1 needs 300 000 ms since lastMqttUnLineTime; after one reboot, 7
        // needs 2 100 000 ms (35 min).
        if (rebootValue < 100 && excuteTime - lastMqttUnLineTime >= (300 * 1000 * rebootValue)) {
            rebootValue += 6

            // The next interval is counted from this attempt, not from the first offline moment.
            lastMqttUnLineTime = excuteTime //缓存MQTT离线的时间
            // Saved before the reboot command so onCreate reads back the raised multiplier.
            NetDataCacheUtil.put(this, "rebootValue", rebootValue)
            onMqttConnectExecption(rebootMsg,true)

            // Needs root through su.
            ShellCmdUtils.execCommand("su -c reboot", true, false)
        }
    }

    override fun mqttServerMsgReceived(topic: String?, msgContent: String?) { //接收到Mqtt消息
        if (msgContent == null || topic == null) return
        try {
            var content = msgContent
            var method: String?
            if(topic.startsWith("sys")||topic.startsWith("ext")){ //sys/ext主题的消息为明文JSON
                val resultStr = Gson().fromJson<MqttBean<BasicMqBean>>(content,
                    object : TypeToken<MqttBean<BasicMqBean>>() {}.type)

                // The mid is recorded before the age check, so a stale message still marks its mid
                // as seen; a null mid or method is passed as "".
                method = resultStr.method
                //重复Mid不处理
                if(!MqttQueueManager.getInstance().addHistoryMid(resultStr.mid?:"",resultStr.method?:"",System.currentTimeMillis())){
                    return
                }

                // 如果服务器时间已完成校准，过期命令不处理
                if (isTimeSync && System.currentTimeMillis() - resultStr.createTime > 30 * 1000) {
                    return
                }
            }else {
                // Other topics carry Base64 text; the prefixed form has leading characters cut
                // before decoding.
                if (msgContent.startsWith("DyIot#")) {
                    content = content.substring(10)
                }
                content = Base64Util.decode(content)
                val resultStr = Gson().fromJson<ServerResultParent<MQTTBaseBean>>(content,
                    object : TypeToken<ServerResultParent<MQTTBaseBean>>() {}.type)
                method = resultStr.met
                //重复Mid不处理
                if(!MqttQueueManager.getInstance().addHistoryMid(resultStr.con.mid?:"",resultStr.met?:"",System.currentTimeMillis())){
                    return
                }

                // 如果服务器时间已完成校准
                if (isTimeSync && System.currentTimeMillis() - resultStr.createTime > 30 * 1000) {
                    // Unlike sys/ext messages, stale encoded commands are reported through
                    // onMqttConnectExecption.
                    onMqttConnectExecption("EMQ下发的命令${method}失效")
                    return
                }
            }

            // Init replies are matched by position in subcribeTopicList; the token is derived
            // using device name and secret.
            if (topic == subcribeTopicList[0]) {
                deviceToken = RecvMsgParseUtil.getDeviceToken(
                    getDeviceName(),
                    getDeviceSecret(),
                    content
                )
                setTerminalToken(deviceToken)
            } else if (topic == subcribeTopicList[1]) {
                // This result goes to setAuthorTerminalToken, not deviceToken, so it does not
                // affect the timer.
                setAuthorTerminalToken(RecvMsgParseUtil.getDeviceWithJdToken(
                    getDeviceName(),
                    getDeviceSecret(),
                    content
                ))
            } else if (topic.startsWith("ext/ntp") && method == "Ntp") {
                // Parses msgContent; on ext topics content was never changed, so both are the same
                // text.
                val resultStr = Gson().fromJson<MqttBean<NtpResult>>(msgContent,
                    object : TypeToken<MqttBean<NtpResult>>() {}.type)

                val selfTime = System.currentTimeMillis()
                val params = resultStr.params
                if (params != null) {
                    // Example: deviceSendTime 1000, server receive and send 1500, local 2000 gives
                    // 1500 + 500 − 2000 = 0, so synced; server times of 20000 give 18500.
                    val offset = (((params.serverRecvTime + params.serverSendTime) / 2 +
                            (selfTime - params.deviceSendTime) / 2) - selfTime)
                    // Within ±10 s counts as synced; a larger offset clears the flag and turns age
                    // checks off.
                    if (Math.abs(offset) < 10 * 1000) {
                        isTimeSync = true
                    } else {
                        isTimeSync = false
                    }
                }
            } else {
                // All other topics go to the queue, whose worker executes them through the
                // listener given in onCreate.
                MqttQueueManager.getInstance().addTask(MqttMsgBean(topic,content))
            }

        } catch (ex: Exception) {
            // Any parse or decode failure drops the message and reports only a fixed text.
            onMqttConnectExecption("mqttServerMsgReceivedExecption")
        }
    }

    override fun mqttSubcribeSucess() {
        // Starts the 60 s grace used by deviceTimeTask.
        lastConnectedTime = System.currentTimeMillis()
        // The multiplier is reset and persisted so the next offline period starts backoff at 5
        // minutes.
        rebootValue = 1
        NetDataCacheUtil.put(this, "rebootValue", rebootValue) //初始化重启连接 {断网、心跳时间超过}的事件

        // The reply on the SmartPreInit topic sets deviceToken, which enables heartbeats.
        smartPreInit()

        if(getIsNeedJDToken()) { //是否需要获取授权Token
            smartJDPreInit()
        }
    }

    private fun smartPreInit(){
        val initMsg = SendMsgCreateUtil.getMqttInitMsg("SmartInit",getDeviceName(),getDeviceSecret(),getAppVersion(),getMqttVersion(),getDeviceType())
        // Published to productKey/SmartPreInit, while the subscribed reply topic is productKey
        // plus deviceName followed by /SmartPreInit.
        sendMqttMsg(initMsg,getProductKey()+"/SmartPreInit")
    }
    /**
     * Mqtt获取授权Token
     */
    fun smartJDPreInit(){
        val initMsg = SendMsgCreateUtil.getMqttInitMsg("SmartPreInitToken",getDeviceName(),getDeviceSecret(),getAppVersion(),getMqttVersion(),getDeviceType())
        sendMqttMsg(initMsg,getProductKey()+"/SmartPreInitToken")
    }

    /**
     * Sent on every tick while connected with a token.
     */
    fun sendHeartAlive(){
        val heartMsg = SendMsgCreateUtil.getMqttHeartMsg(getDeviceName(),getMqttVersion(),getDeviceType())
        sendMqttMsg(heartMsg,"SmartDeviceBase")
    }

    fun sendDeviceMonitorInfo(){
        val infoMsg = SendMsgCreateUtil.getMqttDeviceStaMsg(this,getDeviceName(),getAppVersion(),getDeviceType(),getDeviceStatusBean())
        sendMqttMsg(infoMsg,"SmartDeviceBase")
    }

    /**
     * 发送设备校准请求
     */
    private fun sendNtpCheckCmd(excuteTime: Long){
        // The reply comes back on the ext/ntp response topic subscribed in getMqttTopicList and is
        // handled in mqttServerMsgReceived.
        val cmdMsgBean = SendMsgCreateUtil.getNtpRequest(DiyiSignUtils.getMid(getDeviceName()),excuteTime,"Ntp",getProductKey(),getDeviceName(),getMqttVersion())

        val cmdMsg = Gson().toJson(cmdMsgBean).toString()
        sendMqttMsg(cmdMsg,"ext/ntp/${getProductKey()}/${getDeviceName()}/request")
    }

    /**
     * 获取Mqtt订阅主题列表
     * @return List<String>
     */
    protected abstract fun getChildTopic():MutableList<String>

    /**
     * 获取设备状态信息
     * @return DeviceStatusBean
     */
    protected abstract fun getDeviceStatusBean(): DeviceStatusBean

    /**
     * 是否需要获取授权码
     * @return true false
     */
    protected abstract fun getIsNeedJDToken():Boolean

    /**
     * 是否需要使用IOT校准时间
     * @return true false
     */
    protected abstract fun getIsNeedIot():Boolean

    /**
     * 启动后定时任务执行返回（每30秒）
     * 可用于心跳请求等，需要定时构建执行的情况
     * @param excuteTime  当前时间毫秒
     */
    protected abstract fun onTimeTaskExcuteBack(excuteTime: Long)

}
