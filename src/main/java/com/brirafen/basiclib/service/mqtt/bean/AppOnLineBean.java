/*
 * Holds an online order command from the app: pre-order id, operation type, express and recipient
 * details, operator, password, and a cell or spec selection. The comment above Type lists
 * operation codes 1 to 6, but nothing here checks the value, so callers interpret it. According to
 * its comment, CommandType selects whether the target is a named cell (2) or a spec (3).
 */
package com.brirafen.basiclib.service.mqtt.bean;

public class AppOnLineBean extends MQTTBaseBean {

    /**
     * PreOrderId : 10
     * ExpressNo : 12
     * ExpressCompany : 0
     * RecvPhone : 14
     * BoxType : 0
     * AccountId : 325
     * Password : 16
     * Type : 2
     */

    private String PreOrderId;  //必填,预下单条码(内部id)	 string
  // 执行操作 1:代表开门(待取+ 待存) 2:代表存件开门 3:代表取件开门  4:取件关灯 5:取件关灯+取件摄像头关闭 6:启动摄像头
    private int Type;  // key	string	待取：1*2 、待存：2
    private String ExpressNo;   //必填,订单信息表单号(唯一)	 string
    private int ExpressCompany;  //必填,快递公司id（参考字典文件）	 int
    private String RecvPhone;  //必填,收件人号码	string
    private int BoxType;  //必填,规格id	 int
    private String OprAccount;  //	string	操作人用户名（devicesn等） (支付开门操作人)
    /**
     * AccountId is an int, so an account id that is not numeric cannot be held in this bean.
     */
    private int AccountId;      //操作人账户id、userid、accid（这里传什么，在X0120H日志里就传什么）(支付开门操作人)
    private String Password;  // key	string	口令(更新待取密码，传该参数)
    /**
     * An unset CommandType reads 0, which is outside the 2 and 3 listed beside it.
     */
    private int CommandType;// 2 为指定格口 3 为指定规格
    private String SubBox;     //可以为空     可传的 规格
    private String Sub;
    /**
     * CellSN is an int and reads 0 when no cell has been set.
     */
    private int CellSN;

    public int getCellSN() {
        return CellSN;
    }

    public void setCellSN(int cellSN) {
        CellSN = cellSN;
    }

    public String getSub() {
        return Sub;
    }

    public void setSub(String sub) {
        Sub = sub;
    }

    public String getSubBox() {
        return SubBox;
    }

    public void setSubBox(String subBox) {
        SubBox = subBox;
    }

    public int getCommandType() {
        return CommandType;
    }

    public void setCommandType(int commandType) {
        CommandType = commandType;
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

    public String getOprAccount() {
        return OprAccount;
    }

    public void setOprAccount(String oprAccount) {
        OprAccount = oprAccount;
    }

    public int getAccountId() {
        return AccountId;
    }

    public void setAccountId(int accountId) {
        AccountId = accountId;
    }

    public String getPreOrderId() {
        return PreOrderId;
    }

    public void setPreOrderId(String preOrderId) {
        PreOrderId = preOrderId;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}
