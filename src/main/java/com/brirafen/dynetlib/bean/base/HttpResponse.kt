/*
 * Generic response wrapper; isSuccessful checks only that Code is 200 and ignores IsSuccess.
 */
package com.brirafen.dynetlib.bean.base

/**
 * 网络请求通用返回数据
 */

class HttpResponse<T>(var IsSuccess: Boolean, var Code: Int, var Message: String, var RespTime: String, var Data: T) {

    fun isSuccessful(): Boolean {
        return Code == 200
    }
}
