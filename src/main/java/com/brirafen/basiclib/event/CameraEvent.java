/*
 * Carries a result code and message, plus optional cell, password, pre-send order, express number
 * and express company values, in a plain mutable holder. With the two-argument constructor the
 * five extra fields stay null, so readers must not assume they are set unless the seven-argument
 * form was used. Every field also has a setter, so any instance can be changed after it is built.
 */
package com.brirafen.basiclib.event;

public class CameraEvent {
    private int code;
    private String msg;
    private String cellSn;

    private String password;
    private String preSendOrderId;
    private String expressNo;
    private String expressCompanyId;


    /**
     * Sets only code and message; cellSn, password, preSendOrderId, expressNo and expressCompanyId
     * remain null.
     */
    public CameraEvent(int mCode, String mMsg) {
        this.code = mCode;
        this.msg = mMsg;
    }

    /**
     * Stores each argument exactly as given, with no null or format checks.
     */
    public CameraEvent(int mCode, String mMsg, String mCellSn, String mPassword, String mPreSendOrderId, String mExpressNo, String mExpressCompanyId) {
        this.code = mCode;
        this.msg = mMsg;
        this.cellSn = mCellSn;

        this.password = mPassword;
        this.preSendOrderId = mPreSendOrderId;
        this.expressNo = mExpressNo;
        this.expressCompanyId = mExpressCompanyId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCellSn() {
        return cellSn;
    }

    public void setCellSn(String cellSn) {
        this.cellSn = cellSn;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPreSendOrderId() {
        return preSendOrderId;
    }

    public void setPreSendOrderId(String preSendOrderId) {
        this.preSendOrderId = preSendOrderId;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getExpressCompanyId() {
        return expressCompanyId;
    }

    public void setExpressCompanyId(String expressCompanyId) {
        this.expressCompanyId = expressCompanyId;
    }
}
