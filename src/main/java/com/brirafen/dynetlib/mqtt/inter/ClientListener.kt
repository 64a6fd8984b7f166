/*
 * Callbacks that MqttClientSingle invokes for connection, subscription, incoming message, delivery
 * and connection-loss events.
 */
package com.brirafen.dynetlib.mqtt.inter

interface ClientListener {
    fun connectSuccess()
    fun connectFailed(exception: Throwable?)
    fun messageSubcribeSuccess()
    fun messageSubcribeFailed()
    fun messageArriver(topic: String?, message: String?)
    fun deliveryComplete(messageId: Int)
    fun connectLost(exception: Throwable?)
}
