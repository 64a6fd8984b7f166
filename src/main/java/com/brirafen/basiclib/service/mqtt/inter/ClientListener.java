/*
 * Callback contract for a client: two methods report connect success or failure, one reports
 * connection loss, two report the subscription outcome, one delivers each arrived message with its
 * topic, and one reports a delivery by message ID.
 */
package com.brirafen.basiclib.service.mqtt.inter;

public interface ClientListener {
    /** A.连接成功后调用的方法。  **/
    void connectSuccess();
    /** C.连接丢失后调用的方法。  **/
    void connectLost();
    /** D.接收到新消息后调用的方法。  **/
    void messageArriver(String topic, String message);

    /**
     * B.订阅成功后调用的方法。
     *
     */
    void messageSubcribeSuccess();
    /**
     * A.连接失败后调用的方法。
     */
    void connectFailed();
    /**
     * C.订阅失败后调用的方法。
     */
    void messageSubcribeFailed();
    /**
     * D.消息发送完毕
     * @param messageID 消息ID
     */
    void deliveryComplete(int messageID);
}
