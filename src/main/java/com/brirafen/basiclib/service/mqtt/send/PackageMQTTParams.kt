/*
 * Builds the JSON strings sent as MQTT messages. Each builder puts "Met" at the top level and a
 * nested "Con" object under it, and some builders add a "Data" object inside "Con". Every builder
 * stamps "Con" with "Ts", the current time in whole seconds, and a "Sign" made by getSign from the
 * type, the message id, a client id or serial number, and the token, concatenated in that order.
 * The object holds no state, and each call reads the clock afresh. A JSONException produces an
 * empty string instead of a thrown error.
 */
package com.brirafen.basiclib.service.mqtt.send

import com.brirafen.dynetlib.params.DiyiSignUtils
import org.json.JSONException
import org.json.JSONObject

object PackageMQTTParams {
    /**
     * Concatenates the parts in the given order, so getSign(dt + mid, a, b) equals getSign(dt,
     * mid, a, b). StringBuffer appends a null part as the text "null": ("2", "7", null, "t") gives
     * "27nullt". The UTF-8 bytes go to DiyiSignUtils.toMD5With16, and a null result becomes an
     * empty string.
     */
    @JvmStatic
    fun getSign(vararg strings: String?): String {
        val sign = StringBuffer()
        for (sign1 in strings) {
            sign.append(sign1)
        }
        return DiyiSignUtils.toMD5With16(sign.toString().toByteArray()) ?: ""
    }

