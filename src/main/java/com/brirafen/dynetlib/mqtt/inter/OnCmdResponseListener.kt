/*
 * Callback that receives a response message along with its topic and retained flag.
 */
package com.brirafen.dynetlib.mqtt.inter

interface OnCmdResponseListener {
    fun onMqttResponse(msg: String, topic: String, retained: Boolean)
}
