/*
 * Reply body whose public fields keep capitalised names, which Gson writes as JSON keys when
 * packageMqttResult serialises it inside MqttResult. The full constructor sets every field, while
 * the short one leaves Msg and Code unset.
 */
package com.brirafen.basiclib.service.mqtt.send;

public class BaseResponse {

    public String Dt;
    public String Sn;
    public String Mid;
    public String Ts;
    public String Sign;
    public String Msg;
    public String Code;



    public BaseResponse(String dt, String sn, String mid, String ts, String sign, String msg, String code) {
        Dt = dt;
        Sn = sn;
        Mid = mid;
        Ts = ts;
        Sign = sign;
        Msg = msg;
        Code = code;
    }

    /**
     * Dt is fixed to "2", and Ts is the current time in whole seconds, so 12345678 ms becomes
     * "12345". Msg and Code stay null, and Gson by default leaves null fields out of the JSON.
     */
    public BaseResponse(String sn, String mid, String sign) {
        Dt = "2";
        Sn = sn;
        Mid = mid;
        Sign = sign;
        Ts =  String.valueOf(System.currentTimeMillis()/1000);
    }

    public String getDt() {
        return Dt;
    }

    public void setDt(String Dt) {
        this.Dt = Dt;
    }

    public String getSn() {
        return Sn;
    }

    public void setSn(String Sn) {
        this.Sn = Sn;
    }

    public String getMid() {
        return Mid;
    }

    public void setMid(String Mid) {
        this.Mid = Mid;
    }

    public String getTs() {
        return Ts;
    }

    public void setTs(String Ts) {
        this.Ts = Ts;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String Sign) {
        this.Sign = Sign;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }


    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

}