    /**
     * Produces {"Met", "Con": {Mid, Ts, Sign, Code, Data: {Dt, Sn, Sta, Sub, SubBox}}}, so Dt sits
     * inside Data rather than in Con. The sign covers dt + mid, clientId and token. Android's
     * org.json removes a key whose value is null, so null arguments are left out of the output
     * instead of being written as null.
     */
    fun getStaParams(
        met: String?,
        mid: String,
        clientId: String?,
        token: String?,
        code: String?,
        dt: String,
        sn: String?,
        sta: String?,
        sub: String?,
        subBox: String?
    ): String {
        try {
            val jsonObjectParent = JSONObject()
            jsonObjectParent.put("Met", met)
            val jsonObjectCurrent = JSONObject()

            jsonObjectCurrent.put("Mid", mid)
            // Ts is seconds since the epoch, written as a string. currentTimeMillis is
            // integer-divided by 1000, so 5999 ms becomes "5".
            jsonObjectCurrent.put("Ts", (System.currentTimeMillis() / 1000).toString())
            jsonObjectCurrent.put("Sign", getSign(dt + mid, clientId, token))
            jsonObjectCurrent.put("Code", code)
            val jsonObject = JSONObject()
            jsonObject.put("Dt", dt)
            jsonObject.put("Sn", sn)
            jsonObject.put("Sta", sta)
            jsonObject.put("Sub", sub)
            jsonObject.put("SubBox", subBox)
            jsonObjectParent.put("Met", met)
            jsonObjectCurrent.put("Data", jsonObject)
            jsonObjectParent.put("Con", jsonObjectCurrent)
            return jsonObjectParent.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // This is reached only when a put throws JSONException, so callers must treat an empty
        // string as a failed build.
        return ""
    }

    /**
     * 获取信号灯 基本参数
     */
    @JvmStatic
    fun getLightingParams(
        met: String?,
        dt: String?,
        sn: String?,
        mid: String?,
        code: String?,
        data: String?,
        token: String?
    ): String {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("Met", met)
            val jsonObjectCurrent = JSONObject()
            jsonObjectCurrent.put("Dt", dt)
            jsonObjectCurrent.put("Sn", sn)
            jsonObjectCurrent.put("Mid", mid)
            jsonObjectCurrent.put("Ts", (System.currentTimeMillis() / 1000).toString())
            // Unlike getStaParams, the sign uses the serial number sn in place of a client id. A
            // null dt is concatenated as the text "null".
            jsonObjectCurrent.put("Sign", getSign(dt + mid, sn, token))
            jsonObjectCurrent.put("Code", code)
            // data is stored as a JSON string value, not as a nested object, so any JSON text it
            // holds is escaped in the output.
            jsonObjectCurrent.put("Data", data)
            jsonObject.put("Con", jsonObjectCurrent)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 无数据发送
     * dt设置为2
     */
    @JvmStatic
    fun getNoDataParams(
        sn: String?,
        met: String?,
        mid: String?,
        token: String?,
        code: String?,
        msg: String?
    ): String {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("Met", met)
            val con = JSONObject()
            con.put("Dt", "2")
            con.put("Sn", sn)
            con.put("Msg", msg)
            con.put("Mid", mid)
            con.put("Ts", (System.currentTimeMillis() / 1000).toString())
            // The sign input starts with the same "2" that is written to Dt, followed by mid, sn
            // and token. This message has Msg but no Data object.
            con.put("Sign", getSign("2", mid, sn, token))
            con.put("Code", code)
            jsonObject.put("Con", con)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Uses the same envelope as getNoDataParams with Dt "2", but signs with clientId instead of
     * sn. It carries Data {CmdType}, where CmdType is written as a JSON number.
     */
    @JvmStatic
    fun getDownParams(
        sn: String?,
        met: String?,
        mid: String?,
        clientId: String?,
        token: String?,
        code: String?,
        cmdType: Int
    ): String {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("Met", met)
            val con = JSONObject()
            con.put("Dt", "2")
            con.put("Sn", sn)
            con.put("Mid", mid)
            con.put("Ts", (System.currentTimeMillis() / 1000).toString())
            con.put("Sign", getSign("2", mid, clientId, token))
            con.put("Code", code)
            val data = JSONObject()
            data.put("CmdType", cmdType)
            con.put("Data", data)
            jsonObject.put("Con", con)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     *  获取版本信息
     */
    @JvmStatic
    fun getVersionParams(sn: String?,
                         met: String?,
                         mid: String?,
                         clientId: String?,
                         token: String?,
                         code: String?,
                         version: String?): String {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("Met", met)
            val con = JSONObject()
            con.put("Dt", "2")
            con.put("Sn", sn)
            con.put("Mid", mid)
            con.put("Ts", (System.currentTimeMillis() / 1000).toString())
            con.put("Sign", getSign("2", mid, clientId, token))
            con.put("Code", code)
            val data = JSONObject()
            // Mirrors getDownParams with Data holding Version. A null version leaves Data as an
            // empty object {}.
            data.put("Version", version)
            con.put("Data", data)
            jsonObject.put("Con", con)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Signs with "2", mid, sn and token, yet writes neither Dt nor Sn into Con, so those values
     * enter only the sign input. Data carries Status, BoxNo, OrderId and OrderNum.
     */
    @JvmStatic
    fun getOpenParams(met: String?,
                      sn: String?,
                      token: String?,
                      msg: String?,
                      code: String?,
                      mid: String?,
                      status: String?,
                      boxNo: String?,
                      orderId: String?,
                      orderNum: String?): String {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("Met", met)
            val con = JSONObject()
            con.put("Code", code)
            con.put("Msg", msg)
            con.put("Sign", getSign("2", mid, sn, token))
            con.put("Mid", mid)
            // Ts is put as a Long here, so it serializes as a JSON number. getStaParams through
            // getVersionParams write it as a quoted string.
            con.put("Ts", System.currentTimeMillis() / 1000)
            val data = JSONObject()
            data.put("Status", status)
            data.put("BoxNo", boxNo)
            data.put("OrderId", orderId)
            data.put("OrderNum", orderNum)
            con.put("Data", data)
            jsonObject.put("Con", con)
            return jsonObject.toString()

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }


    /**
     * Works like getDownParams without a Data object and adds Msg. Ts is numeric, as in
     * getOpenParams.
     */
    @JvmStatic
    fun getDownNoSendParams(
        sn: String?,
        met: String?,
        clientId: String?,
        token: String?,
        msg: String?,
        code: String?,
        mid: String?
        ): String {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("Met", met)
            val con = JSONObject()
            con.put("Code", code)
            con.put("Msg", msg)
            con.put("Dt", "2")
            con.put("Sn", sn)
            con.put("Mid", mid)
            con.put("Ts", System.currentTimeMillis() / 1000)
            con.put("Sign", getSign("2", mid, clientId, token))
            jsonObject.put("Con", con)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ""
    }
}
