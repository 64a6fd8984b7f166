/*
 * Holds aggregated monitoring figures for one event: request and failure counts, total, max and
 * min duration, latest start and end times, error text and an upload flag.
 */
package com.brirafen.dynetlib.bean.db

/**
 * 供外部监控使用的VO
 */

class AppMonitorVo(//事件ID
        var eventId: String?,
//名称
        var name: String?,
//traceId
        var traceId: String?,
//requestId
        var requestId: String?,
//监控类型
        var monitorType: Int,
//请求总次数
        var totalNum: Int,
//请求失败次数
        var errorNum: Int,
//请求总耗时
        var costTime: Long,
//单次请求最大耗时
        var maxTime: Long,
//单次请求最小耗时
        var minTime: Long,
//最新请求开始时间
        var startTime: Long,
//最新请求结束时间
        var endTime: Long,
//错误信息
        var errorMsg: String,
//上传标识
        var upflag: Int) {
    /**
     * Not a constructor parameter, so every new instance starts at 0.
     */
    var lockNum: Int = 0


    /**
     * Prints costTime under the perTime key and leaves out traceId, requestId, monitorType,
     * errorNum, minTime, errorMsg and upflag.
     */
    override fun toString(): String {
        return ("eventId=" + eventId + ",name=" + name + ",totalNum=" + totalNum
                + ",perTime=" + costTime + ",maxTime=" + maxTime + ",startTime=" + startTime + ",endTime=" + endTime)
    }
}
