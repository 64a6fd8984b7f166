/*
 * Status message bean with its own copy of the common string fields plus Sta, Sub and SubBox. It
 * does not extend MQTTBaseBean and has no Version field, and every field is a plain string set
 * only through its setter.
 */
package com.brirafen.basiclib.service.mqtt.bean;

public class StaContent {
    private String Dt;
    private String Sn;
    /**
     * Sta, Sub and SubBox are kept as raw strings with no parsing or checks, so callers must
     * handle null and any format themselves.
     */
    private String Sta; //设备状态
    private String Sub;//小票打印机kn
    private String SubBox;//开柜箱子Id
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

    public String getSta() {
        return Sta;
    }

    public void setSta(String sta) {
        Sta = sta;
    }

    public String getSub() {
        return Sub;
    }

    public void setSub(String sub) {
        Sub = sub;
    }

    public String getSubBox() {
        return SubBox;
    }

    public void setSubBox(String subBox) {
        SubBox = subBox;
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
