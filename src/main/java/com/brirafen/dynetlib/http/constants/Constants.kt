/*
 * Holds a 20000 ms default timeout and process-wide mutable flags and key, exposed as plain Java
 * fields.
 */
package com.brirafen.dynetlib.http.constants

object Constants {
    //超时时间,超时后和服务器什么也没有交互,时间单位毫秒
    const val DEFAULT_TIMEOUT: Long = 20000

    //通用
    @JvmField
    var isCache = false //是否使用缓存
    @JvmField
    var PUB_KEY = ""   //服务器公钥
    @JvmField
    var isHttpsRequest = false
}
