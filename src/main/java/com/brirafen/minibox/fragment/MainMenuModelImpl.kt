/*
 * Main menu ViewModel that runs two repeating loops on viewModelScope and publishes their results
 * through LiveData: a network check that posts a ping result about every 10 seconds, and a clock
 * string posted every second. One-shot jobs copy the text-file contents or every box record into
 * alarm logs, and getNtpTime may correct the system clock once. Each start method cancels its
 * previous job before relaunching, so only one loop of each kind runs at a time.
 */
package com.brirafen.minibox.fragment

import android.app.AlarmManager
import android.content.Context
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.util.TxtTool
import com.brirafen.dybasiclib.tools.ping.DefaultPingStrategy
import com.brirafen.dybasiclib.tools.ping.PingContext
import com.brirafen.dynetlib.tool.nettime.NetworkTimeUpdateService
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.DeskConfigController
import com.brirafen.sqlitelib.controller.LogController
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainMenuModelImpl : BaseViewModel() {

  val netWorkSignalLiveData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
  /**
   * Gets one value per startPing (the cached network level), while netWorkSignalLiveData gets a
   * value on every loop pass.
   */
  val firstNetWorkSignalLiveData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

  val systemTimeLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }


  private var pingJob: Job? = null
  private var syncSystemTimeJob: Job? = null
  private val pingContext: PingContext by lazy { PingContext(DefaultPingStrategy()) }

  /**
   * True until the first loop pass after startPing; stopPing sets it back to true.
   */
  private var firstPing: Boolean = true


  fun readTxt() {
    launch(block = {
      var txtStr = TxtTool.readTxt()
      if (txtStr.isEmpty()) {
        // An empty read only prints a message and writes no log.
        println("---------获取数据为空")
      } else {
        LogController.createAlarmLog(BaseApplication.instance, "格口开箱指令", "格口开箱指令上传", txtStr)
      }
    }, {_: Int, msg: String ->
      println("-------------message  -------" + msg)
    }, isShowDialog = true)
  }

  fun timeCheck() {



  }

  fun getNtpTime() {
    if (!BaseApplication.instance.needUpdateTime) return
    if ("DyMiniBox" == "Yimida") {
      if (Build.MODEL.contains("SABRESD-MX6DQ")) {
        launch(block = {
          NetworkTimeUpdateService.getNtpTime { latestTime: Long, isInitiative: Boolean ->
            if (isInitiative) {
              LogController.createAlarmLog(BaseApplication.instance, "告警日志", "系统时间异常", "系统时间异常,相差5分钟，需要更新系统时间")
              // Cleared before the clock is set, so later calls return at the first check.
              BaseApplication.instance.needUpdateTime = false
              (BaseApplication.instance.getSystemService(Context.ALARM_SERVICE) as AlarmManager).setTimeZone(
                  "Asia/Shanghai")
              NetworkTimeUpdateService.setSystemTime(latestTime)
            }
          }

        }, { _: Int, msg: String ->
          LogController.createAlarmLog(BaseApplication.instance, "告警日志", "系统时间异常", "系统时间异常,相差5分钟，更新系统时间失败")
        })
        return
      }
    }
    // On this path the flag is cleared without any time sync, so later calls do nothing.
    BaseApplication.instance.needUpdateTime = false

  }

  fun startPing() {
    // Cancels any running loop and resets firstPing, so repeated calls never stack loops.
    stopPing()
    pingJob = viewModelScope.launch(Dispatchers.IO) {
      while (true) {

        if (firstPing) {
          firstNetWorkSignalLiveData.postValue(BaseApplication.instance.networkLevel)
          firstPing = false
          // Timing example: the first value is posted at 0 s, the first ping runs at about 6 s,
          // and later pings run every 10 s plus the time each ping takes.
          delay(6000)
        }

        // postValue is required because this loop runs on the IO dispatcher, off the main thread.
        netWorkSignalLiveData.postValue(pingContext.doPing(2000L, "www.netcheck.example"))
        delay(10000)
      }
    }
  }


  fun getSystemTime() {
    releaseSyncTime()
    syncSystemTimeJob = viewModelScope.launch(Dispatchers.IO) {
      while (true) {
        // The text only changes once a minute, but posting every second shows a new minute within
        // a second of it starting.
        systemTimeLiveData.postValue(getTime())
        delay(1000)
      }
    }
  }


  fun uploadBoxData() {
    // If queryAllSize returns 0, the range 1..0 is empty and the log holds "[]".
    val list = ArrayList<BoxVo>()
    val gson = Gson()
    launch(block = {
      val queryAll = DeskConfigController.queryAllSize(BaseApplication.instance)
      for (deskNo in 1..queryAll) {
        list.addAll(BoxController.queryBoxList4DeskNo(BaseApplication.instance, deskNo))
      }
      LogController.createAlarmLog(BaseApplication.instance,"获取本地副柜信息", "获取本地副柜信息",gson.toJson(list))
    }, { _: Int, msg: String ->
      println("-------------message  -------" + msg)
    }, isShowDialog = true)
  }


  fun releaseSyncTime() {
    if (syncSystemTimeJob != null && syncSystemTimeJob!!.isActive) {
      syncSystemTimeJob!!.cancel()
    }
  }


  override fun onCleared() {
    super.onCleared()
    // viewModelScope cancels the ping loop on its own when the ViewModel is cleared. The clock job
    // is also cancelled here.
    releaseSyncTime()
  }

  fun stopPing() {
    firstPing = true
    pingJob?.cancel()
  }

  private fun getTime(): String {
    return SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date())
  }


}
