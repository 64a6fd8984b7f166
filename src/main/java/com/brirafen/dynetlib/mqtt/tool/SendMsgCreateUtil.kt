/*
 * Builds outgoing MQTT payloads for a terminal. Each string builder makes a JSON object with Met
 * and a Con object holding Dt, Sn, a new Mid from getRandomNumStringByLength(10), a seconds
 * timestamp Ts and a Sign. That Sign is computed from Dt, the same Mid and Sn, plus the password
 * for init. The result is serialized and Base64-encoded, and on any exception the builder prints
 * the stack trace and returns "". getNtpRequest instead returns a typed MqttBean wrapping an
 * NtpBean.
 */
package com.brirafen.dynetlib.mqtt.tool

import android.content.Context
import android.os.Build

import com.brirafen.dynetlib.bean.mqtt.DeviceStatusBean
import com.brirafen.dynetlib.bean.mqtt.MqttBean
import com.brirafen.dynetlib.bean.mqtt.NtpBean
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.dybasiclib.sign.Base64Util
import com.brirafen.dybasiclib.dev.DeviceInfoManager

import org.json.JSONObject

object SendMsgCreateUtil {

    /**
     * Only this builder puts Pwd and both the app and MQTT versions (Ver, MqVer) in Con, and it
     * also feeds terminalPwd into the signature. The Mid that is signed is the same one sent,
     * which is how RecvMsgParseUtil checks replies.
     */
    fun getMqttInitMsg(met: String?, terminalId: String?, terminalPwd: String?, appVersion: String?, mqttVersion: String?,
                       deviceType: String?): String {
        var encodeResult = ""
        try {
            val baseObj = JSONObject()
            baseObj.put("Met", met)
            val contentObj = JSONObject()
            contentObj.put("Dt", deviceType)
            contentObj.put("Sn", terminalId)
            contentObj.put("Pwd", terminalPwd)
            val mid = DiyiSignUtils.getRandomNumStringByLength(10)  //获取10位长度随机数
            contentObj.put("Mid", mid)
            contentObj.put("Ver", appVersion)
            contentObj.put("MqVer", mqttVersion)
            // Ts holds whole seconds as a string. For example, 1700000000123 ms / 1000 gives
            // "1700000000".
            contentObj.put("Ts", "${System.currentTimeMillis() / 1000}")
            //签名
            val sign = DiyiSignUtils.getSign(deviceType, mid, terminalId, terminalPwd)
            contentObj.put("Sign", sign)
            baseObj.put("Con", contentObj)
            encodeResult = Base64Util.encode(baseObj.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return encodeResult
    }

    //心跳包
    fun getMqttHeartMsg(terminalId: String?, mqttVersion: String?, deviceType: String?): String {
        var encodeResult = ""
        try {
            val baseObj = JSONObject()
            baseObj.put("Met", "UpOnLineStatus")
            val contentObj = JSONObject()
            contentObj.put("Dt", deviceType)
            contentObj.put("Sn", terminalId)
            val mid = DiyiSignUtils.getRandomNumStringByLength(10)  //获取10位长度随机数
            contentObj.put("Mid", mid)
            contentObj.put("Ts", "${System.currentTimeMillis() / 1000}")
            contentObj.put("Version", mqttVersion)
            //签名
            val sign = DiyiSignUtils.getSign(deviceType, mid, terminalId)
            contentObj.put("Sign", sign)
            baseObj.put("Con", contentObj)
            encodeResult = Base64Util.encode(baseObj.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return encodeResult
    }

    /**
     * The status report mixes live readings from DeviceInfoManager and Build with fixed values.
     * Hdd, P, H and Scan are always "0" and Net is always "5", while Cam, L, V and T come from
     * statusBean.
     */
    fun getMqttDeviceStaMsg(
        context: Context?,
        terminalId: String?,
        appVersion: String?,
        deviceType: String?,
        statusBean: DeviceStatusBean,
    ): String {
        var encodeResult = ""
        try {
            val baseObj = JSONObject()
            baseObj.put("Met", "UpRealStatus")
            val contentObj = JSONObject()
            contentObj.put("Dt", deviceType)
            contentObj.put("Sn", terminalId)
            contentObj.put("Cpu", "${DeviceInfoManager.getTotalCpuRate()}")
            contentObj.put("Ram", "${DeviceInfoManager.getAppAvalilableMemory(context)}")
            contentObj.put("Rom", "${DeviceInfoManager.getDeviceAvailableMemory(context)}")
            contentObj.put("Hdd", "0")
            contentObj.put("P", "0")
            contentObj.put("H", "0")
            contentObj.put("Net", "5")
            contentObj.put("Cam", statusBean.cameraSta)
            contentObj.put("Scan", "0")
            contentObj.put("Product", Build.PRODUCT)
            contentObj.put("AndroidVersion", Build.VERSION.RELEASE)
            contentObj.put("SystemVersionNo", Build.DISPLAY)
            contentObj.put("SD", DeviceInfoManager.getSdCardMemory())
            //Mid
            val mid = DiyiSignUtils.getRandomNumStringByLength(10)  //获取10位长度随机数
            contentObj.put("Mid", mid)
            contentObj.put("L", statusBean.boardSta)
            contentObj.put("V", statusBean.voltage)
            contentObj.put("T", statusBean.temperature)
            contentObj.put("Ts", "${System.currentTimeMillis() / 1000}")
            contentObj.put("Version", appVersion)

            //签名
            val sign = DiyiSignUtils.getSign(deviceType, mid, terminalId)
            contentObj.put("Sign", sign)
            baseObj.put("Con", contentObj)
            encodeResult = Base64Util.encode(baseObj.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return encodeResult
    }

    /**
     * This function does no JSON or Base64 work, so it has no empty-string fallback. The caller
     * supplies Mid and timestamp, while NtpBean gets its own System.currentTimeMillis() reading in
     * milliseconds, taken when it is built.
     */
    fun getNtpRequest(
        Mid: String,
        timestamp: Long,
        Method: String,
        ProductKey: String,
        DeviceName: String,
        Version: String
    ): MqttBean<NtpBean> {

        return MqttBean(
            Mid,
            timestamp,
            Method,
            ProductKey,
            DeviceName,
            Version,
            NtpBean(System.currentTimeMillis())
        )
    }
}
