/*
 * Holds the parameters of a device command: target cell and scope, update link and mode, password,
 * express number, operator id and phone, door-open duration, payment state, post order id, box
 * spec list and install result. The fields are independent and unchecked, and which ones are
 * filled depends on the command. Unset ints read 0 and the boolean reads false.
 */
package com.brirafen.basiclib.service.mqtt.bean;

import java.util.List;

public class DeviceBaseBean extends MQTTBaseBean {
    /**
     * CellSN : 0
     * CommandType : 3
     * UpdateType : 0
     */

    private String Cid;                // 消息id
    private int CellSN;               // 格口编号
    /**
     * Scope codes from the comment are 1 cabinet, 2 one cell and 3 one spec; an unset value reads
     * 0.
     */
    private int CommandType;          // 1 为机箱 2 为指定格口 3 为指定规格
    private String UpdateUrl;         // 更新链接
    /**
     * An unset UpdateType reads 0, which the comment maps to a visible, foreground update.
     */
    private int UpdateType;           // 更新方式 1 静默(后台) 0显示(前台)
    private String Password;         // 口令(更新待取密码，传该参数)
    private String ExpressNo;       // 订单信息表单号
    private String AccountID;    // key	string	操作人账户id、userid、accid（这里传什么，在X0120H日志里就传什么）
    private String AccountMobile; // 操作人手机号
    /**
     * The duration is kept as a string, so any conversion to a number is left to the code that
     * reads it.
     */
    private String OperateTime; //持续开门时间
    /**
     * The listed codes are 0, 1 and 3; 2 is not among them.
     */
    private int IsPayment;      //存取件订单是否已经付款(1:已经付款 0:未付款 3:存件补费)
    private String PostOrderId;         // 预投单号
    private List<String> BoxInfo;       //规格信息 ‘0x02’:‘3K机箱(18格)'
    /**
     * An unset install status reads false, the same as a reported failure.
     */
    private boolean DeviceInstallStatus;   //	boolean	true:安装成功，false：安装失败

    public boolean isDeviceInstallStatus() {
        return DeviceInstallStatus;
    }

    public void setDeviceInstallStatus(boolean deviceInstallStatus) {
        DeviceInstallStatus = deviceInstallStatus;
    }

    public List<String> getBoxInfo() {
        return BoxInfo;
    }

    public void setBoxInfo(List<String> boxInfo) {
        BoxInfo = boxInfo;
    }

    public String getPostOrderId() {
        return PostOrderId;
    }

    public void setPostOrderId(String postOrderId) {
        PostOrderId = postOrderId;
    }

    public int getIsPayment() {
        return IsPayment;
    }

    public void setIsPayment(int isPayment) {
        IsPayment = isPayment;
    }

    public String getOperateTime() {
        return OperateTime;
    }

    public void setOperateTime(String operateTime) {
        OperateTime = operateTime;
    }

    public String getAccountMobile() {
        return AccountMobile;
    }

    public void setAccountMobile(String accountMobile) {
        AccountMobile = accountMobile;
    }

    public String getAccountID() {
        return AccountID;
    }

    public void setAccountID(String accountID) {
        AccountID = accountID;
    }

    public String getExpressNo() {
        return ExpressNo;
    }

    public void setExpressNo(String expressNo) {
        ExpressNo = expressNo;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    /**
     * As in BoxStatusBean, these overrides use this class's own Cid field.
     */
    @Override
    public String getCid() {
        return Cid;
    }

    @Override
    public void setCid(String cid) {
        Cid = cid;
    }

    public int getCellSN() {
        return CellSN;
    }

    public void setCellSN(int cellSN) {
        CellSN = cellSN;
    }

    public int getCommandType() {
        return CommandType;
    }

    public void setCommandType(int commandType) {
        CommandType = commandType;
    }

    public String getUpdateUrl() {
        return UpdateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        UpdateUrl = updateUrl;
    }

    public int getUpdateType() {
        return UpdateType;
    }

    public void setUpdateType(int updateType) {
        UpdateType = updateType;
    }
}
