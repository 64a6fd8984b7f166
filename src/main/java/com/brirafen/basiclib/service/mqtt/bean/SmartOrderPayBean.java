/*
 * Carries a payment result for an order on top of the MQTTBaseBean fields: the order id, trade
 * number, payment type, amount, and the cell and box codes paid for. Every value is a plain string
 * except PayAmount, an int that defaults to 0 when absent.
 */
package com.brirafen.basiclib.service.mqtt.bean;

public class SmartOrderPayBean extends MQTTBaseBean {

    /**
     * 订单号
     */
    private String OrderId;

    /**
     * 支付的支付流水号
     */
    private String PayTradeNo;

    /**
     * 支付方式
     */
    private String PayType;

    /**
     * 支付的金额
     */
    private int PayAmount;

    /**
     * 支付格口格子Id
     */
    private String CellSn;

    /**
     * 支付格口Id
     */
    private String SubsidiaryCode;

    /**
     * 支付格口箱子Id
     */
    private String SubsidiaryBoxCode;



    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getPayTradeNo() {
        return PayTradeNo;
    }

    public void setPayTradeNo(String payTradeNo) {
        PayTradeNo = payTradeNo;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    /**
     * PayAmount is a whole number with no fractional part, so any unit conversion happens outside
     * this class.
     */
    public int getPayAmount() {
        return PayAmount;
    }

    public void setPayAmount(int payAmount) {
        PayAmount = payAmount;
    }

    public String getCellSn() {
        return CellSn;
    }

    public void setCellSn(String cellSn) {
        CellSn = cellSn;
    }

    public String getSubsidiaryCode() {
        return SubsidiaryCode;
    }

    public void setSubsidiaryCode(String subsidiaryCode) {
        SubsidiaryCode = subsidiaryCode;
    }

    public String getSubsidiaryBoxCode() {
        return SubsidiaryBoxCode;
    }

    public void setSubsidiaryBoxCode(String subsidiaryBoxCode) {
        SubsidiaryBoxCode = subsidiaryBoxCode;
    }
}
