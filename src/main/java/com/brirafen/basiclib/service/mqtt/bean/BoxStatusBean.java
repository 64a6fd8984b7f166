/*
 * Describes one cell status change: which cabinet and cell, whether the cell's type or its usage
 * state changes, and the new value. According to the field comments, ModifyType decides how
 * StatusTypeValue is read. With 0 it is a type code (1 to 4); with 1 it is a usage state (1 in
 * use, 2 faulty).
 */
package com.brirafen.basiclib.service.mqtt.bean;

public class BoxStatusBean extends MQTTBaseBean {
    /**
     * Cid : xxx
     * DeskNo : 0
     * DeskBoxNo : 0
     * ModifyType : 0
     * StatusType : 0
     */

    private String Cid;    //消息id
    private int DeskNo;    //机箱号
    private int DeskBoxNo;  //格口编号
    private int ModifyType;          //变更类型 0.格口类型变更[StatusTypeValue：1.存件格、2.取件格、3.查询格、4.开门存件格] 1.使用状态变更[StatusTypeValue:1.使用中、2.故障格]
    private int StatusType;         //格口状态变更类型[0-4]
    private int StatusTypeValue;    //格口状态并[]内类型来值；

    public int getStatusTypeValue() {
        return StatusTypeValue;
    }

    public void setStatusTypeValue(int statusTypeValue) {
        StatusTypeValue = statusTypeValue;
    }

    public int getStatusType() {
        return StatusType;
    }

    public void setStatusType(int statusType) {
        StatusType = statusType;
    }

    public int getModifyType() {
        return ModifyType;
    }

    public void setModifyType(int modifyType) {
        ModifyType = modifyType;
    }

    public int getDeskNo() {
        return DeskNo;
    }

    public void setDeskNo(int deskNo) {
        DeskNo = deskNo;
    }

    public int getDeskBoxNo() {
        return DeskBoxNo;
    }

    public void setDeskBoxNo(int deskBoxNo) {
        DeskBoxNo = deskBoxNo;
    }

    /**
     * Cid is declared again in this class, so these overrides read and write this class's own
     * field, not whatever MQTTBaseBean's own accessors use.
     */
    @Override
    public String getCid() {
        return Cid;
    }

    @Override
    public void setCid(String cid) {
        Cid = cid;
    }
}
