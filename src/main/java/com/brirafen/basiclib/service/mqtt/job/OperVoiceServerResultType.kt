/*
 * Declares the Gson TypeToken used to deserialize a ServerResultParent wrapping OperVoiceContent.
 */
package com.brirafen.basiclib.service.mqtt.job

import com.brirafen.basiclib.service.mqtt.bean.OperVoiceContent
import com.brirafen.basiclib.service.mqtt.bean.ServerResultParent
import com.google.gson.reflect.TypeToken

class OperVoiceServerResultType: TypeToken<ServerResultParent<OperVoiceContent>>() {
}
