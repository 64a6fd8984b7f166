/*
 * Holds the string fields shared by several MQTT payload beans, which extend it and add their own
 * fields. Each property is a plain getter and setter pair with no validation, so any field stays
 * null if the payload leaves it out.
 */
package com.brirafen.basiclib.service.mqtt.bean;

/**
 * 描    述：服务器返回信息基础属性
 */
public class MQTTBaseBean {
    /**
     * The capitalised field names are kept as they stand; a mapper that binds by field name would
     * stop filling a field that is renamed.
     */
    private String Dt;//主词频
    private String Sn;//子词频
    private String Mid;//消息ID
    private String Ts;//消息时间戳
    private String Version;//版本号;
    private String Sign;//签名
    private String Cid;

    public String getDt() {
        return Dt;
    }

    public void setDt(String dt) {
        Dt = dt;
    }

    public String getSn() {
        return Sn;
    }

    public void setSn(String sn) {
        Sn = sn;
    }

    public String getMid() {
        return Mid;
    }

    public void setMid(String mid) {
        Mid = mid;
    }

    public String getTs() {
        return Ts;
    }

    public void setTs(String ts) {
        Ts = ts;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        Sign = sign;
    }

    public String getCid() {
        return Cid;
    }

    public void setCid(String cid) {
        Cid = cid;
    }
}
