/*
 * Carries a scan-to-login request: the phone, the encoded password and an account id. All three
 * are strings that are neither checked nor decoded here.
 */
package com.brirafen.basiclib.service.mqtt.bean;

/**
 * 描    述：扫码登录。UserPassword 为 Base64 编码的 设备SN前3位+手机号后6位+密码
 */
public class SmartSweepCodeBean extends MQTTBaseBean {
    private String UserPhone;
    private String UserPassword;
    private String AccountId;

    public String getUserPhone() {
        return UserPhone;
    }

    public void setUserPhone(String userPhone) {
        UserPhone = userPhone;
    }

    public String getUserPassword() {
        return UserPassword;
    }

    public void setUserPassword(String userPassword) {
        UserPassword = userPassword;
    }

    public String getAccountId() {
        return AccountId;
    }

    public void setAccountId(String accountId) {
        AccountId = accountId;
    }
}
