/*
 * Mutable holder for six string fields, Dt, Sn, Mid, Ts, Sign and Cid, with plain accessors and no
 * logic. DownContent and EnableStatusBean repeat the same six fields instead of extending this
 * class.
 */
package com.brirafen.basiclib.service.mqtt.bean;

public class BaseContent {
    private String Dt;
    private String Sn;
    private String Mid;
    private String Ts;
    private String Sign;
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
