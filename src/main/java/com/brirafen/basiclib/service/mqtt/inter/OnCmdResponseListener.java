package com.brirafen.basiclib.service.mqtt.inter;

/**
 * One callback carries every command result: msg is the reply and topic the topic it goes to.
 */
public interface OnCmdResponseListener {
    /** mqtt指令返回结果 **/
    void onMqttResponse(String msg, String topic,boolean retained);
}
