package com.brirafen.network.bean

/**
 * IP地址信息对应封装实体类
 */
@Deprecated(message = "未使用，第三方获取外网IP实体类，客户端不请求此第三方接口，易造成信息泄露，后端进行接口获取")
class IpAddressEntity(var rs: Int, var code:Int, var address:String?=null,var ip: String?=null,var isDomain:Int)
