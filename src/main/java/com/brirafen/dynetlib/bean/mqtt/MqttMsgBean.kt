package com.brirafen.dynetlib.bean.mqtt

/**
 * One MQTT message (topic and payload) as it is queued or kept; two beans are equal when topic
 * and payload are, whenever they were made.
 */
data class MqttMsgBean(val topic: String?, val msg: String?) {
    var createTime: Long = System.currentTimeMillis()

    constructor(topic: String?, msg: String?, createTime: Long) : this(topic, msg) {
        this.createTime = createTime
    }
}
