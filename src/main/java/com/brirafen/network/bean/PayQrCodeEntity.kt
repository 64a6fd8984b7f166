package com.brirafen.network.bean

/**
 * One payment order carries both QR code URLs; no field is nullable.
 */
data class PayQrCodeEntity(
    val PayOrderNo: String,
    val CodeStatus: Int,
    val AliQrCodeUrl: String,
    val WxQrCodeUrl: String,
    val Amount: Double,
    val OverTime: Int,
    val FreeTime: Int
)
