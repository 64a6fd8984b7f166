/*
 * Gson model of a bind result; isBind has no SerializedName, so Gson reads the JSON key isBind.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

data class BaseBindEntity(
    @SerializedName("ExcuteResult") val excuteResult: Boolean,
    @SerializedName("ExcuteMsg") val excuteMsg: String,
    val isBind: Boolean,
)
