/*
 * Carries the common header fields of a client message to the server: device type, serial number,
 * client id, millisecond timestamp, protocol version, signature and an optional extra id. Setters
 * store what they are given and getters return it, so nothing here fills in the timestamp or
 * computes the signature.
 */
package com.brirafen.dynetlib.bean.mqtt;

/**
 * 描述：客户端请求服务器公共信息
 *
 */

public class MQTTBaseBean {

    /**
     * 设备类型 iot间业务应用 必填
     */
    private String Dt;

    /**
     * 设备SN 必填
     */
    private String Sn;
    /**
     * 客户端ID 必填
     */
    private String Mid;
    /**
     * 时间戳，精确到毫秒 必填
     */
    private String Ts;
    /**
     * 协议版本 必填
     */
    private String Version;
    /**
     * MD5签名 必填
     */
    private String Sign;


    /**
     * 主要用于服务器返回组合辨别 选填
     */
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
        this.Mid = mid;
    }

    /**
     * The timestamp is kept as a string, so the caller converts the millisecond time to text
     * itself.
     */
    public String getTs() {
        return Ts;
    }

    public void setTs(String ts) {
        this.Ts = ts;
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
