/*
 * Runs as a background Android service that keeps device data in sync with the server and drives
 * timed device control. A single-thread scheduler ticks every 5 seconds. Until the device serial
 * and token are known, each tick only tries to obtain them. After that, it counts ticks and sends
 * upload, download, router, volume, lighting and reboot work to SysDataViewModel, depending on the
 * tick count. EventBus events handled on the main thread update the token, the router ICCID state,
 * the light schedule reload flag and order confirmations that the ticks then act on.
 */
package com.brirafen.basiclib.service.data

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.IBinder

import com.brirafen.basiclib.R
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.event.ControlEvent
import com.brirafen.basiclib.event.FunctionEvent
import com.brirafen.basiclib.telnet.caimao.CMTelnetController
import com.brirafen.basiclib.util.SPUtil
import com.brirafen.basiclib.util.ScreenModelUtils
import com.brirafen.basiclib.util.StringUtil
import com.brirafen.basiclib.util.TimeUtil
import com.brirafen.basiclib.util.root.RebootIPC
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.sqlitelib.bean.LightAlarmVo
import com.brirafen.sqlitelib.controller.LightAlarmController
import com.brirafen.sqlitelib.controller.LogController
import com.brirafen.sqlitelib.controller.SystemSetController
import com.ys.rkapi.MyManager

import java.util.Calendar
import java.util.Random
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.runBlocking

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 开机启动服务，该服务获取主机数据及服务器存储的数据用来同步柜门数据
 */
class SysDataService : Service() {
    /**
     * Set after the first timer run, so getOrderShadow is requested once at start-up. Later
     * requests come from the 10-minute branch and from event 1103.
     */
    private var firstRequestPollDate = false
    /**
     * One-shot flags that are set before their work runs, so telnetManage and the carrier query
     * run at most once per service instance, even if that work does nothing useful.
     */
    private var sxModifySuccess = false
    private var cmModifySuccess = false
    //是否需要回报心跳
    private var isNeedReponseHeart = false
    /**
     * Once true, the 5-minute branch stops asking for the CM router ICCID. It is set from the 1101
     * event replies.
     */
    private var mRouterUp = false//运维路由器是否启动完
    /**
     * Counts 201 replies. With values 0, 1 and 2 it only increments, so the fourth 201 reply is
     * the one that marks the router as up.
     */
    private var mGetRouterInfoNum = 0//运维发送获取路由信息的次数
    private var mSXRouterReboot = false
    private var isNeedWatchDog = true

    //盒子的类型
    private var androidModel: String? = null
    //最后一次更新的管理员密码时间
    private var lastUpdatePassWord = 0L
    //下一次重启的时间戳
    private var nextRebootTime = 0L
    //计数器 定时任务 次数
    private var scheduleCount = 0
    /**
     * A single thread with a fixed delay means ticks never overlap. The next tick starts 5 s after
     * the previous one finishes, so slow network calls stretch every period below.
     */
    private var mScheduledExecutorService: ScheduledExecutorService? = null

    //机器的设备id
    private var deviceSn = ""
        //管理员密码
    private var devicePwd = ""
    //机器的设置token
    private var deviceToken = ""

