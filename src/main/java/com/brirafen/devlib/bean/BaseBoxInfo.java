/*
 * Holds the numbering of one compartment in two forms: a whole-cabinet compartment number, and its
 * place as board index, board RS485 address and compartment number on that board. It also holds
 * how many compartments that board carries. Fields are protected so subclasses can read them
 * directly.
 */
package com.brirafen.devlib.bean;

public class BaseBoxInfo {
    protected int boxNo;//格口号
    protected int deskNo;//板子号
    protected int deskBoxNum;//每块板子的格口数量
    protected  int deskAddressNo;//板子的RS485地址
    protected int deskAddressBoxNo;//板子上的格口号

    /**
     * Values are stored as passed. Nothing here checks that boxNo agrees with deskNo, deskBoxNum
     * or the board-level numbers, so callers must keep them consistent.
     */
    public BaseBoxInfo(int boxNo, int deskNo, int deskBoxNum, int deskAddressNo, int deskAddressBoxNo) {
        this.boxNo = boxNo;
        this.deskNo = deskNo;
        this.deskBoxNum = deskBoxNum;
        this.deskAddressNo = deskAddressNo;
        this.deskAddressBoxNo = deskAddressBoxNo;
    }

    public int getBoxNo() {
        return boxNo;
    }

    public void setBoxNo(int boxNo) {
        this.boxNo = boxNo;
    }

    public int getDeskNo() {
        return deskNo;
    }

    public void setDeskNo(int deskNo) {
        this.deskNo = deskNo;
    }

    public int getDeskBoxNum() {
        return deskBoxNum;
    }

    public void setDeskBoxNum(int deskBoxNum) {
        this.deskBoxNum = deskBoxNum;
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
}
