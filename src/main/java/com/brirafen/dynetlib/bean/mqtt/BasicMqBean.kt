/*
 * Holds the header fields shared by the JSON messages; Gson maps each property to the key in its
 * @SerializedName.
 */
package com.brirafen.dynetlib.bean.mqtt

import com.google.gson.annotations.SerializedName

/**
 * Open, so subclasses can add a payload.
 */
open class BasicMqBean(
    @SerializedName("Mid") var mid: String?,
    @SerializedName("Timestamp") var timestamp: Long,
    @SerializedName("Method") var method: String?,
    @SerializedName("ProductKey") var productKey: String?,
    @SerializedName("DeviceName") var deviceName: String?,
    @SerializedName("Version") var version: String?
)
