/*
 * Holds one board command with the same target and payload fields as BoardDriveEvent plus a
 * creation timestamp, but no compartment list. Only otherCmdType, cmdFrom, executeType, open and
 * xieChengInfo can change after construction. The command type, address pair and colour channels
 * are fixed once built, and the command type is read through getType.
 */
package com.brirafen.devlib.bean;

/**
 * One queued board command. Every constructor stamps createTime, and none sets xieChengInfo.
 */
public class CmdPackage {

    private XieChengInfo xieChengInfo;

    private int executeType;

    private int cmdType;

    private int otherCmdType;//次命令

    private String cmdFrom;

    private int deskAddressNo;//板子的RS485地址

    private int deskAddressBoxNo;//板子上的格口号

    private boolean open;

    private int red_R;

    private int green_G;

    private int blue_B;

    /**
     * Wall-clock milliseconds from System.currentTimeMillis at construction. The field is public
     * and writable, and it follows system clock changes, so any age computed from it is only as
     * steady as that clock.
     */
    public long createTime;


    public CmdPackage(int executeType, int cmdType, String cmdFrom, int deskAddressNo, int deskAddressBoxNo) {
        this.executeType = executeType;
        this.cmdType = cmdType;
        this.cmdFrom = cmdFrom;
        this.deskAddressNo = deskAddressNo;
        this.deskAddressBoxNo = deskAddressBoxNo;
        this.createTime = System.currentTimeMillis();
    }

    public CmdPackage(int executeType, int cmdType, String cmdFrom, int deskAddressNo,int deskAddressBoxNo,boolean open) {
        this.executeType = executeType;
        this.cmdType = cmdType;
        this.cmdFrom = cmdFrom;
        this.deskAddressNo = deskAddressNo;
        this.deskAddressBoxNo = deskAddressBoxNo;
        this.createTime = System.currentTimeMillis();
        this.open = open;
    }

    /**
     * Here otherCmdType comes before cmdFrom, unlike BoardDriveEvent, where cmdFrom comes second
     * and otherCmdType follows cmdType. The parameters are positional, so copy values by name.
     */
    public CmdPackage(int executeType, int cmdType, int otherCmdType, String cmdFrom, int deskAddressNo, int deskAddressBoxNo) {
        this.executeType = executeType;
        this.cmdType = cmdType;
        this.otherCmdType = otherCmdType;
        this.cmdFrom = cmdFrom;
        this.deskAddressNo = deskAddressNo;
        this.deskAddressBoxNo = deskAddressBoxNo;
        this.createTime = System.currentTimeMillis();
    }

    /**
     * The colour channels follow the address pair here, the reverse of BoardDriveEvent's colour
     * constructor, which puts them before it.
     */
    public CmdPackage(int executeType, int cmdType, String cmdFrom, int deskAddressNo, int deskAddressBoxNo, int red_R, int green_G, int blue_B) {
        this.executeType = executeType;
        this.cmdType = cmdType;
        this.red_R = red_R;
        this.green_G = green_G;
        this.blue_B = blue_B;
        this.cmdFrom = cmdFrom;
        this.deskAddressNo = deskAddressNo;
        this.deskAddressBoxNo = deskAddressBoxNo;
        this.createTime = System.currentTimeMillis();
    }

    public int getRed_R() {
        return red_R;
    }

    public int getGreen_G() {
        return green_G;
    }

    public int getBlue_B() {
        return blue_B;
    }

    public int getOtherCmdType() {
        return otherCmdType;
    }

    public void setOtherCmdType(int otherCmdType) {
        this.otherCmdType = otherCmdType;
    }

    public int getDeskAddressNo() {
        return deskAddressNo;
    }


    public int getDeskAddressBoxNo() {
        return deskAddressBoxNo;
    }



    public String getCmdFrom() {
        return cmdFrom;
    }

    public void setCmdFrom(String cmdFrom) {
        this.cmdFrom = cmdFrom;
    }

    /**
     * Returns cmdType, though the getter name differs both from the field and from getCmdType on
     * the event classes.
     */
    public int getType() {
        return cmdType;
    }


    public int getExecuteType() {
        return executeType;
    }

    public void setExecuteType(int executeType) {
        this.executeType = executeType;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public XieChengInfo getXieChengInfo() {
        return xieChengInfo;
    }

    public void setXieChengInfo(XieChengInfo xieChengInfo) {
        this.xieChengInfo = xieChengInfo;
    }
}
