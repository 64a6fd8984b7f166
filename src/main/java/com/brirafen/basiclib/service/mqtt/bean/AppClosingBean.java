/*
 * Holds an app closing request for one order: device, operator, express number and company,
 * recipient phone, box spec, password and history phone. It is a mutable bean built on
 * MQTTBaseBean. The 必填 (required) markers on the fields are not enforced here, and int fields that
 * are never set read as 0.
 */
package com.brirafen.basiclib.service.mqtt.bean;

public class AppClosingBean extends MQTTBaseBean {

    /**
     * AppDeviceSn : xxx
     * PassWord : xxx
     * OprAccount : xxx
     * ExpressNo : xxx
     * ExpressCompany : xxx
     * RecvPhone : xxx
     * BoxType : xxx
     */

    private int BoxType;  //必填,规格id	 int
    private String AppDeviceSn;  //必填,箱机标记	 string
    private String OprAccount;  //key	string	操作人用户名（devicesn等)
    private String ExpressNo;  //必填,订单信息表单号(唯一)	 string
    private String RecvPhone;  //must	string	收件人号码
    private String PassWord;  //	string	操作码
    /**
     * An unset company id reads 0, so a missing id cannot be told apart from a real id of 0.
     */
    private int ExpressCompany;  //必填,快递公司id（参考字典文件）	 int
    /**
     * AccountId is a string here, while AppOnLineBean holds a field of the same name as an int.
     */
    private String AccountId;  //key	string	操作人账户id、userid、accid（这里传什么，在X0120H日志里就传什么）
    private String HistoryMobile;  //key	string	存取件人手机号 取最近一次操作这个订单的，上一次存件人手机号

    public String getAppDeviceSn() {
        return AppDeviceSn;
    }

    public void setAppDeviceSn(String appDeviceSn) {
        AppDeviceSn = appDeviceSn;
    }

    public String getPassWord() {
        return PassWord;
    }

    public void setPassWord(String passWord) {
        PassWord = passWord;
    }

    public String getOprAccount() {
        return OprAccount;
    }

    public void setOprAccount(String oprAccount) {
        OprAccount = oprAccount;
    }

    public String getExpressNo() {
        return ExpressNo;
    }

    public void setExpressNo(String expressNo) {
        ExpressNo = expressNo;
    }

    public int getExpressCompany() {
        return ExpressCompany;
    }

    public void setExpressCompany(int expressCompany) {
        ExpressCompany = expressCompany;
    }

    public String getRecvPhone() {
        return RecvPhone;
    }

    public void setRecvPhone(String recvPhone) {
        RecvPhone = recvPhone;
    }

    public int getBoxType() {
        return BoxType;
    }

    public void setBoxType(int boxType) {
        BoxType = boxType;
    }

    public String getAccountId() {
        return AccountId;
    }

    public void setAccountId(String accountId) {
        AccountId = accountId;
    }

    public String getHistoryMobile() {
        return HistoryMobile;
    }

    public void setHistoryMobile(String historyMobile) {
        HistoryMobile = historyMobile;
    }
}
