/*
 * Contract for managing an MQTT server connection and sending messages by topic.
 */
package com.brirafen.dynetlib.mqtt.inter

interface IMqttService {
    fun connectMqttServer()

    fun disConnectMqttServer()

    fun isMqttConnected(): Boolean

    fun sendMqttMsg(msg: String?, topic: String?)
}
