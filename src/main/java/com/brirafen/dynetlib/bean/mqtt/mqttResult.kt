/*
 * Gson model of an integer Code and a nullable Message.
 */
package com.brirafen.dynetlib.bean.mqtt

import com.google.gson.annotations.SerializedName

data class mqttResult(
    @SerializedName("Code") var code: Int,
    @SerializedName("Message") var message: String?
)
