/*
 * Holds the full generic type ServerResultParent<OperLightingBean> so that Gson can deserialize
 * lighting-config commands despite type erasure.
 */
package com.brirafen.basiclib.service.mqtt.job

import com.brirafen.basiclib.service.mqtt.bean.OperLightingBean
import com.brirafen.basiclib.service.mqtt.bean.ServerResultParent
import com.google.gson.reflect.TypeToken

class OperLightingServerResultType : TypeToken<ServerResultParent<OperLightingBean>>()
