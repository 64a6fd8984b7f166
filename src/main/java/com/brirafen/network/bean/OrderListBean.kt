/*
 * Holds one order record parsed from JSON by Gson, with server keys mapped through SerializedName
 * onto read-only properties.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Implements Serializable so Java serialization can write the whole record; its Long and String
 * properties are serializable too, so no field needs custom handling.
 */
data class OrderListBean(
    @SerializedName("PreSendOrderId") val preSendOrderId: Long,
    @SerializedName("ExpressCompanyId") val expressCompanyId: Long,
    @SerializedName("ExpressCompanyLogo") val expressCompanyLogo: String,
    @SerializedName("ExpressCompanyName") val expressCompanyName: String,
    @SerializedName("InMobile") val inMobile: String,
    @SerializedName("ExpressNo") val expressNo: String,
    @SerializedName("CellSn") val cellSn: String,
    @SerializedName("SubsidiaryCode") val subsidiaryCode: String,
    @SerializedName("SubsidiaryBoxCode") val subsidiaryBoxCode: String,
    @SerializedName("InTime") val inTime: String
) : Serializable
