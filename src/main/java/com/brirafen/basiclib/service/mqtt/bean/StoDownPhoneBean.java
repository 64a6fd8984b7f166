/*
 * Adds Phone and PickCodes to the MQTTBaseBean fields. Here PickCodes is a single string, unlike
 * the list in OpenContent, so any splitting is left to the caller.
 */
package com.brirafen.basiclib.service.mqtt.bean;

/**
 * 描    述：通过手机号最后四位获取待取件列表
 */
public class StoDownPhoneBean extends MQTTBaseBean {
    private String Phone;
    private String PickCodes;

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getPickCodes() {
        return PickCodes;
    }

    public void setPickCodes(String pickCodes) {
        PickCodes = pickCodes;
    }

}
