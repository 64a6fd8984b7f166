/*
 * Gson type token that keeps the generic type ServerResultParent<BaseSettingBean> at runtime, so
 * server JSON deserializes with a typed payload.
 */
package com.brirafen.basiclib.service.mqtt.job

import com.brirafen.basiclib.service.mqtt.bean.BaseSettingBean
import com.brirafen.basiclib.service.mqtt.bean.ServerResultParent
import com.google.gson.reflect.TypeToken

class CheckServerResultDataServerResultType :
    TypeToken<ServerResultParent<BaseSettingBean>>() {
}
