/*
 * Describes one parcel record in a box, read from JSON by Gson, where each SerializedName maps a
 * PascalCase server key onto a camelCase property.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

/**
 * Every field but retentionStatus is a read-only value fixed by the parsed JSON. retentionStatus
 * has no SerializedName, so Gson matches it by its own name; being a var, it starts at 0 and can
 * be set after parsing. As a data class, equals, hashCode and copy include retentionStatus too.
 */
data class OrderInBoxList(
    @SerializedName("SendOrderId") val sendOrderId: Long,
    @SerializedName("ExpressNo") val expressNo: String,
    @SerializedName("ExpressCompanyId") val expressCompanyId: String,
    @SerializedName("ExpressCompanyName") val expressCompanyName: String,
    @SerializedName("ExpressCompanyLogo") val expressCompanyLogo: String,
    @SerializedName("ReceiverMobile") val receiverMobile: String,
    @SerializedName("ExpressInTime") val expressInTime: String,
    @SerializedName("ExpressInOperatorMobile") val expressInOperatorMobile: String,
    @SerializedName("ExpressOutTime") val expressOutTime: String,
    @SerializedName("ExpressOutPhoto") val expressOutPhoto: String,
    @SerializedName("ExpressOutRemark") val expressOutRemark: String,
    @SerializedName("CellSn") val cellSn: String,
    @SerializedName("Password") val password: String,
    @SerializedName("MsgSendStatus") val msgSendStatus: Int,
    @SerializedName("MsgSendStatusCn") val msgSendStatusCn: String,
    @SerializedName("IsLinger") val isLinger: Boolean,
    @SerializedName("LingerDuration") val lingerDuration: String,
    @SerializedName("ExpressOutTypeCn") val expressOutTypeCn: String,
    var retentionStatus: Int = 0
)
