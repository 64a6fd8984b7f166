package com.brirafen.sqlitelib.bean

/**
 *订单影子vo类
 **/
data class OrderShadowVo(
        val id: Long,
        val cellId:String,
        val password:String,
        val orderId:String,
        val expireTime: Long,//过期时间
        val packageId:String,
        val expressId:String,
        val status:Int = 0,
        val upflag:Int = 0
)
