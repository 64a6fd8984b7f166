/*
 * Carries one switch flag, held as the string true or false, plus its own Cid field that the
 * overridden accessors use instead of MQTTBaseBean's.
 */
package com.brirafen.basiclib.service.mqtt.bean;

public class ForbidSwitchBean extends MQTTBaseBean {

    /**
     * Switch : 	string - true 为打开，false 为关闭, 软件测试能力开放开关
     */

    private String Switch;

    public String getSwitch() {
        return Switch;
    }

    public void setSwitch(String aSwitch) {
        Switch = aSwitch;
    }

    private String Cid;

    @Override
    public String getCid() {
        return Cid;
    }

    @Override
    public void setCid(String cid) {
        Cid = cid;
    }
}
