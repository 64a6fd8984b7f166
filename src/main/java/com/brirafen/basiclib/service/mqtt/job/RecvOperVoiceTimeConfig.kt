/*
 * Applies a server-sent speaker schedule. The on time, off time, next-day flag and volume are
 * saved through SystemSetController. The music and system stream volumes are then set according to
 * whether the schedule window is active. Every path ends by sending one Base64-encoded reply
 * through cmdResponseListener; the reply reports success unless the times or the volume fail the
 * format check. A missing start or end time mutes both streams and resets the stored times to
 * 00:00.
 */
package com.brirafen.basiclib.service.mqtt.job

import android.content.Context
import android.media.AudioManager
import com.brirafen.basiclib.R
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.service.mqtt.bean.OperVoiceContent
import com.brirafen.basiclib.service.mqtt.bean.ServerResultParent
import com.brirafen.basiclib.service.mqtt.send.PackageMQTTParams
import com.brirafen.basiclib.util.TimeUtil
import com.brirafen.dybasiclib.sign.Base64Util
import com.brirafen.sqlitelib.controller.SystemSetController

internal suspend fun CommonControlCmdJob.recvOperVoiceTimeConfig(serverResult: ServerResultParent<OperVoiceContent>) {
    var startTime = ""
    var endTime = ""
    var isNextDay = false
    var volume = ""
    val content = serverResult.con?.data
    if (content != null && content.setModel != null) {
        val list = content.setModel
        // Entries are processed in order, so a later entry with the same switch value overwrites
        // the earlier time, both in storage and in the local variable.
        for (i in list.indices) {
            val bean = list[i]
            // "0" marks the opening time and "1" the closing time; entries with any other switch
            // value are ignored.
            if ("0" == bean.switch) {
                //开启
                SystemSetController.setSysInfo(
                    mContext,
                    mContext.getString(R.string.voice_open_time),
                    bean.time,
                    "声音开启时间"
                )
                startTime = bean.time
            } else if ("1" == bean.switch) {
                //关闭
                SystemSetController.setSysInfo(
                    mContext,
                    mContext.getString(R.string.voice_close_time),
                    bean.time,
                    "声音关闭时间"
                )
                endTime = bean.time
            }
        }
        // The flag and volume are stored even if no valid time entry exists. The volume is written
        // under two separate keys.
        isNextDay = content.isNextDay
        volume = content.volume
        SystemSetController.setSysInfo(
            mContext,
            mContext.getString(R.string.horn_end_time_is_next_day),
            isNextDay.toString(),
            "喇叭结束时间是否是次日"
        )
        SystemSetController.setSysInfo(
            mContext,
            mContext.getString(R.string.volume),
            volume,
            "喇叭音量"
        )
        SystemSetController.setSysInfo(
            mContext,
            mContext.getString(R.string.voice_value),
            volume,
            "声音音量"
        )
    }
    val audioManage = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    // Also reached when content or setModel is null, since both times then stay empty. Both
    // streams are muted and a success reply is still sent.
    if ("" == startTime || "" == endTime) {
        //关闭所有声音
        SystemSetController.setSysInfo(
            mContext,
            mContext.getString(R.string.voice_open_time),
            "00:00",
            "声音开启时间"
        )
        SystemSetController.setSysInfo(
            mContext,
            mContext.getString(R.string.voice_close_time),
            "00:00",
            "声音关闭时间"
        )
        SystemSetController.setSysInfo(
            mContext,
            mContext.getString(R.string.horn_end_time_is_next_day),
            "false",
            "喇叭结束时间是否是次日"
        )
        audioManage.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        audioManage.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, 0)
        val noDataParams = PackageMQTTParams.getNoDataParams(
            serverResult.con?.sn,
            serverResult.met,
            serverResult.con?.mid,
            BaseApplication.instance.deviceToken,
            "200",
            "成功"
        )
        cmdResponseListener.onMqttResponse(
            Base64Util.encode(
                noDataParams
            ), "VoiceSmartDeviceBase", false
        )
        return
    }
    // Regex.matches requires the whole string to match, so "8:30" fails the two-digit pattern, and
    // the volume must be one to three digits.
    if (Regex("\\d{2}:\\d{2}").matches(startTime) && Regex(
            "\\d{2}:\\d{2}"
        ).matches(endTime) && Regex("\\d{1,3}").matches(volume)
    ) {//匹配时间格式
        // The volume is treated as a percentage. For example, "50" gives 0.5, so inside the window
        // the music stream gets (0.5*13).toInt() = 6 and the system stream gets (0.5*5).toInt() =
        // 2.
        val volumeSet = volume.toInt() / 100.0
        // Equal times without the next-day flag are treated as an empty window, so both streams
        // are muted without consulting TimeUtil.
        if (startTime == endTime && !isNextDay) { //设置成相同时间
            audioManage.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
            audioManage.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, 0)
            val noDataParams = PackageMQTTParams.getNoDataParams(
                serverResult.con?.sn,
                serverResult.met,
                serverResult.con?.mid,
                BaseApplication.instance.deviceToken,
                "200",
                "成功"
            )
            cmdResponseListener.onMqttResponse(
                Base64Util.encode(
                    noDataParams
                ), "VoiceSmartDeviceBase", false
            )
            return
        }
        // A true result applies the scaled volumes; false sets both streams to 0. isNextDay is
        // passed so that the end time can belong to the following day.
        val result = TimeUtil.checkTimeIsIn(startTime, endTime, isNextDay)
        //设置声音
        audioManage.setStreamVolume(
            AudioManager.STREAM_MUSIC,
            if (result) (volumeSet * 13).toInt() else 0,
            0
        )
        audioManage.setStreamVolume(
            AudioManager.STREAM_SYSTEM,
            if (result) (volumeSet * 5).toInt() else 0,
            0
        )
        val noDataParams = PackageMQTTParams.getNoDataParams(
            serverResult.con?.sn,
            serverResult.met,
            serverResult.con?.mid,
            BaseApplication.instance.deviceToken,
            "200",
            "成功"
        )
        cmdResponseListener.onMqttResponse(
            Base64Util.encode(
                noDataParams
            ), "VoiceSmartDeviceBase", false
        )
    } else {
        // Reached when a time is not in HH:MM form or the volume is not one to three digits.
        // Values already stored above stay saved, stream volumes are left unchanged, and the reply
        // carries a failure code and message.
        val noDataParams = PackageMQTTParams.getNoDataParams(
            serverResult.con?.sn,
            serverResult.met,
            serverResult.con?.mid,
            BaseApplication.instance.deviceToken,
            "20",
            "失败，时间格式错误"
        )
        cmdResponseListener.onMqttResponse(
            Base64Util.encode(
                noDataParams
            ), "VoiceSmartDeviceBase", false
        )
    }
}

/**
 * Non-extension entry point that takes the job as an argument and delegates to
 * recvOperVoiceTimeConfig.
 */
internal suspend fun recvOperVoiceTimeConfigInner(serverResult: ServerResultParent<OperVoiceContent>, job: CommonControlCmdJob) = job.recvOperVoiceTimeConfig(serverResult)
