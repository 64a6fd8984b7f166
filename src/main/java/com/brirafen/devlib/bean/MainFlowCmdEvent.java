/*
 * Carries the outcome of one board command: the execute type, command type, target board address
 * and compartment, a result string and the source cmdFrom. The two constructors differ only by
 * lightColorCmdType. That field stays 0 when the shorter constructor is used, so a reader cannot
 * tell a passed 0 from an omitted value. Every field has a setter, so instances remain fully
 * mutable after construction.
 */
package com.brirafen.devlib.bean;

public class MainFlowCmdEvent {

    private int executeType;

    private int cmdType;

    private int lightColorCmdType;//灯具的颜色指令类型

    private int deskAddressNo;//板子的RS485地址

    private int deskAddressBoxNo;//板子上的格口号

    /**
     * Stored exactly as passed. Nothing here parses it or checks it for null.
     */
    private String result;

    /**
     * Here cmdFrom is the last constructor argument, whereas the other event and package classes
     * take it earlier. Check the position when converting between them.
     */
    private String cmdFrom;

    public MainFlowCmdEvent(int executeType, int cmdType, int deskAddressNo, int deskAddressBoxNo, String result, String cmdFrom) {
        this.executeType = executeType;
        this.cmdType = cmdType;
        this.deskAddressNo = deskAddressNo;
        this.deskAddressBoxNo = deskAddressBoxNo;
        this.result = result;
        this.cmdFrom = cmdFrom;
    }

    /**
     * lightColorCmdType sits between cmdType and the address pair. All of these are ints, so a
     * misplaced argument still compiles.
     */
    public MainFlowCmdEvent(int executeType, int cmdType,int lightColorCmdType, int deskAddressNo, int deskAddressBoxNo, String result, String cmdFrom) {
        this.executeType = executeType;
        this.cmdType = cmdType;
        this.lightColorCmdType = lightColorCmdType;
        this.deskAddressNo = deskAddressNo;
        this.deskAddressBoxNo = deskAddressBoxNo;
        this.result = result;
        this.cmdFrom = cmdFrom;
    }

    public int getLightColorCmdType() {
        return lightColorCmdType;
    }

    public void setLightColorCmdType(int lightColorCmdType) {
        this.lightColorCmdType = lightColorCmdType;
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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getCmdFrom() {
        return cmdFrom;
    }

    public void setCmdFrom(String cmdFrom) {
        this.cmdFrom = cmdFrom;
    }

    public int getExecuteType() {
        return executeType;
    }

    public void setExecuteType(int executeType) {
        this.executeType = executeType;
    }
}
