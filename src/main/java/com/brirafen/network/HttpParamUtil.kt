/*
 * Builds the common request fields and reads an input stream into text. Both builders return a
 * fresh mutable HashMap holding the request time, a fixed app id, terminal type and version from
 * BuildConfig, a nonce and the device serial. The second builder also adds the device type, and
 * because the maps are mutable, fields can be added afterwards.
 */
package com.brirafen.network

import com.brirafen.dynetlib.params.DiyiSignUtils
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.HashMap

object HttpParamUtil {
    /**
     * 基础请求参数
     *
     * @return
     */
     fun createBaseParams(DeviceSn: String): MutableMap<String, Any?> {
        val params: MutableMap<String, Any?> = HashMap()
        // ReqTime is epoch milliseconds stored as a string, so each call yields a map with a new
        // time and a new nonce.
        params["ReqTime"] = System.currentTimeMillis().toString()
        params["AppID"] = "100102"
        params["TerminalType"] = BuildConfig.terminalType
        params["TerminalVersion"] = BuildConfig.APP_VERSION_NAME
        params["Nonce"] = DiyiSignUtils.getRandomStringByLength(20)
        params["SmartBoxSn"] = DeviceSn
        return params
    }

    /**
     * 在基础参数上增加设备类型
     *
     * @return
     */
     fun createBaseNetSupplyParams(DeviceSn: String): MutableMap<String, Any?> {
        val params: MutableMap<String, Any?> = HashMap()
        params["ReqTime"] = System.currentTimeMillis().toString()
        params["AppID"] = "100102"
        params["TerminalType"] = BuildConfig.terminalType
        params["TerminalVersion"] = BuildConfig.APP_VERSION_NAME
        params["Nonce"] = DiyiSignUtils.getRandomStringByLength(20)
        params["SmartBoxSn"] = DeviceSn
        params["DeviceType"] = BuildConfig.DEVICE_TYPE // 设备类型
        return params
    }

    fun parseSteam(inputStream: InputStream): String? {
        return try {
            val byteArrayOutputStream = ByteArrayOutputStream()
            val b = ByteArray(1024)
            var len = -1
            // Reads up to 1024 bytes per pass until read returns -1 at end of stream. Only the len
            // bytes actually read are copied, so a short final read adds no stale bytes. The
            // stream is left open.
            while (inputStream.read(b).also { len = it } != -1) {
                byteArrayOutputStream.write(b, 0, len)
            }
            byteArrayOutputStream.toString("utf-8")
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}
