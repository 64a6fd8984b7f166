package com.brirafen.network.bean

/**
 * IsPost and CellSn are numeric; every other field is a non-null String.
 */
data class PostOrderEntity(
    val PostCode: String,

    val ExpressCompanyName: String,

    val ReceiverName: String,

    val ReceiverMobile: String,

    val ReceiverCanton: String,

    val IsPost:Int,

    val PostOrderId: String,

    val CellSn: Int,

    val SenderName: String,

    val SenderMobile: String,

    val SenderCanton: String
)
