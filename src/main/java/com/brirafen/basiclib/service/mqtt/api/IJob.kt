/*
 * Contract for jobs that dispatch a parsed MQTT server command and report board command results.
 */
package com.brirafen.basiclib.service.mqtt.api

import com.brirafen.basiclib.service.mqtt.bean.MQTTBaseBean
import com.brirafen.basiclib.service.mqtt.bean.ServerResultParent
import com.brirafen.devlib.bean.MainFlowCmdEvent
import org.json.JSONException

interface IJob {

    /**
     * Callers must handle the declared InterruptedException and JSONException.
     */
    @Throws(InterruptedException::class, JSONException::class)
    fun cmdDispatchEntry(baseData: ServerResultParent<MQTTBaseBean>, sourceMsg: String?)

    fun boardCmdResultBack(commandType: Int, event: MainFlowCmdEvent, vararg errorInfo: String)
}
