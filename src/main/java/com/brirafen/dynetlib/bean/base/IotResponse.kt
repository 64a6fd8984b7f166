package com.brirafen.dynetlib.bean.base

/**
 * 网络请求通用返回数据
 */

class IotResponse<T>(
    var Code: Int, var Message: String, var Data: T)
