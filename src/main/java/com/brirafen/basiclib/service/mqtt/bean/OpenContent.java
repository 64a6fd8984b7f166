/*
 * Bean with the same string fields as MQTTBaseBean plus a list of pick codes. It does not extend
 * that class and has no Version field, so changes to the base class do not reach it.
 */
package com.brirafen.basiclib.service.mqtt.bean;

import java.util.List;

public class OpenContent {
    private String Dt;
    private String Sn;
    private String Mid;
    private String Ts;
    private String Sign;

    private String Cid;
    /**
     * The setter stores the caller's list reference without copying it, so later edits to that
     * list show here; the field is null until set.
     */
    private List<String> PickCodes;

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

    public String getCid() {
        return Cid;
    }

    public void setCid(String cid) {
        Cid = cid;
    }

    public List<String> getPickCodes() {
        return PickCodes;
    }

    public void setPickCodes(List<String> pickCodes) {
        PickCodes = pickCodes;
    }
}
