/*
 * Carries the result of an order payment check as read-only values, which Gson maps from the keys
 * named in each annotation.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

data class CheckOrderPayStatusEntity(
    @SerializedName("ExcuteResult") val excuteResult: Boolean,
    @SerializedName("ExcuteMsg") val excuteMsg: String,
    @SerializedName("CellSn") val cellSn: String,
    @SerializedName("SubsidiaryCode") val subsidiaryCode: String,
    @SerializedName("SubsidiaryBoxCode") val subsidiaryBoxCode: String
)
