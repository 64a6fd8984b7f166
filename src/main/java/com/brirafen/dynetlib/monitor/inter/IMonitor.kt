/*
 * Contract for a monitoring component: init with context, base URL, request params and debug flag
 * returning a nullable Int, base-parameter reset, HTTP and app-performance event reporting, and
 * unInit.
 */
package com.brirafen.dynetlib.monitor.inter

import android.content.Context

import com.brirafen.dynetlib.bean.db.MonitorVo
import com.brirafen.dynetlib.bean.request.MonitorParams
import com.brirafen.dynetlib.bean.request.StarMonitorRequest

interface IMonitor {
    //初始化
    fun init(mContext: Context,mBaseUrl: String, params: StarMonitorRequest, isDebug: Boolean):Int?

    fun resetBaseParam(params: MonitorParams)

    //HTTP请求信息上报
    fun createHttpMonitorEvent(vo: MonitorVo)

    //APP性能监控上报
    fun createAppNonitorEvent(name:String,startTime:Long, endTime:Long, isError: Int, errorMsg:String)

    fun unInit()
}
