/*
 * Runs the device's MQTT client on top of NewBasicIotService, supplying identity, broker settings
 * and the topics to subscribe to, then routing each incoming command to a job object chosen by
 * topic. Jobs are created lazily on their topic's first command and kept in fields, so they keep
 * their state between commands. Results of hardware actions come back as EventBus events on the
 * main thread and are handed to the job that started them, chosen by the cmdFrom prefix. Job
 * replies leave through onMqttResponse, which publishes them.
 */
package com.brirafen.basiclib.service.mqtt

import com.brirafen.basiclib.BuildConfig
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.event.FunctionEvent
import com.brirafen.basiclib.service.mqtt.api.IJob
import com.brirafen.basiclib.service.mqtt.bean.MQTTBaseBean
import com.brirafen.basiclib.service.mqtt.bean.ServerResultParent
import com.brirafen.basiclib.service.mqtt.event.MqttQueneEvent
import com.brirafen.basiclib.service.mqtt.inter.OnCmdResponseListener
import com.brirafen.basiclib.service.mqtt.job.BatchDeliveryCmdJod
import com.brirafen.basiclib.service.mqtt.job.CommonControlCmdJob
import com.brirafen.basiclib.service.mqtt.job.DeviceControlCmdJob
import com.brirafen.basiclib.service.mqtt.job.IotControlCmdJob
import com.brirafen.basiclib.service.mqtt.job.PayNotifyCmdJob
import com.brirafen.basiclib.service.mqtt.job.ScanLoginCmdJob
import com.brirafen.basiclib.service.mqtt.job.SingleDeliveryCmdJob
import com.brirafen.basiclib.util.CLog
import com.brirafen.basiclib.util.root.RebootIPC
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.dybasiclib.dev.DeviceInfoManager
import com.brirafen.dybasiclib.log.FileLog
import com.brirafen.dynetlib.bean.mqtt.DeviceStatusBean
import com.brirafen.dynetlib.bean.mqtt.MqttMsgBean
import com.brirafen.dynetlib.mqtt.newbase.NewBasicIotService
import com.brirafen.sqlitelib.controller.LogController
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MQTTClientService : NewBasicIotService(), OnCmdResponseListener {

    /**
     * Shared between getChildTopic, which fills it, and onMqttCmdExcute, which matches incoming
     * topics against its entries by position.
     */
    private val topicList = ArrayList<String>()
    /**
     * Each read calls getDeviceName(), so it follows the current deviceSn; the JvmName keeps its
     * JVM getter from clashing with the overridden getDeviceName().
     */
    @get:JvmName("deviceNameValue") private val deviceName: String get() = getDeviceName()

    private var mScanLoginCmdJob: ScanLoginCmdJob? = null
    private var mPayNotifyCmdJob: IJob? = null
    private var mCommonControlCmdJob: IJob? = null
    private var mSingleDeliveryCmdJob: SingleDeliveryCmdJob? = null
    private var mBatchDeliveryCmdJod: BatchDeliveryCmdJod? = null
    private var mDeviceControlCmdJob: IJob? = null
    private var mIotControlCmdJob: IJob? = null

    override fun getAppName(): String {
        return "DyMiniBox"
    }

    override fun getAppVersion(): String {
        return BuildConfig.APP_VERSION_NAME
    }

    override fun getChildTopic(): MutableList<String> {
        // Cleared first so repeated calls don't append duplicates and shift the positions
        // onMqttCmdExcute relies on.
        topicList.clear()
        // No separator between key and name: with a serial of SN123 the first topic becomes
        // "0002SN123/SmartDeviceBase".
        val preTopic = getProductKey() + getDeviceName()
        topicList.add("$preTopic/SmartDeviceBase")
        topicList.add("$preTopic/SmartSweepCode")
        topicList.add("$preTopic/SmartOrderPay")
        topicList.add("$preTopic/OnLineSmartBase")
        topicList.add("$preTopic/SmartOnlineStorage")
        topicList.add("$preTopic/DeviceBasicControl")
        topicList.add("$preTopic/IoTSmartBase")
        return topicList
    }

    override fun getDeviceName(): String {
        return BaseApplication.getInstance().deviceSn
    }

    override fun getDeviceSecret(): String {
        return BaseApplication.getInstance().devicePwd
    }

    override fun onCreate() {
        // Registered before the base start-up runs, so subscribers are in place before the
        // connection starts.
        EventBus.getDefault().register(this)
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getDeviceType(): String {
        return "2"
    }

    override fun getIsNeedIot(): Boolean {
        return false
    }

    override fun getDeviceStatusBean(): DeviceStatusBean {
        // Camera state is checked on every call; the other fields are fixed strings.
        return DeviceStatusBean("1", DeviceInfoManager.checkCameraIsOk(), "1", voltage, temperature);
    }

    override fun getIsNeedJDToken(): Boolean {
        return false
    }

    override fun getMqttUrl(): String {
        // The setting minibox.mqtt points the client at another broker (e.g. one on this machine).
        return System.getProperty("minibox.mqtt") ?: "tcp://mqtt.iot-broker.example:1883"
    }

    override fun getMqttVersion(): String {
        return "5"
    }

    override fun getProductKey(): String {
        return "0002"
    }

    override fun onTimeTaskExcuteBack(excuteTime: Long) {

    }

    override fun setAuthorTerminalToken(terminalToken: String) {

    }

    override fun setTerminalToken(terminalToken: String?) {
        // Stores null as an empty string, but the event with code 1011 carries the raw value,
        // which may be null.
        BaseApplication.getInstance().deviceToken = terminalToken ?: ""
        EventBus.getDefault().post(FunctionEvent(1011, terminalToken))
    }

    override fun getTerminalToken(): String {
        return BaseApplication.getInstance().deviceToken
    }

    override fun onError(e: Exception) {
        var errorMsg = "mq消息队列异常"
        if (e != null && e.message != null) {
            errorMsg = e.message!!
        }
        // Passed as not important, so it only reaches the alarm log and never rebootLog.txt.
        onMqttConnectExecption(errorMsg, false)
    }

    /**
     * Millisecond timestamp kept by onMqttConnectExecption; starting at 0 means the first
     * non-important message always passes the 60-second check.
     */
    private var lastCreateLogTime = 0L
    private val temperature = "10"
    private val voltage = "12"

    override fun onMqttConnectExecption(msg: String, isImportMsg: Boolean) {
        // Every message gets an alarm log entry, whatever its importance.
        LogController.createAlarmLog(this, "告警日志", "即时通讯服务", msg);
        val nowTime = System.currentTimeMillis()
        if (isImportMsg) {
            FileLog.writeLogFile("rebootLog.txt", msg);
        } else if (System.currentTimeMillis() - lastCreateLogTime > 60 * 1000) {
            lastCreateLogTime = nowTime
        }
    }

    override fun onMqttCmdExcute(data: MqttMsgBean?) {
        // An empty topicList means getChildTopic hasn't filled it yet, so no topic could match.
        if (data == null || topicList.isEmpty()) {
            return
        }
        // ignore commands older than 30 seconds
        if (System.currentTimeMillis() - data.createTime > 30 * 1000) {
            return
        }
        // The anonymous TypeToken keeps the generic argument, so Gson builds MQTTBaseBean
        // instances instead of plain maps.
        val dataType = object : TypeToken<ServerResultParent<MQTTBaseBean>>() {}.type
        val mServerResultData = Gson().fromJson<ServerResultParent<MQTTBaseBean>>(data.msg, dataType)
        val childTopic = data.topic
        // Branches compare the topic string with topicList entries by index, so reordering the
        // adds in getChildTopic changes which job gets which topic; a topic matching no branch is
        // ignored.
        when (childTopic) {
            topicList[2] -> {
                //扫码下单指令
                if (mCommonControlCmdJob == null) {
                    // Built on first use and reused; onEvent skips results for this job while the
                    // field is still null.
                    mCommonControlCmdJob = CommonControlCmdJob(this, deviceName, this)
                }
                CLog.d("testopen", "\u6536\u5230MQTT\u5f00\u7bb1:" + CLog.toString(data));
                // Each job gets both the parsed envelope and the raw JSON so it can parse its own
                // payload.
                mCommonControlCmdJob?.cmdDispatchEntry(mServerResultData, data.msg)
            }
            topicList[3] -> {
                //扫码登陆指令
                if (mScanLoginCmdJob == null) {
                    mScanLoginCmdJob = ScanLoginCmdJob(deviceName, this)
                }
                mScanLoginCmdJob?.cmdDispatchEntry(mServerResultData, data.msg)

            }
            topicList[4] -> {
                //支付完成指令
                if (mPayNotifyCmdJob == null) {
                    mPayNotifyCmdJob = PayNotifyCmdJob(deviceName, this)
                }
                mPayNotifyCmdJob?.cmdDispatchEntry(mServerResultData, data.msg)

            }
            topicList[5] -> {
                //APP单个寄件指令
                if (mSingleDeliveryCmdJob == null) {
                    mSingleDeliveryCmdJob = SingleDeliveryCmdJob(this, deviceName, this);
                }
                mSingleDeliveryCmdJob?.cmdDispatchEntry(mServerResultData, data.msg)
            }
            topicList[6] -> {
                //APP批量寄件
                if (mBatchDeliveryCmdJod == null) {
                    mBatchDeliveryCmdJod = BatchDeliveryCmdJod(this, deviceName, this);
                }
                mBatchDeliveryCmdJod?.cmdDispatchEntry(mServerResultData, data.msg)
            }
            topicList[7] -> {
                //远程设备控制指令
                if (mDeviceControlCmdJob == null) {
                    mDeviceControlCmdJob = DeviceControlCmdJob(this, deviceName, this);
                }
                mDeviceControlCmdJob?.cmdDispatchEntry(mServerResultData, data.msg)
            }
            topicList[8] -> {
                //iot 控制指令
                if (mIotControlCmdJob == null) {
                    mIotControlCmdJob = IotControlCmdJob(this, deviceName, this);
                }
                mIotControlCmdJob?.cmdDispatchEntry(mServerResultData, data.msg)
            }
        }
    }

    override fun onMqttResponse(msg: String, topic: String, retained: Boolean) {
        // The retained flag is not used; the message is published as given.
        sendMqttMsg(msg, topic);
    }

    /**
     * Dispatched on the main thread; checks run in order and the first match returns, so an
     * earlier prefix test takes priority over later ones.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFlowCmdEvent?) {
        /// 回调通知：前端是否开仓成功
        if (event != null && event.cmdFrom == "CustomerQrCode") {
            mCommonControlCmdJob?.boardCmdResultBack(1000, event)
            return
        }
        event ?: return
        // A null cmdFrom becomes empty and so matches none of the tests below.
        val cmdFrom = event.cmdFrom ?: ""
        if (cmdFrom.startsWith("MQTTOpenCell_")) {
            //远程控制开仓
            mCommonControlCmdJob?.boardCmdResultBack(1001, event)
            return
        }
        // Exact match, unlike the prefix test for MQTTPostRemoteWare below, so the two don't
        // overlap.
        if (cmdFrom == "MQTTRemoteWare") {
            //远程控制导入标签
            mCommonControlCmdJob?.boardCmdResultBack(1002, event);
            return
        }
        if (cmdFrom.startsWith("MQTTPostRemoteWare")) {/// 支持多连发
            //远程控制导入标签 //支持多连发
            mCommonControlCmdJob?.boardCmdResultBack(1003, event);
            return
        }
        if (cmdFrom.startsWith("WxRemoteDepositTake")) {/// 支持多连发
            //远程控制存取物 //支持多连发
            mCommonControlCmdJob?.boardCmdResultBack(1004, event);
            return
        }
        if (cmdFrom.startsWith("erpRemoteDepositTake")) {/// 支持多连发
            //远程控制存取物 //支持多连发
            mCommonControlCmdJob?.boardCmdResultBack(1005, event);
            return
        }
        if (cmdFrom.startsWith("AppOnLine_")) {
            //APP下单开仓状态
            mSingleDeliveryCmdJob?.checkAppOnLineOpenBoxState(event)
            return
        }
        // Doesn't overlap the AppOnLine_ test above, since the character after AppOnLine here is
        // C, not an underscore.
        if (cmdFrom.startsWith("AppOnLineCancelOrderOpen_")) {
            //APP下单开仓状态
            mSingleDeliveryCmdJob?.checkAppOnLineCancelOpenBoxState(event)
            return
        }
        // Both the exact StartOpenAllBoxState value and any CancelInOpenBox_ prefix go to the
        // batch job.
        if (cmdFrom == "StartOpenAllBoxState" || cmdFrom.startsWith("CancelInOpenBox_")) {
            //批量开仓状态
            mBatchDeliveryCmdJod?.startOpenAllBoxState(event)
            return
        }
        if (cmdFrom.startsWith("IoTBaseOpen_")) {
            // Same code 1000 as the customer QR case, but sent to the IoT job, so the code is read
            // per job.
            mIotControlCmdJob?.boardCmdResultBack(1000, event)
            return
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLongKeepEvent(event: MqttQueneEvent?) {
        // Only code 1000 is handled; other codes are ignored, and nothing is sent if no scan-login
        // command has created the job yet.
        if (event != null && event.code == 1000) {
            //扫码登陆回调结果
            mScanLoginCmdJob?.sendLoginResponse(event.loginAccount, event.resultCode, event.msg)
        }
    }

    override fun onReboot() {
        // Reboot requests from the base service are passed to RebootIPC.
        RebootIPC.rebootIpc()
    }

}
