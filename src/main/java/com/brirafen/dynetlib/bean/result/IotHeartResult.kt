package com.brirafen.dynetlib.bean.result

/**
 * Heartbeat reply; CommandType starts at 0 and both strings at null.
 */
class IotHeartResult {
    var CommandType = 0
    var CommandValue: String? = null
    var Message: String? = null
}
