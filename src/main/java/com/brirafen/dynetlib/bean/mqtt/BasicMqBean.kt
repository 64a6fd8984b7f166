package com.brirafen.dynetlib.bean.mqtt

/**
 * Shared envelope fields. The class is open so MqttBean can add a typed Params payload. Only
 * Timestamp is non-null.
 */
open class BasicMqBean(
    var Mid: String?,
    var Timestamp: Long,
    var Method: String?,
    var ProductKey: String?,
    var DeviceName: String?,
    var Version: String?
)
