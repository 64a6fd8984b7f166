/*
 * Gson-parsed result of sending a verification code: success flag plus message.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

class SendVerificationCodeEntity(
        @SerializedName("IsSendSuccess") val isSendSuccess: Boolean,
        @SerializedName("SendMsg") val sendMsg: String
)
