/*
 * Event object whose constructors each fill a different set of fields besides code: login
 * credentials, a message, a message with a user type, or a message with two desk numbers. Fields
 * that the chosen constructor does not set keep their defaults of 0 or null, so a reader must know
 * which constructor built the event.
 */
package com.brirafen.basiclib.service.mqtt.event;

public class NoticeEvent {
    private int code;
    private String msg;
    private int userType;
    private int deskNo;
    /**
     * deskAdressNo, loginAccount and loginPwd are public and have no accessors, so they are read
     * and written directly.
     */
    public int deskAdressNo;
    public String loginAccount;
    public String loginPwd;

    public int getDeskNo() {
        return deskNo;
    }

    public void setDeskNo(int deskNo) {
        this.deskNo = deskNo;
    }

    /**
     * 人员登陆登出
     **/
    public NoticeEvent(int code, String loginAccount, String loginPwd) {
        this.code = code;
        this.loginAccount = loginAccount;
        this.loginPwd = loginPwd;
    }

    public NoticeEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public NoticeEvent(int code, String msg, int userType) {
        this.code = code;
        this.msg = msg;
        this.userType = userType;
    }

    public NoticeEvent(int code, String msg, int deskNo, int deskAdressNo) {
        this.code = code;
        this.msg = msg;
        this.deskNo = deskNo;
        this.deskAdressNo = deskAdressNo;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
