/*
 * Holds one raw interface-request sample: its URL, trace and request IDs, start and end times,
 * data tag, error text, event type and upload flag.
 */
package com.brirafen.dynetlib.bean.db

/**
 * 接口请求监控原始VO
 */

class MonitorSampleVo(
        var eventId: String?,//eventId
        var httpUrl: String?,
//接口url
        var traceId: String?,//traceId
        var requestId: String?,//requestId
        var startTime: Long,//请求开始时间
        var endTime: Long,//请求结束时间
        var dataTag: String?,//数据标记
        var errorMsg: String?,//错误信息
        var type: Int,//事件类型
        var upflag: Int//上传标识
) {

    /**
     * Leaves out dataTag and upflag; a null field prints as the text null.
     */
    override fun toString(): String {
        return "eventId=$eventId" +
                ",httpUrl=" + httpUrl +
                ",traceId=" + traceId +
                ",requestId=" + requestId +
                ",startTime=" + startTime +
                ",endTime=" + endTime +
                ",errorMsg=" + errorMsg +
                ",type=" + type
    }
}
