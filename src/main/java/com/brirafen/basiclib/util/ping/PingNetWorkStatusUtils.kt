/*
 * Singleton that keeps only a private default address string.
 */
package com.brirafen.basiclib.util.ping

object PingNetWorkStatusUtils {
    private var defaultIp: String = "https://www.box-service.example"
}
