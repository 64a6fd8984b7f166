/*
 * Maps one posted order record from JSON through Gson, pairing each capitalized key with a
 * camel-case property; data class equality compares all eleven fields.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

/**
 * isPost and cellSn are read as Int; every other field is a String.
 */
data class PostOrderEntity(
    @SerializedName("PostCode") val postCode: String,

    @SerializedName("ExpressCompanyName") val expressCompanyName: String,

    @SerializedName("ReceiverName") val receiverName: String,

    @SerializedName("ReceiverMobile") val receiverMobile: String,

    @SerializedName("ReceiverCanton") val receiverCanton: String,

    @SerializedName("IsPost") val isPost:Int,

    @SerializedName("PostOrderId") val postOrderId: String,

    @SerializedName("CellSn") val cellSn: Int,

    @SerializedName("SenderName") val senderName: String,

    @SerializedName("SenderMobile") val senderMobile: String,

    @SerializedName("SenderCanton") val senderCanton: String
)
