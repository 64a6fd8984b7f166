/*
 * Carries a delivery request from the app: device and app device serial numbers, password,
 * operator account, express number and company, box type, recipient phone and user type. Unlike
 * the other app beans it does not extend MQTTBaseBean. It also mixes capitalised and lower-case
 * field names, so a serializer that uses field names as keys would produce both styles.
 */
package com.brirafen.basiclib.service.mqtt.bean;

public class AppDeliverySockeBean {
    private String DeviceSn;
    private String AppDeviceSn;
    private String password;
    private String OprAccount;
    private String expressNo;
    /**
     * Company and box type are ints and read 0 until set.
     */
    private int expressCompany;
    private int boxType;
    private String recvPhone;
    /**
     * userType is a free string; this class defines no set of allowed values.
     */
    private String userType;

    public String getDeviceSn() {
        return DeviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        DeviceSn = deviceSn;
    }

    public String getAppDeviceSn() {
        return AppDeviceSn;
    }

    public void setAppDeviceSn(String appDeviceSn) {
        AppDeviceSn = appDeviceSn;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOprAccount() {
        return OprAccount;
    }

    public void setOprAccount(String oprAccount) {
        OprAccount = oprAccount;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public int getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany(int expressCompany) {
        this.expressCompany = expressCompany;
    }

    public String getRecvPhone() {
        return recvPhone;
    }

    public void setRecvPhone(String recvPhone) {
        this.recvPhone = recvPhone;
    }

    public int getBoxType() {
        return boxType;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
