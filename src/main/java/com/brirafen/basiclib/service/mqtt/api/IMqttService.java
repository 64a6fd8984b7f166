/*
 * Declares what a device MQTT service offers: connecting and disconnecting, publishing a JSON
 * string to a topic, reporting version and status, checking the connection and running a periodic
 * task.
 */
package com.brirafen.basiclib.service.mqtt.api;

public interface IMqttService {
    /**
     * mqtt 连接服务器
     */
    void connectMqttServer();

    /**
     * mqtt 手动中断连接
     */
    void disConnectMqttServer();

    void sendMqttMsg(String topic, String MqttMsgJson);

    void smartPreInit();

    /**
     * 上报设备版本信息
     */
    void uploadDeviceVersion();

    /**
     * 上报设备状态
     */
    void uploadDeviceStatus();

    /**
     * Mqtt连接状态
     *
     * @return 是否已连接
     */
    boolean isMqttConnected();

    /**
     * 设备定时任务
     */
    void deviceTimeTask();
}
