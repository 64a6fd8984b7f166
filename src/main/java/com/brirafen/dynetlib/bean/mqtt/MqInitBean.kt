/*
 * Gson model with two nullable strings read from keys Dt and Pwd.
 */
package com.brirafen.dynetlib.bean.mqtt

import com.google.gson.annotations.SerializedName

data class MqInitBean(
    @SerializedName("Dt") var dt: String?,
    @SerializedName("Pwd") var pwd: String?
)
