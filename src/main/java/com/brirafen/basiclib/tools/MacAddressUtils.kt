package com.brirafen.basiclib.tools

import java.net.NetworkInterface

/**
 * The device's MAC address: the wired interface's, else the Wi-Fi one's.
 */
object MacAddressUtils {
    fun getMac(): String {
        for (name in listOf("eth0", "wlan0")) {
            val address = try {
                NetworkInterface.getByName(name)?.hardwareAddress
            } catch (e: Exception) {
                null
            }
            if (address != null && address.isNotEmpty()) {
                return address.joinToString(":") { "%02X".format(it) }
            }
        }
        return ""
    }
}
