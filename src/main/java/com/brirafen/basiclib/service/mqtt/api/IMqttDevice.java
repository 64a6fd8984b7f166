package com.brirafen.basiclib.service.mqtt.api;

import com.brirafen.basiclib.service.mqtt.bean.DeviceStatusBean;

import java.util.List;

/**
 * Device-side values the MQTT service needs to connect and report, plus the callback that receives
 * server messages.
 */
public interface IMqttDevice {
    /**
     * 获取Token
     *
     * @return 登录Token
     */
    String getTerminalToken();

    /**
     * mqtt 连接参数
     *
     * @return mqtt URL
     */
    String getMqttUrl();

    /**
     * Replaces the token that getTerminalToken returns.
     */
    void setTerminalToken(String terminalToken);

    void setAuthorTerminalToken(String authorTerminalToken);

    /**
     * 获取mqtt客户端id
     *
     * @return mqtt客户端id
     */
    String getMqttClientId();

    /**
     * @return 返回设备id 等同于deviceSn
     */
    String getTerminalId();

    /**
     * @return mqtt 秘钥
     */
    String getTerminalPwd();

    /**
     * @return mqtt topic
     */
    List<String> getMqttTopicList();

    /* mqtt服务器返回得消息，有各个MqttService的实现来处理 */
    void mqttServerMsgReceived(String aTopic, String messager);

    /**
     * 获取app 版本号
     *
     * @return 获取软件版本号
     */
    String getAppVersion();

    /**
     * 获取Mqtt版本号
     *
     * @return 获取Mqtt版本号
     */
    String getMqttVersion();

    /**
     * @return 设备类型
     */
    String getDeviceType();

    /**
     * @return 设备状态
     */
    DeviceStatusBean getDeviceStatusBean();
}
