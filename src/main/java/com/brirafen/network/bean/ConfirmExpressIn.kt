/*
 * Holds the JSON reply to an express-in confirmation: a success flag, a message, a password and a
 * Long business order id.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

data class ConfirmExpressIn(
        @SerializedName("IsConfirmSuccess") val isConfirmSuccess: Boolean,
        @SerializedName("Password") val password: String,
        @SerializedName("BusinessOrderId") val businessOrderId: Long,
        @SerializedName("ConfirmMsg") val confirmMsg: String
)
