/*
 * Holder for a downward message with the same six string fields as BaseContent plus CmdType and
 * Url, as a plain mutable bean. It does not extend BaseContent, so code typed against one class
 * cannot take the other.
 */
package com.brirafen.basiclib.service.mqtt.bean;

public class DownContent {
    private String Dt;
    private String Sn;
    private String Mid;
    private String Ts;
    private String Sign;
    private String Cid;
    /**
     * An unset CmdType reads 0, which is outside the 1 to 3 range listed beside it.
     */
    private int CmdType;//1 为机箱 2 为指定格口 3 为指定规格
    private String Url;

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

    public int getCmdType() {
        return CmdType;
    }

    public void setCmdType(int cmdType) {
        CmdType = cmdType;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
