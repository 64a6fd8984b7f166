/*
 * Validates and extracts device tokens from JSON replies received over MQTT. Both functions parse
 * the raw text and require a specific Met value. They recompute the signature from Con.Mid and the
 * terminal credentials and compare it with Con.Sign. Only when Con.Code is "200" do they read a
 * field from Con.Data, and any failed check or parse yields an empty string.
 */
package com.brirafen.dynetlib.mqtt.tool

import com.brirafen.dynetlib.params.DiyiSignUtils

import org.json.JSONObject

object RecvMsgParseUtil {

    /**
     * Returns Con.Data.Token of a SmartInit reply. Malformed JSON throws inside the try and ends
     * with the empty default, so callers must treat "" as having no token.
     */
    fun getDeviceToken(terminalId: String?, terminalPwd: String?, msgContent: String): String {
        var token = ""
        try {
            val objBase = JSONObject(msgContent)
            val met = objBase.optString("Met")
            val conObj = objBase.optJSONObject("Con")
            if ("SmartInit" == met) {
                val mid = conObj?.optString("Mid")
                val sign = conObj?.optString("Sign")
                // The first getSign argument is the literal "2" here, not a caller-supplied type.
                // A mismatch leaves the token empty, including a missing Sign, which optString
                // turns into "".
                val simgedSign =
                    DiyiSignUtils.getSign("2", mid, terminalId, terminalPwd)
                if (simgedSign == sign) {
                    if ("200" == conObj?.optString("Code")) {
                        val dataObj = conObj?.optJSONObject("Data")
                        token = dataObj?.optString("Token") ?: ""
                    }
                }
            }
        } catch (e: Exception) {
        }

        return token
    }

    /**
     * 订阅主题-》获取新的token
     */

    fun getDeviceWithJdToken(
        terminalId: String,
        terminalPwd: String,
        msgContent: String
    ): String {
        // Runs the same checks as getDeviceToken, but it expects Met SmartPreInitToken and reads
        // NewToken instead of Token.
        var token = ""
        try {
            val objBase = JSONObject(msgContent)
            val met = objBase.optString("Met")
            val conObj = objBase.optJSONObject("Con")
            if ("SmartPreInitToken" == met) {
                val mid = conObj?.optString("Mid")
                val sign = conObj?.optString("Sign")
                val simgedSign = DiyiSignUtils.getSign(
                    "2",
                    mid,
                    terminalId,
                    terminalPwd
                )
                if (simgedSign == sign) {
                    if ("200" == conObj?.optString("Code")) {
                        val dataObj = conObj?.optJSONObject("Data")
                        token = dataObj?.optString("NewToken") ?: ""
                    }
                }
            }
        } catch (e: Exception) {
        }

        return token
    }
}
