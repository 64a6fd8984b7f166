package com.brirafen.dynetlib.tool.nettime

import org.apache.commons.net.ntp.NTPUDPClient
import java.net.InetAddress

/**
 * SNTP client over commons-net. After a successful requestTime, ntpTime is the network time in
 * milliseconds at the moment given by ntpTimeReference (System.nanoTime in milliseconds).
 */
class SntpClient {
    var ntpTime: Long = 0
        private set
    var ntpTimeReference: Long = 0
        private set

    fun requestTime(host: String, timeout: Int): Boolean {
        val client = NTPUDPClient()
        return try {
            client.defaultTimeout = timeout
            val info = client.getTime(InetAddress.getByName(host))
            info.computeDetails()
            ntpTimeReference = System.nanoTime() / 1_000_000
            ntpTime = System.currentTimeMillis() + (info.offset ?: 0L)
            true
        } catch (e: Exception) {
            false
        } finally {
            client.close()
        }
    }
}
