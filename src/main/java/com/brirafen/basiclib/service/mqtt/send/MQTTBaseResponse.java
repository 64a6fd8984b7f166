/*
 * Builds the JSON pieces of outgoing replies. Small helpers each produce a Data object for one
 * command. setBaseResponse wraps such an object in a signed Con with code, message, Sn, Mid,
 * timestamp and app version, and setBaseReceipt puts that Con under a Met name and returns the
 * final string. Sn and the signing token are read from the application instance at call time, so
 * the signature uses whatever token the application holds at that moment. If a put fails, each
 * JSON helper returns what it had added so far.
 */
package com.brirafen.basiclib.service.mqtt.send;

import android.content.Context;
import android.os.Build;

import com.brirafen.basiclib.BuildConfig;
import com.brirafen.basiclib.base.BaseApplication;
import com.brirafen.dybasiclib.tools.AppInstallUtils;
import com.brirafen.resource.Constant;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传服务器的buleanResponse
 */
public class MQTTBaseResponse {

    /**
     * 处理回复的baseResponse
     */
    public static String setBaseReceipt(String Met, JSONObject jsonObject) {
        // If a JSONException occurs, receiptJson is left partly filled and its string is still
        // returned, so callers get a string rather than an exception.
        JSONObject receiptJson = new JSONObject();
        try {
            receiptJson.put("Met", Met);
            receiptJson.put("Con", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return receiptJson.toString();
    }

    /**
     * 生成带签名的回复消息体
     */
    public static JSONObject setBaseResponse(int Code, String Msg,
                                             String Dt, String Mid, JSONObject jsonObject) {
        JSONObject response = new JSONObject();
        try {
            String SN = BaseApplication.Companion.getInstance().getDeviceSn();
            String Token = BaseApplication.Companion.getInstance().getDeviceToken();
            response.put("Code", Code);
            response.put("Msg", Msg);
            response.put("Dt", Dt);
            response.put("Sn", SN);
            response.put("Mid", Mid);
            // Ts here is in milliseconds, whereas BaseResponse and MqttMsgBasicSend put seconds.
            response.put("Ts", "" + System.currentTimeMillis());
            // The same value is reported as CurrentVersion in packageGetAppInfoResponse.
            response.put("Version", BuildConfig.APP_VERSION_NAME);
            // The signature covers Dt, Mid, Sn and the device token only; Code, Msg and Data are
            // not inputs to it.
            response.put("Sign", PackageMQTTParams.getSign(Dt, Mid, SN, Token));
            // Data is added only for a non-null object, so a reply without a payload has no Data
            // key at all.
            if (jsonObject != null) {
                response.put("Data", jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return response;
    }

    /**
     * 打开格口
     */
    public static JSONObject setOpneBoxState(int CellSN, String Sub, String SubBox,String ExpressNo,
                                             int CommandType, int accountId, String preOrderId) {
        // Opening reuses the closing body and adds only CommandType, so both share the same six
        // base keys. With Android's org.json, a null String argument such as ExpressNo leaves that
        // key out.
        JSONObject jsonObject = setCloseBoxState(CellSN,Sub,SubBox,ExpressNo,accountId,preOrderId);
        try {
            jsonObject.put("CommandType",CommandType);
        } catch (JSONException e) {
        }
        return jsonObject;
    }

    /**
     * 关闭格口
     */
    public static JSONObject  setCloseBoxState(int CellSN, String Sub, String SubBox,String ExpressNo,
                              int accountId, String preOrderId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CellSN",CellSN);
            jsonObject.put("Sub",Sub);
            jsonObject.put("SubBox",SubBox);
            jsonObject.put("ExpressNo",ExpressNo);
            jsonObject.put("AccountId",accountId);
            jsonObject.put("PreOrderId",preOrderId);
        } catch (JSONException e) {
        }
        return jsonObject;
    }


    /**
     * 获取app升级信息
     */
    public static JSONObject packageGetAppInfoResponse(Context mContext) {
        JSONObject jsonObject = new JSONObject();
        try {
            String oldApkPath = "";
            // The old APK is looked up under the new project root when the device model equals
            // Constant's JIN_SHA_MODEL, and under the other project root otherwise. The relative
            // path apkfile/apkOldPath/DIYI.apk is the same in both cases.
            if (Build.MODEL.equals(Constant.INSTANCE.getJIN_SHA_MODEL())) {
                oldApkPath = Constant.INSTANCE.getNewProjectRootPath() + "/apkfile/apkOldPath/DIYI.apk";
            } else {
                oldApkPath = Constant.INSTANCE.getProjectRootPath() + "/apkfile/apkOldPath/DIYI.apk";
            }
            String oldAppversionName = AppInstallUtils.getVersionNameFromAPK(mContext, oldApkPath);
            jsonObject.put("OldVersion", oldAppversionName);
            jsonObject.put("CurrentVersion", BuildConfig.APP_VERSION_NAME);
            // NewVersion is always the literal "unkown", not a looked-up value.
            jsonObject.put("NewVersion", "unkown");
        } catch (JSONException e) {
        }
        return jsonObject;
    }

    /**
     * 设置开关仓数据
     */
    public static JSONObject setOpenCellData(int CellSN, String Sub, String SubBox,int CommandType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CellSN", CellSN);
            jsonObject.put("Sub", Sub);
            jsonObject.put("SubBox", SubBox);
            jsonObject.put("CommandType", CommandType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }



    /**
     * 设置远程取件
     */
    public static JSONObject setRemoteTakeData(String expressNo, String sub, String subBox) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ExpressNo", expressNo);
            jsonObject.put("Sub", sub);
            jsonObject.put("SubBox", subBox);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 设置临时取件
     */
    public static JSONObject setTemporaryTakeData(String status, String boxNo, String orderId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Status", status);
            jsonObject.put("BoxNo", boxNo);
            jsonObject.put("OrderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 设置参数消息体
     */
    public static JSONObject setBaseSettingValue(String parasName, String paraValue) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ParaName", parasName);
            jsonObject.put("ParaValue", paraValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 生成发送mqtt上传的字符串
     */
    public static String packageMqttResult(MqttResult<BaseResponse> mqttResult) {
        // Gson writes fields by name, so the output has top-level Met and Con keys, with
        // BaseResponse's capitalised field names inside Con.
        Gson gson = new Gson();
        return gson.toJson(mqttResult);
    }

}
