/*
 * Holds a verification code check result read from JSON: a flag, a message, an order count and a
 * password.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

class CheckVerificationCodeEntity(
        @SerializedName("IsRight") val isRight: Boolean,
        @SerializedName("CheckMsg") val checkMsg: String,
        @SerializedName("OrderCount") val orderCount: Int,
        @SerializedName("Password") val password: String)
