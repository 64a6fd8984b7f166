/*
 * Gson model carrying one boolean under the JSON key IsNeedBack.
 */
package com.brirafen.dynetlib.bean.mqtt

import com.google.gson.annotations.SerializedName

data class HeartBean(
    @SerializedName("IsNeedBack") var isNeedBack: Boolean
)
