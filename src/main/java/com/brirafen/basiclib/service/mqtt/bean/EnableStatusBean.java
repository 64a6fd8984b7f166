/*
 * Holds the six common string fields plus an int Data value, with plain accessors and a toString
 * that prints every field.
 */
package com.brirafen.basiclib.service.mqtt.bean;

public class EnableStatusBean {
    private String Dt;
    private String Sn;
    private String Mid;
    private String Ts;
    private String Sign;
    private String Cid;
    /**
     * Data reads 0 when unset; this class gives its values no meaning.
     */
    private int Data;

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

    public int getData() {
        return Data;
    }

    public void setData(int data) {
        Data = data;
    }

    @Override
    public String toString() {
        // Fields are printed in declaration order, strings in single quotes and Data unquoted; a
        // null string appears as null inside the quotes.
        return "OperVoiceContent{" +
                "Dt='" + Dt + '\'' +
                ", Sn='" + Sn + '\'' +
                ", Mid='" + Mid + '\'' +
                ", Ts='" + Ts + '\'' +
                ", Sign='" + Sign + '\'' +
                ", Cid='" + Cid + '\'' +
                ", Data=" + Data +
                '}';
    }
}
