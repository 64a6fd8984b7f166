/*
 * Reads the same two JSON keys as ConfirmExpressOut: a success flag and message.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

data class ConfirmExpressOutByPassword(
    @SerializedName("IsConfirmSuccess") val isConfirmSuccess: Boolean,
    @SerializedName("ConfirmMsg") val confirmMsg: String
)
