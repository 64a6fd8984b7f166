/*
 * Holds aggregated figures for one request URL: request and failure counts, total, max and min
 * duration, latest start and end times, error text and an upload flag.
 */
package com.brirafen.dynetlib.bean.db

/**
 * 接口监控VO
 */

class MonitorVo(
        var eventId: String?,//事件ID
        var httpUrl: String?,//请求地址
        var traceId: String?,//traceId
        var requestId: String?,//requestId
        var requestNum: Int,//请求总次数
        var errorNum: Int,//请求失败次数
        var costTime: Long,//总请求耗时
        var maxTime: Long,//单次请求最大耗时
        var minTime: Long,//单次请求最小耗时
        var startTime: Long,//请求开始时间
        var endTime: Long,//请求结束时间
        var errorMsg: String,//错误信息
        var upflag: Int//上传标识
) {
    /**
     * Not in the constructor, so every instance starts with lockNum 0.
     */
    var lockNum: Int = 0

    /**
     * Prints costTime under the perTime key and leaves out traceId, requestId, errorNum, minTime,
     * errorMsg and upflag.
     */
    override fun toString(): String {
        return "eventId=$eventId" +
                ",httpUrl=" + httpUrl +
                ",requestNum=" + requestNum +
                ",perTime=" + costTime +
                ",maxTime=" + maxTime +
                ",startTime=" + startTime +
                ",endTime=" + endTime
    }
}
