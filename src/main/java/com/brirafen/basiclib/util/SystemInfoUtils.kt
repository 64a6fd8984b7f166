/*
 * Reads device identity values: brand, model and serial come straight from Build fields, the SN
 * comes through reflection on android.os.SystemProperties, and the CPU serial comes from running
 * cat on /proc/cpuinfo. The methods share no state. The SN lookup returns an empty string on any
 * exception, and the CPU lookup returns its default on IOException.
 */
package com.brirafen.basiclib.util

import android.os.Build
import java.io.IOException
import java.io.InputStreamReader
import java.io.LineNumberReader

object SystemInfoUtils {

    /**
     * 获取手机品牌
     */
    fun getDeviceBrand(): String {
        return Build.BRAND
    }

    /**
     * 获取手机型号
     */
    fun getDeviceModel(): String {
        return Build.MODEL
    }

    /**
     * 获取手机 设备号
     */
    fun getDeviceID(): String {
        return Build.SERIAL
    }

    /**
     * 获取手机 SN
     */
    fun getDeviceSN(): String {
        return try {
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getMethod("get", String::class.java)
            // The class is passed as receiver because get is static, and a null result becomes an
            // empty string.
            get.invoke(c, "ro.serialno") as String? ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun getCPUSerial(): String {
        var str: String
        var strCPU = ""
        // Returned unchanged when no line contains Serial, the stream ends first, or an
        // IOException occurs.
        var cpuAddress = "0000000000000000"
        try {
            //读取CPU信息
            val pp = Runtime.getRuntime().exec("cat /proc/cpuinfo")
            val ir = InputStreamReader(pp.inputStream)
            val input = LineNumberReader(ir)
            try {
                //查找CPU序列号
                var position = 0
                // Scans at most 101 lines, since position is raised before each read and the loop
                // continues only while it stays at most 100.
                do {
                    position++
                    strCPU = input.readLine() ?: break
                    // A line such as "Serial : abc" yields "abc", the text after the first colon,
                    // trimmed, and the first match ends the loop.
                    if (strCPU.indexOf("Serial") > -1) {
                        //查找到序列号所在行
                        //提取序列号
                        str = strCPU.substring(strCPU.indexOf(":") + 1, strCPU.length)

                        //去空格
                        cpuAddress = str.trim()
                        break
                    }
                } while (position <= 100)
            } finally {
                // These run even when reading throws.
                input.close()
                pp.destroy()
            }
        } catch (ex: IOException) {
        }
        return cpuAddress
    }

}
