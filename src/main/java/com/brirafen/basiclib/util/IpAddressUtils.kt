/*
 * Announces this device on the local network with one UDP broadcast carrying its serial number and
 * IPv4 address. The address is read from eth0 when the object is first accessed, and read again at
 * send time only if that first lookup found nothing. The message is a JSON object encoded by
 * Base64Util, prefixed with a fixed tag and a four-digit length, and sent to port 30001.
 */
package com.brirafen.basiclib.util

import com.brirafen.dybasiclib.sign.Base64Util
import com.google.gson.Gson

import java.lang.ref.WeakReference
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.Inet6Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.NetworkInterface

import org.json.JSONObject

object IpAddressUtils {
    val gson by lazy { WeakReference(Gson()).get() as Gson }
    val con by lazy { WeakReference(Data.ConData()).get() as Data.ConData }
    val bean by lazy { WeakReference(Data()).get() as Data }
    /**
     * Set once when IpAddressUtils is first touched. It stays null if eth0 had no IPv4 address at
     * that moment, which is why sendUdpBroadcast looks it up again.
     */
    var ip = getIpAddress()

    /**
     * Every failure, including a still-null ip reaching the !! below, is caught and only printed.
     * The caller gets no sign that nothing was sent.
     */
    fun sendUdpBroadcast(deviceSn: String) {
        try {
            if (ip.isNullOrEmpty()) {
                ip = getIpAddress()
            }

            val jsonObject = JSONObject()
            val jsonValue = JSONObject()
            jsonValue.put("Met", "Broadcast")
            jsonValue.put("Sn", deviceSn)
            jsonValue.put("Ip", ip)
            jsonValue.put("Port", "30001")
            jsonObject.put("Con", jsonValue)
            val source = Base64Util.encode(jsonObject.toString())
            // The length is the character count of the encoded text, so 88 becomes "0088". Lengths
            // of five or more digits are sent as they are.
            var len = source.length.toString()
            // pad the payload length to four digits
            len = when (len.length) {
                1 -> "000$len"
                2 -> "00$len"
                3 -> "0$len"
                else -> len
            }
            val msgContent = "DyIot#$len$source"

            DatagramSocket().use { udpSocket ->
            val socketAddress = InetSocketAddress(
                InetAddress.getByName(
                    ip!!.replaceAfterLast(".", "255")
                ), 30001
            )
            // The encoded text, prefix and digits are all ASCII, so the byte count equals the
            // character count.
            val packet = DatagramPacket(
                msgContent.toByteArray(),
                msgContent.toByteArray().size, socketAddress
            )
            udpSocket.send(packet)
            udpSocket.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Walks every interface but reads addresses only on eth0, skipping IPv6 addresses and
     * 127.0.0.1. If several IPv4 addresses remain, the last one listed wins, and null means none
     * was found.
     */
    private fun getIpAddress(): String? {
        val networkInterfaces = NetworkInterface.getNetworkInterfaces()
        var ip: String? = null
        while (networkInterfaces.hasMoreElements()) { //遍历所有的网络接口
            val networkInterface = networkInterfaces.nextElement()
            val name = networkInterface.name
            if (name != null && name == "eth0") {
                val inetAddresses = networkInterface.inetAddresses //获取某个网络接口的ip地址
                while (inetAddresses.hasMoreElements()) {
                    val inetAddress = inetAddresses.nextElement()
                    if (inetAddress is Inet6Address || "127.0.0.1" == inetAddress.hostAddress) {
                        continue
                    }
                    ip = inetAddress.hostAddress
                }
            }
        }
        return ip
    }

    /**
     * Its property names mirror the broadcast's JSON keys, and Port defaults to 30001.
     */
    class Data {
        var Met: String? = null
        var Con: ConData? = null

        class ConData {
            var Sn: String? = null
            var Ip: String? = null
            var Port = 30001
        }
    }
}
