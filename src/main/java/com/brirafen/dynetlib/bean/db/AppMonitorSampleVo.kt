package com.brirafen.dynetlib.bean.db

/**
 * One sampled app event (a_app_monitor_sample), the app-event analogue of MonitorSampleVo.
 */
class AppMonitorSampleVo(
        var eventId: String?,
        var name: String?,
        var traceId: String?,
        var requestId: String?,
        var startTime: Long,
        var endTime: Long,
        var dataTag: String?,
        var errorMsg: String?,
        var type: Int,
        var upflag: Int
)
