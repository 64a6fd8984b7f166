/*
 * Maps the ExcuteResult and ExcuteMsg JSON keys; the result stays a raw string.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

data class CourierRegisterLink(
    @SerializedName("ExcuteResult") val excuteResult: String,
    @SerializedName("ExcuteMsg") val excuteMsg: String
)
