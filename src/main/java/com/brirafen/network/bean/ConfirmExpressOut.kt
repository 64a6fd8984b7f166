/*
 * Holds the server's confirm-out reply: a success flag and its message.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

data class ConfirmExpressOut(
    @SerializedName("IsConfirmSuccess") val isConfirmSuccess: Boolean,
    @SerializedName("ConfirmMsg") val confirmMsg: String
)
