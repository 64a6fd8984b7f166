package com.brirafen.sqlitelib.bean

/**
 *订单相片vo类
 **/
data class OrderPhotoVo(
        val id: Long,
        val eventType:Int = 0,
        val cellId:String,
        val password:String,
        val orderId:String,
        val packageId:String,
        val expressId:String,
        val createTime: Long = 0L,
        val picPath:String,
        val imgUrl:String,
        val status:Int = 0,
        val upflag:Int = 0
)
