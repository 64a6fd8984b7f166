/*
 * Callback contract for MqttCmdExecutor: each queued message goes to onMqttCmdExcute, and
 * throttled failures go to onError.
 */
package com.brirafen.dynetlib.mqtt.queue

import com.brirafen.dynetlib.bean.mqtt.MqttMsgBean

import org.json.JSONException

interface IMqttCmdExcuteListener {
    @Throws(InterruptedException::class, JSONException::class)
    fun onMqttCmdExcute(data: MqttMsgBean?)

    fun onError(e: Exception)
}
