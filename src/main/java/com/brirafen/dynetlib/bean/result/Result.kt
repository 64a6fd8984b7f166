/*
 * Plain holder for monitor settings: the same three counters as MonitorEventResult plus a timeout
 * and a nullable excludes string, with the constructor's timeOut parameter filling timeout.
 */
package com.brirafen.dynetlib.bean.result

class Result {
    //监控配置
    //用于更新间隔
    var period = 0

    //采样率
    var maxSamples = 0

    //告警请求
    var maxErrors = 0

    //请求最长等待时间
    var timeout = 0

    //不需要监控的请求名称
    var excludes: String? = null

    constructor(period: Int, maxSamples: Int, maxErrors: Int, timeOut: Int, excludes: String?) {
        this.period = period
        this.maxSamples = maxSamples
        this.maxErrors = maxErrors
        timeout = timeOut
        this.excludes = excludes
    }
}
