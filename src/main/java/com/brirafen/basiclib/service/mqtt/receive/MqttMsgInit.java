/*
 * Extracts a token from a server reply after checking it. Each method parses the JSON, requires a
 * specific Met value, and recomputes the signature from Dt "2", the reply's Mid, and the caller's
 * terminal id and password. It then compares that with the reply's Sign. The token is read from
 * Con.Data only when the signatures match and Con.Code is "200". Every other outcome returns an
 * empty string, including parse errors and a missing Con or Data object.
 */
package com.brirafen.basiclib.service.mqtt.receive;

import com.brirafen.basiclib.service.mqtt.send.PackageMQTTParams;

import org.json.JSONObject;

public class MqttMsgInit {

    /**
     * 服务器收到合法的 Mqtt 初始化消息并初始化正确后会返回 SmartInit
     * 2 设备端在收到 SmartInit 后，将 JSON 中的 Data.Token
     * 保存下来
     */
    public static String getMqttInitTDeviceToken(String terminalId, String terminalPwd, String msgContent) {
        try {
            JSONObject jsonObject = new JSONObject(msgContent);
            String met = jsonObject.optString("Met");
            JSONObject conObj = jsonObject.optJSONObject("Con");
            if ("SmartInit".equals(met)) {
                String mid = conObj.optString("Mid");
                String sign = conObj.optString("Sign");
                // The expected signature always uses Dt "2", whatever Dt the reply itself carries.
                String sign2 = PackageMQTTParams.getSign("2", mid, terminalId, terminalPwd);
                if (sign2.equals(sign)) {
                    if ("200".equals(conObj.optString("Code"))) {
                        JSONObject dataObj = conObj.optJSONObject("Data");
                        return dataObj.optString("Token");
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 2 设备端在收到 SmartPreInitToken 后，将 Con.Data 中的新 Token
     * 保存下来
     */
    public static String getMqttInitTJDDeviceToken(String terminalId, String terminalPwd, String msgContent) {
        try {
            JSONObject jsonObject = new JSONObject(msgContent);
            String met = jsonObject.optString("Met");
            JSONObject conObj = jsonObject.optJSONObject("Con");
            // Same checks as getMqttInitTDeviceToken, except that Met must be SmartPreInitToken
            // and the value comes from Data.NewToken instead of Data.Token.
            if ("SmartPreInitToken".equals(met)) {
                String mid = conObj.optString("Mid");
                String sign = conObj.optString("Sign");
                String sign2 = PackageMQTTParams.getSign("2", mid, terminalId, terminalPwd);
                if (sign2.equals(sign)) {
                    if ("200".equals(conObj.optString("Code"))) {
                        JSONObject dataObj = conObj.optJSONObject("Data");
                        return dataObj.optString("NewToken");
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }
}
