/*
 * Mutable holder for a ping's progress and outcome: ip, completion flag, status, counts and text
 * summaries, defaulting to false, zero or null.
 */
package com.brirafen.basiclib.util.ping

class PingDiYiIpEvent(
    //是否执行完成
    var isComplete: Boolean = false,

    // PING结果
    var netWorkStatus: Int = 0,

    //ip
    var ip: String? = null,

    var pingTotalCount: Int = 0,
    var pingSuccessCount: Int = 0,

    var delayRate: String? = null,
    var pingCountTime: String? = null,
    var pingLoseRote: String? = null,
    var pingResultMsg: String? = null
)
