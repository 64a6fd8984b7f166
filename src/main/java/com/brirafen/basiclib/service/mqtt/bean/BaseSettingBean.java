/*
 * Carries one setting as a name and value pair, on top of the common fields of MQTTBaseBean. Both
 * are plain strings, so numbers or flags arrive as text.
 */
package com.brirafen.basiclib.service.mqtt.bean;

/**
 * 描    述：读取或写入一项本地设置（ParaName = ParaValue）
 */
public class BaseSettingBean extends MQTTBaseBean {
    private String ParaName;
    private String ParaValue;

    public String getParaName() {
        return ParaName;
    }

    public void setParaName(String paraName) {
        ParaName = paraName;
    }

    public String getParaValue() {
        return ParaValue;
    }

    public void setParaValue(String paraValue) {
        ParaValue = paraValue;
    }
}
