/*
 * Adds a generic Params payload to the shared header fields.
 */
package com.brirafen.dynetlib.bean.mqtt

import com.google.gson.annotations.SerializedName

/**
 * Gson fills params as T only when given the full parameterized type, such as through a TypeToken.
 */
class MqttBean<T>(
    mid: String?,
    timestamp: Long,
    method: String?,
    productKey: String?,
    deviceName: String?,
    version: String?,
    @SerializedName("Params") var params: T
) : BasicMqBean(mid, timestamp, method, productKey, deviceName, version) {
    var topic: String? = null
    var createTime: Long = 0
}
