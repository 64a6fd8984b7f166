package com.brirafen.network.bean

/**
 * retentionStatus alone is mutable and defaults to 0; as a data-class property it takes part in
 * equals and hashCode, so changing it alters equality.
 */
data class OrderInBoxList(
    val SendOrderId: Long,
    val ExpressNo: String,
    val ExpressCompanyId: String,
    val ExpressCompanyName: String,
    val ExpressCompanyLogo: String,
    val ReceiverMobile: String,
    val ExpressInTime: String,
    val ExpressInOperatorMobile: String,
    val ExpressOutTime: String,
    val ExpressOutPhoto: String,
    val ExpressOutRemark: String,
    val CellSn: String,
    val Password: String,
    val MsgSendStatus: Int,
    val MsgSendStatusCn: String,
    val IsLinger: Boolean,
    val LingerDuration: String,
    val ExpressOutTypeCn: String,
    var retentionStatus: Int = 0
)
