package com.brirafen.sqlitelib.bean

/**
 * 订单数据列表
 */
data class OrderDataVo(
    val id: Long,
    val orderId: String,
    val packageId: String,
    val recvPhone: String,
    val password: String,
    val cellId: String,
    val deskNo: String,

    val deskBoxNo: String,   //控制板
    val deskBoxNoAdress : String,   //控制板地址
    val expressId: String,
    val expressName: String,
    val operatorId: String,
   val operatorPhone: String,

    val picPath: String,
    val remark: String,
    val createTime: Long = 0L,
    val pickup: Int,
    val status: Int = 0,
    val upflag: Int = 0
) {

}
