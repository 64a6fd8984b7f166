package com.brirafen.dynetlib.bean.mqtt

/**
 * Code is a non-null Int and always present. Message may be null.
 */
data class mqttResult(
    var Code: Int,
    var Message: String?
)
