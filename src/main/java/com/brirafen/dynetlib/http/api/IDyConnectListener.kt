/*
 * Callbacks for expired initialisation and for an expired server's nullable base URL.
 */
package com.brirafen.dynetlib.http.api

/**
 * 接口重新请求监听
 */
interface IDyConnectListener {
    fun onInitExpired()
    fun onServerExpired(baseUrl: String?)
}
