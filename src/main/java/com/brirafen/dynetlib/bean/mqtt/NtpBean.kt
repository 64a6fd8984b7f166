/*
 * Gson model with one Long under the JSON key DeviceSendTime.
 */
package com.brirafen.dynetlib.bean.mqtt

import com.google.gson.annotations.SerializedName

data class NtpBean(
    @SerializedName("DeviceSendTime") var deviceSendTime: Long
)
