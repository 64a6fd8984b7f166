/*
 * Carries one request to drive a control board: an execute type, the source string cmdFrom, a
 * command type, and either a single target (board RS485 address plus compartment on that board) or
 * a list of compartments. Each constructor fills a different optional payload: the open flag, a
 * secondary command, an RGB colour, or the compartment list. Anything a constructor skips keeps
 * its Java default of 0, false or null. xieChengInfo is set only through its setter.
 */
package com.brirafen.devlib.bean;

import java.util.List;

public class BoardDriveEvent {

    private XieChengInfo xieChengInfo;

    private int executeType;

    private String cmdFrom;

    private int cmdType;

    private int otherCmdType;//次命令

    private int deskAddressNo;//板子的RS485地址

    private int deskAddressBoxNo;//板子上的格口号

    /**
     * The wildcard type lets a list of any BaseBoxInfo subclass be passed in. Code holding the
     * list through this type cannot add elements other than null.
     */
    private List<? extends BaseBoxInfo> boxs;//格口集合

    private boolean open;

    private int red_R;

    private int green_G;

    private int blue_B;

    public BoardDriveEvent(int executeType, String cmdFrom, int cmdType, int deskAddressNo, int deskAddressBoxNo) {
        this.executeType = executeType;
        this.cmdFrom = cmdFrom;
        this.cmdType = cmdType;
        this.deskAddressNo = deskAddressNo;
        this.deskAddressBoxNo = deskAddressBoxNo;
    }

    public  BoardDriveEvent(int executeType, String cmdFrom, int cmdType, int deskAddressNo, int deskAddressBoxNo, boolean open) {
        this.executeType = executeType;
        this.cmdFrom = cmdFrom;
        this.cmdType = cmdType;
        this.deskAddressNo = deskAddressNo;
        this.deskAddressBoxNo = deskAddressBoxNo;
        this.open = open;
    }


    /**
     * The argument order is cmdType, otherCmdType, then the address pair. These are all plain
     * ints, so a swapped pair still compiles and targets the wrong board or compartment.
     */
    public BoardDriveEvent(int executeType, String cmdFrom, int cmdType, int otherCmdType,int deskAddressNo, int deskAddressBoxNo) {
        this.otherCmdType = otherCmdType;
        this.executeType = executeType;
        this.cmdFrom = cmdFrom;
        this.cmdType = cmdType;
        this.deskAddressNo = deskAddressNo;
        this.deskAddressBoxNo = deskAddressBoxNo;
    }

    /**
     * The colour channels come between cmdType and the address pair here, whereas CmdPackage takes
     * them after the address pair. Copying between the two must map values by name, not by
     * position.
     */
    public BoardDriveEvent(int executeType, String cmdFrom, int cmdType, int red_R, int green_G, int blue_B, int deskAddressNo, int deskAddressBoxNo) {
        this.red_R = red_R;
        this.green_G = green_G;
        this.blue_B = blue_B;
        this.executeType = executeType;
        this.cmdFrom = cmdFrom;
        this.cmdType = cmdType;
        this.deskAddressNo = deskAddressNo;
        this.deskAddressBoxNo = deskAddressBoxNo;
    }

    /**
     * With this constructor deskAddressNo and deskAddressBoxNo stay 0, so readers of the event
     * must take the targets from boxs. The list is kept by reference, so later changes to it show
     * through getBoxs.
     */
    public BoardDriveEvent(int executeType, String cmdFrom, List<? extends BaseBoxInfo> boxs, int cmdType) {
        this.executeType = executeType;
        this.cmdFrom = cmdFrom;
        this.boxs = boxs;
        this.cmdType = cmdType;
    }

    public int getRed_R() {
        return red_R;
    }

    public void setRed_R(int red_R) {
        this.red_R = red_R;
    }

    public int getGreen_G() {
        return green_G;
    }

    public void setGreen_G(int green_G) {
        this.green_G = green_G;
    }

    public int getBlue_B() {
        return blue_B;
    }

    public void setBlue_B(int blue_B) {
        this.blue_B = blue_B;
    }

    public int getOtherCmdType() {
        return otherCmdType;
    }

    public void setOtherCmdType(int otherCmdType) {
        this.otherCmdType = otherCmdType;
    }

    public int getExecuteType() {
        return executeType;
    }

    public void setExecuteType(int executeType) {
        this.executeType = executeType;
    }

    public String getCmdFrom() {
        return cmdFrom;
    }

    public void setCmdFrom(String cmdFrom) {
        this.cmdFrom = cmdFrom;
    }

    public int getCmdType() {
        return cmdType;
    }

    public void setCmdType(int cmdType) {
        this.cmdType = cmdType;
    }

    public int getDeskAddressNo() {
        return deskAddressNo;
    }

    public void setDeskAddressNo(int deskAddressNo) {
        this.deskAddressNo = deskAddressNo;
    }

    public int getDeskAddressBoxNo() {
        return deskAddressBoxNo;
    }

    public void setDeskAddressBoxNo(int deskAddressBoxNo) {
        this.deskAddressBoxNo = deskAddressBoxNo;
    }

    public List<? extends BaseBoxInfo> getBoxs() {
        return boxs;
    }

    public void setBoxs(List<? extends BaseBoxInfo> boxs) {
        this.boxs = boxs;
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
