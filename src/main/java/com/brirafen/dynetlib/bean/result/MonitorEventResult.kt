/*
 * Plain holder of three monitor settings (period, sample cap and error cap), all set through its
 * single constructor.
 */
package com.brirafen.dynetlib.bean.result

class MonitorEventResult {
    //用于更新间隔
    var period = 0

    //采样率
    var maxSamples = 0

    //告警请求
    var maxErrors = 0

    constructor(period: Int, maxSamples: Int, maxErrors: Int) {
        this.period = period
        this.maxSamples = maxSamples
        this.maxErrors = maxErrors
    }

}
