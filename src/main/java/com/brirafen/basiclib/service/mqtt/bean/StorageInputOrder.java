/*
 * Builds a storage input order in its constructor: device serial, user name, waybill number,
 * receiver, courier device, user type, courier company code and box size code. The fields are
 * package-private, so classes in this package can read them directly as well as through the
 * getters.
 */
package com.brirafen.basiclib.service.mqtt.bean;

public class StorageInputOrder {
    String deviceSn;//设备sn
    String userName;
    String expressNo;//快递单号
    String recvPhone;//收件人
    String appDeviceSn;//投递员手机号
    int userType;
    int expressCompany;//0:其它 1:中通 2:百世 3:邮政 4:申通 5:韵达 6:天天 7:顺丰 8:京东 9:国通 10:圆通 11:德邦

    /**
     * A boxType outside 1 to 3 is stored as given; nothing here checks the range.
     */
    int boxType;//1,2,3对应小，中，大三种尺寸箱子

    /**
     * Parameter order differs from field order. appDevice comes third and goes into appDeviceSn,
     * and expressCompany comes before recvPhone. Calls must follow this exact list, or same-typed
     * strings land in each other's fields.
     */
    public StorageInputOrder(String deviceSn, String userName, String appDevice,
                             String expressNo, int expressCompany, String recvPhone, int boxType, int userType) {
        this.deviceSn = deviceSn;
        this.userName = userName;
        this.appDeviceSn = appDevice;
        this.expressNo = expressNo;
        this.expressCompany = expressCompany;
        this.recvPhone = recvPhone;
        this.boxType = boxType;
        this.userType = userType;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getAppDeviceSn() {
        return appDeviceSn;
    }

    public void setAppDeviceSn(String appDeviceSn) {
        this.appDeviceSn = appDeviceSn;
    }
}
