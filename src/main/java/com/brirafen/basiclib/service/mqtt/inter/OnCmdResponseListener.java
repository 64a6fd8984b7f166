package com.brirafen.basiclib.service.mqtt.inter;

/**
 * One callback carries every command result, and method names the command that answered.
 */
public interface OnCmdResponseListener {
    /** mqtt指令返回结果 **/
    void onMqttResponse(String method, String responseValueContent,boolean isQueneCommond);
}
