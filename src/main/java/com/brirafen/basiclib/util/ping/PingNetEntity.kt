package com.brirafen.basiclib.util.ping

/**
 * ping() fills the result fields in place and returns this instance.
 */
class PingNetEntity
/**
 * @param ip           要ping的地址
 * @param pingCount    ping的次数
 * @param pingWtime    等待回答的时间
 * @param resultBuffer 存取过程数据
 */(
    var ip: String,
    var pingCount: Int,
    var pingWtime: Int,
    var resultBuffer: StringBuffer
) {
    var pingSuccessCount = 0
    var pingFailedCount = 0
    var pingTime: String? = null
    var pingCountTime: String? = null
    var pingDataResult: String? = null
    var packetLossRate: String? = null
    var result = false
    var delayRate: String? = null
    var actualPingCount = 0
    // Set to 0, 1 or 2 from ping's exit code.
    var netWorkStatus = 0
}
