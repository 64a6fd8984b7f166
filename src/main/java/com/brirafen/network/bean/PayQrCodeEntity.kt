/*
 * Holds a payment order's QR code details as parsed from JSON by Gson, with each property bound to
 * its capitalized JSON key through @SerializedName.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

data class PayQrCodeEntity(
    @SerializedName("PayOrderNo") val payOrderNo: String,
    @SerializedName("CodeStatus") val codeStatus: Int,
    @SerializedName("AliQrCodeUrl") val aliQrCodeUrl: String,
    @SerializedName("WxQrCodeUrl") val wxQrCodeUrl: String,
    @SerializedName("Amount") val amount: Double,
    @SerializedName("OverTime") val overTime: Int,
    @SerializedName("FreeTime") val freeTime: Int
)
