/*
 * Builds three outgoing messages: an initialisation request, an online heartbeat and a real-time
 * status report. Each is JSON of the form {Met, Con}, Base64-encoded before it is returned. Every
 * Con carries Dt, Sn, a fresh Mid from getRandomNumStringByLength(10), a Ts in seconds, and a Sign
 * computed over Dt, that Mid and the terminal id; the init message also adds the password to the
 * Sign inputs. Any exception while building, including one from a null status bean, yields an
 * empty string instead of a message.
 */
package com.brirafen.basiclib.service.mqtt.send;

import android.content.Context;

import com.brirafen.basiclib.service.mqtt.bean.DeviceStatusBean;
import com.brirafen.dybasiclib.dev.DeviceInfoManager;
import com.brirafen.dybasiclib.sign.Base64Util;
import com.brirafen.dynetlib.params.DiyiSignUtils;

import org.json.JSONObject;

/**
 * @Description:基础mqtt发送消息体
 */
public class MqttMsgBasicSend {

    /**
     * 1  获取Mqtt 初始化消息传递的Base64代码
     */
    public static String getMqttInitMsg(String met,String terminalId,String terminalPwd,String appVersion,String mqttVersion,String deviceType) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Unlike the other two builders, this one takes Met from the caller, and the password
            // appears both as Pwd and as an input to Sign.
            jsonObject.put("Met", met);

                JSONObject conobject = new JSONObject();
                conobject.put("Dt", deviceType);
                conobject.put("Sn", terminalId);
                conobject.put("Pwd", terminalPwd);
                String randomMid = DiyiSignUtils.getRandomNumStringByLength(10);
                conobject.put("Mid", randomMid);
                conobject.put("Ver", appVersion);
                conobject.put("MqVer", mqttVersion);
                // Ts is whole seconds, so 12345678 ms becomes "12345".
                conobject.put("Ts", String.valueOf(System.currentTimeMillis() / 1000));
                conobject.put("Sign", DiyiSignUtils.getSign(deviceType,randomMid,terminalId,terminalPwd));

            jsonObject.put("Con", conobject);
            return Base64Util.encode(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 2 获取Mqtt  在线信息的Base64代码
     */
    public static String getMqttHeartMsg(String terminalId, String mqttVersion, String deviceType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Met", "UpOnLineStatus");

                JSONObject conobject = new JSONObject();
                conobject.put("Dt", deviceType);
                conobject.put("Sn", terminalId);
                String randomMid = DiyiSignUtils.getRandomNumStringByLength(10);
                conobject.put("Mid", randomMid);
                conobject.put("Ts",  String.valueOf(System.currentTimeMillis()/1000));
                conobject.put("Version", mqttVersion);
                // The heartbeat signature takes no password, and Version here carries mqttVersion
                // rather than an app version.
                conobject.put("Sign", DiyiSignUtils.getSign(deviceType,randomMid,terminalId));


            jsonObject.put("Con", conobject);
            return Base64Util.encode(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }



    /**
     * 3 获取Mqtt   上传设备状态的Base64代码
     */
    public static String getMqttDeviceStaMsg(Context mContext, String terminalId, String appVersion,String deviceType, DeviceStatusBean mDeviceStatusBean) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Met", "UpRealStatus");

            JSONObject conobject = new JSONObject();
            conobject.put("Dt", deviceType);
            conobject.put("Sn", terminalId);
            // Cpu, Ram and Rom are sampled from DeviceInfoManager at call time and sent as
            // strings.
            conobject.put("Cpu", String.valueOf(DeviceInfoManager.getTotalCpuRate()));
            conobject.put("Ram", String.valueOf(DeviceInfoManager.getAppAvalilableMemory(mContext)));
            conobject.put("Rom", String.valueOf(DeviceInfoManager.getDeviceAvailableMemory(mContext)));
            // Hdd, P, H, Scan and Net are fixed strings, not measured values.
            conobject.put("Hdd", "0");//硬盘
            conobject.put("P", "0");
            conobject.put("H", "0");
            conobject.put("Net", "5");
            conobject.put("Cam", DeviceInfoManager.checkCameraIsOk());
            conobject.put("Scan", "0");//扫码状态默认传0
            conobject.put("SD", DeviceInfoManager.getSdCardMemory());

            String randomMid = DiyiSignUtils.getRandomNumStringByLength(10);
            conobject.put("Mid", randomMid);
            // Board state, voltage and temperature are taken from the caller's bean as they stand
            // when this runs.
            conobject.put("L", mDeviceStatusBean.getBoardSta());  //板状态
            conobject.put("V", mDeviceStatusBean.getVoltage());   //电压
            conobject.put("T", mDeviceStatusBean.getTemperature());//温度状态
            conobject.put("Ts", String.valueOf(System.currentTimeMillis()/1000));
            conobject.put("Version", appVersion);
            // This builder signs through PackageMQTTParams.getSign, while the heartbeat uses
            // DiyiSignUtils.getSign; both take the same three inputs.
            conobject.put("Sign", PackageMQTTParams.getSign(deviceType, randomMid, terminalId));

            jsonObject.put("Con", conobject);
            return Base64Util.encode(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
