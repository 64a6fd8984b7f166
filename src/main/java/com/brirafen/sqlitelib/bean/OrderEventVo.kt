package com.brirafen.sqlitelib.bean

/**
 * 快递订单事件表
 */
data class OrderEventVo(
    val id: Long,
    val cellId: String,
    val orderId: String,
    val packageId: String,

    val createTime: Long = 0L,
    val operatorId: String,

    val status: Int = 0,
    val eventType: Int = 0,
    val upflag: Int = 0
) {

}