    private val mSysDataViewModel: SysDataViewModel by lazy {
        SysDataViewModel()
    }

    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)
        if (ScreenModelUtils.getInstance().ndj15And21()) {
            val intent = Intent("android.intent.action.NDJ_APP_ALIVE")
            this@SysDataService.sendBroadcast(intent)
        }
        androidModel = MyManager.getInstance(this).getAndroidModle()
        mScheduledExecutorService = Executors.newScheduledThreadPool(1)
        // The initial delay is 0, so the first tick can run before onStartCommand fills deviceSn.
        // With an empty serial the else branch does nothing.
        mScheduledExecutorService?.scheduleWithFixedDelay({
            if (deviceSn.isNotEmpty() && deviceToken.isNotEmpty()) {
                // The counter is incremented before the work runs, so the first working tick sees
                // 1. Each modulus branch first fires at its own multiple, for example the
                // 10-second branch at tick 2.
                scheduleCount++
                try {
                    startTimerTask()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                synchronized(this@SysDataService) {
                    // Each waiting tick re-reads the token from the application. While it is still
                    // empty and a serial and password exist, deviceInit is requested again every
                    // tick.
                    deviceToken = BaseApplication.getInstance().deviceToken
                }
                if (deviceSn.isNotEmpty() && devicePwd.isNotEmpty() && deviceToken.isEmpty()) {
                    mSysDataViewModel.deviceInit(deviceSn, devicePwd)
                }
            }
        }, 0, 5 * 1000, TimeUnit.MILLISECONDS)
        // The observer is never removed. It keeps lastUpdatePassWord equal to the latest value the
        // view model publishes, and the 5-minute branch passes that value back to
        // updateAdminPassword.
        mSysDataViewModel.upPassWord.observeForever { lastUpdatePassWord = it }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        deviceSn = BaseApplication.getInstance().deviceSn
        devicePwd = BaseApplication.getInstance().devicePwd
        // Clearing the token here and in the application sends the tick loop back to the
        // deviceInit path on every start command.
        synchronized(this) {
            deviceToken = ""
            BaseApplication.getInstance().deviceToken = ""
        }
        // The stored value is a string with default "0". A non-numeric stored string makes toLong
        // throw here.
        lastUpdatePassWord = (SPUtil.get(this,
            getString(R.string.admin_password_update), "0") ?: "0").toLong()
        mSysDataViewModel.setNeedDownloadBaseInfo(true)
        // Forces the light schedule to be re-read from the database on the next 13-tick pass.
        isNeedLoadLightData = true
        scheduleCount = 0
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // shutdown lets a tick that is already running finish but schedules no more.
        mScheduledExecutorService?.shutdown()
        mScheduledExecutorService = null
    }

    /**
     * Periods assume 5 s per tick. Because the counter resets after 121, each branch fires only at
     * its multiples from 1 to 121. For example, the 3-minute branch fires at 36, 72 and 108, then
     * waits 13 + 36 = 49 ticks.
     */
    private fun startTimerTask() {
        try {
            mSysDataViewModel.getWeChatQrCode(deviceSn, deviceToken)
            mSysDataViewModel.offLineOutOrderConfirmStatus()
            if (!firstRequestPollDate) {
                mSysDataViewModel.getOrderShadow()
                firstRequestPollDate = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (scheduleCount % 2 == 0) {//处理实时数据
            //下载绑定信息，上传运行数据
            mSysDataViewModel.downloadSystemInfo(deviceSn, deviceToken)
            //广告日志 广告文件上传
            mSysDataViewModel.downloadAdvertisement(deviceSn, deviceToken)
            mSysDataViewModel.uploadAlarmLog(deviceSn, deviceToken)
            try {
                //图片上传
                mSysDataViewModel.uploadPhotoToQiNiu(deviceSn, deviceToken)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        // The 15-second work and the log upload share the same every-third-tick condition.
        if (scheduleCount % 3 == 0) {//15s一次处理
            fifteenSeconds()
        }
        if (scheduleCount % 3 == 0) {//上传日志到七牛
            mSysDataViewModel.uploadLog(deviceSn, deviceToken)
        }
        if (scheduleCount % 6 == 0) {
            //上报信息
            mSysDataViewModel.upInformation(deviceSn)
        }
        if (scheduleCount % 8 == 0) {
        }
        // Fires at ticks 13, 26 … 117, which is nine times per 121-tick cycle, about every 65 s.
        if (scheduleCount % 13 == 0) {
            try {
                //声音控制
                checkVoice()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            //下载文件路径
            mSysDataViewModel.downloadAdvertisementPath(deviceSn, deviceToken)
            //控制灯光闪亮
            checkAndExcuteLightCmd()
            mSysDataViewModel.sendUdpBroadcast(deviceSn)

        }
        if (scheduleCount % 18 == 0) {//90s处理
            ninetySeconds()
        }
        if (scheduleCount % 24 == 0) {//2分钟
            twoMinnuteJob()
        }
        if (scheduleCount % 36 == 0) {//3分钟处理
            threeMinnuteJob()
        }

        // 122 is never reached, so this branch fires only at tick 61, once per cycle of about 10
        // minutes.
        if (scheduleCount % 61 == 0) {//5分钟处理
            //运维用 没有开机不请求路由器参数信息
            if (!mRouterUp) {
                mSysDataViewModel.getCMRouterICCID()
            }
            mSysDataViewModel.updateAdminPassword(lastUpdatePassWord, deviceSn, deviceToken)
        }

        if (scheduleCount % 121 == 0) {//10min处理
            // The time is passed in epoch seconds to match nextRebootTime.
            systemTimeToReboot(System.currentTimeMillis() / 1000)
            mSysDataViewModel.unLockLogs()//处理未完成的异常日志信息
            mSysDataViewModel.checkAdvertisementRes()//检查广告资源
            mSysDataViewModel.getCmdClearTime()
            mSysDataViewModel.getOrderShadow()
            // Ends the cycle. At tick 121 only this branch fires, because 121 is not a multiple of
            // 2, 3, 6, 13, 18, 24, 36 or 61. The next tick counts from 1.
            scheduleCount = 0
        }


    }

    /**
     * 15s 定时任务
     */
    private fun fifteenSeconds() {
        //发送AIDL方法到看门狗 且必须安装了tool软件
        if (!BaseApplication.getInstance().exitSystem && ScreenModelUtils.getInstance().checkInstallToolApp()) {
            // The event is only posted here. Whatever subscriber handles code 6000 does the actual
            // watchdog call.
            EventBus.getDefault().post(ControlEvent(6000, "发送aidl 到看门狗"))
        }

    }

    /**
     * Reached first at tick 18. Because of the flag, telnetManage runs only once per service
     * instance.
     */
    private fun ninetySeconds() {
        if (!sxModifySuccess) {
            sxModifySuccess = true
            mSysDataViewModel.telnetManage()
        }
    }

    //2分钟工作
    private fun twoMinnuteJob() {
        // Repeats the alive broadcast from onCreate every 24 ticks for the same screen models.
        if (ScreenModelUtils.getInstance().ndj15And21()) {
            val intent = Intent("android.intent.action.NDJ_APP_ALIVE")
            this@SysDataService.sendBroadcast(intent)
        }
    }

    private var lastSendWatchDogTime = 0L

    private fun threeMinnuteJob() {
        if (!cmModifySuccess) {
            cmModifySuccess = true
            // The station name is read synchronously on the timer thread. If it is blank, the flag
            // is already set, so the carrier query is never tried again.
            val stationName = runBlocking {
                SystemSetController.getSysInfo(
                    BaseApplication.getInstance(),
                    getString(R.string.station_name)
                )
            } ?: ""
            if (StringUtil.isNotNull(stationName)) {
                val cmTelnetController = CMTelnetController(stationName)
                cmTelnetController.getCurrentYYS()
            }
        }
    }

    //系统重启
    private fun systemTimeToReboot(nowTime: Long) {
        // The first call only picks a time, which is today at 23:59:59 plus 1–5 hours and 0–59
        // minutes. For example, 3 h 20 min gives 03:19:59 the next day, and the full range is
        // 00:59:59 to 05:58:59.
        if (nextRebootTime == 0L) {
            //首次 先设置重启时间  23点59加上 1小时到5小时59 的随机数，
            val curDate = Calendar.getInstance()
            curDate[Calendar.HOUR_OF_DAY] = 23
            curDate[Calendar.MINUTE] = 59
            curDate[Calendar.SECOND] = 59
            curDate[Calendar.MILLISECOND] = 0
            val timeMillis = curDate.time.time
            val randomHou = Random().nextInt(5) + 1//1到5小时
            val randomMinute = Random().nextInt(60)//0到59分钟
            nextRebootTime = timeMillis / 1000 + randomHou * 60 * 60L + randomMinute * 60L
        } else {
            //不是首次了 判断是否已经到了重启时间，到了则重启
            if (nextRebootTime < nowTime) {
                LogController.createAlarmLog(
                    this, "系统日志",
                    "系统重启", "晚间重启"
                )
                // Reset before rebooting, so if the device keeps running, the next check chooses a
                // new time.
                nextRebootTime = 0L
                RebootIPC.rebootIpc()
            }
        }
    }


    /**
     * Sorted copy of the light schedule. An empty database read keeps the previous list.
     */
    private var lightAlarmList = mutableListOf<LightAlarmVo>()
    //从从数据库取数据
    private var isNeedLoadLightData = true

    private fun checkAndExcuteLightCmd() {
        if (isNeedLoadLightData) {
            val lightAlarmVos =
                runBlocking { LightAlarmController.getAllLightAlarmVos(BaseApplication.getInstance()) }
            if (lightAlarmVos.isNotEmpty()) {
                lightAlarmList.clear()
                lightAlarmList.addAll(lightAlarmVos)
                //按时间排序
                if (lightAlarmList.size > 1) {
                    lightAlarmList.sortBy { it.upTimeValue }
                }
            }
            isNeedLoadLightData = false
        }
        val size = lightAlarmList.size
        if (size == 0) {
            return
        }
        val calendar = Calendar.getInstance()
        // Minutes since midnight, so 14:30 gives 870. This is compared with upTimeValue in the
        // same unit.
        val time = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
        var lightAlarmVo =
            lightAlarmList.findLast { it.upTimeValue < time }
        if (lightAlarmVo == null) {
            lightAlarmVo = lightAlarmList[size - 1]
        }
        // lightAlarmVo is the list element itself, so the loop raises its own count too. Entries
        // sharing its time go up, and all others reset to 0 so they can fire again later.
        if (lightAlarmVo.excuteNum < 3) {
            for (i in 0..lightAlarmList.size - 1) {
                if (lightAlarmVo.upTimeValue == lightAlarmList[i].upTimeValue) {
                    lightAlarmList[i].excuteNum++
                } else {
                    lightAlarmList[i].excuteNum = 0
                }
            }
            // An open entry passes the check at counts 0, 1 and 2, so it is sent three times,
            // about 65 s apart.
            if (lightAlarmVo.cmd == 1) { //1亮灯  0 灭灯
                LogController.createAlarmLog(
                    this, "后台日志",
                    "定时任务", "打开照明灯"
                )
                EventBus.getDefault().post(BoardDriveEvent(1002, "open", 8, 0, 0))
                return
            }
            // After the increment a close entry has count 1 on its first pass only, so close is
            // sent once. Entries with any other cmd value only advance their counts.
            if (lightAlarmVo.excuteNum < 2 && lightAlarmVo.cmd == 0) {
                EventBus.getDefault().post(BoardDriveEvent(1002, "close", 9, 0, 0))
                return
            }
        }
    }

    /**
     * Runs on the main thread, so the runBlocking database reads below happen there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FunctionEvent) {
        when (event.code) {
            1011 -> {//更新deviceToken；处理数据
                deviceToken = event.msg
            }
            1101 -> {
                // The message is comma-separated as status,routerType,ICCID. Index 2 is read only
                // on the status-200 paths, and a non-numeric status or type makes toInt throw.
                val split = event.msg.split(Regex(",")).toTypedArray()
                if (split[1].toInt() == 2) {
                    if (split[0].toInt() == 200) {
                        val oldICCID = runBlocking {
                            SystemSetController.getSysInfo(
                                this@SysDataService,
                                getString(R.string.Card_ICCID)
                            )
                        }
                        // A changed ICCID is uploaded as type 2, but mRouterUp stays false, so the
                        // 5-minute branch asks again. An unchanged ICCID marks the router as up.
                        if (oldICCID != split[2]) {
                            mSysDataViewModel.uploadDeviceRouterConfigSetting(
                                deviceSn,
                                deviceToken, 2, split[2]
                            )
                        } else {
                            mRouterUp = true
                        }
                    } else {
                        if (split[0].toInt() == 201) {
                            if (mGetRouterInfoNum < 3) {
                                mGetRouterInfoNum++
                            } else {
                                mRouterUp = true
                            }
                        } else {
                            // Any status other than 200 or 201 for type 2 falls back to asking the
                            // SX router.
                            mSysDataViewModel.getSXRouterICCID()
                        }
                    }
                } else {
                    val oldICCID = runBlocking {
                        SystemSetController.getSysInfo(
                            this@SysDataService,
                            getString(R.string.Card_ICCID)
                        )
                    }
                    if (split[0].toInt() == 200) {
                        mSysDataViewModel.uploadDeviceRouterConfigSetting(
                            deviceSn,
                            deviceToken, 1, split[2]
                        )
                        mRouterUp = true
                    } else {
                        // The placeholder text is uploaded only when it differs from the stored
                        // value, so repeated failures do not re-upload it. Either way the router
                        // counts as up.
                        if (oldICCID != "未获取到或其他路由器") {
                            mSysDataViewModel.uploadDeviceRouterConfigSetting(
                                deviceSn,
                                deviceToken, 0, "未获取到或其他路由器"
                            )
                        }
                        mRouterUp = true
                    }
                }
            }
            1103 -> {
                mSysDataViewModel.getOrderShadow()
            }
            1104 -> {
                val split = event.msg.split(Regex(",")).toTypedArray()
                // Needs at least three fields. Shorter messages are ignored.
                if (split.size > 2) {
                    mSysDataViewModel.postConfirmPutIn(split[0], split[1], split[2])
                }
            }
            1010 -> {
                // The reload itself happens on the next 13-tick pass in checkAndExcuteLightCmd.
                isNeedLoadLightData = true
            }
        }
    }

    //声音btn变化 柜机上的声音控制
    private fun checkVoice() {
        runBlocking {
            val voiceOpenTime = SystemSetController.getSysInfo(
                application,
                getString(R.string.voice_open_time)
            )
                ?: ""
            val voiceCloseTime = SystemSetController.getSysInfo(
                application,
                getString(R.string.voice_close_time)
            )
                ?: ""
            val voiceValue =
                SystemSetController.getSysInfo(
                    application,
                    getString(R.string.voice_value)
                ) ?: ""
            val overTimeIsNext =
                SystemSetController.getSysInfo(
                    application,
                    getString(R.string.horn_end_time_is_next_day)
                ) ?: ""
            // Nothing changes unless both times match HH:MM, the volume has 1–3 digits and the
            // next-day flag is set. Any invalid setting leaves the current volumes as they are.
            if (voiceOpenTime.matches(Regex("\\d{2}:\\d{2}")) && voiceCloseTime.matches(
                    Regex("\\d{2}:\\d{2}")
                ) && voiceValue.matches(Regex("\\d{1,3}")) && "" != overTimeIsNext
            ) {

                var voiceInt = voiceValue.toInt().toDouble()
                //声音换成百分比
                voiceInt /= 100
                val mAudioManager =
                    getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                if (voiceOpenTime == voiceCloseTime && !overTimeIsNext.toBoolean() && mAudioManager != null) {
                    //打开 与 闭 时间一致且 结束时间是否次日选错
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
                    mAudioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, 0)
                    return@runBlocking
                }
                val checkTimeIsInActiveTime =
                    TimeUtil.checkTimeIsIn(voiceOpenTime, voiceCloseTime, overTimeIsNext.toBoolean())
                if (mAudioManager != null) {
                    // The scale is fixed at 5 steps for system and 13 for music. A setting of 60
                    // gives (0.6 × 13).toInt() = 7 for music and 3 for system, and outside the
                    // active window both become 0.
                    val maxSystemVolume = 5
                    val maxMusicVolume = 13
                    mAudioManager.setStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        if (!checkTimeIsInActiveTime) 0 else (voiceInt * maxMusicVolume).toInt(),
                        0
                    )
                    mAudioManager.setStreamVolume(
                        AudioManager.STREAM_SYSTEM,
                        if (!checkTimeIsInActiveTime) 0 else (voiceInt * maxSystemVolume).toInt(),
                        0
                    )
                }
            }
        }
    }
}
