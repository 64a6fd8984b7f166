package com.brirafen.basiclib.service.mqtt.job

import com.brirafen.basiclib.service.mqtt.bean.CommonControlBean
import com.brirafen.basiclib.service.mqtt.bean.ServerResultParent
import com.google.gson.reflect.TypeToken

/**
 * ServerResultParent 的类型令牌
 */
internal class ServerResultParentTypeToken : TypeToken<ServerResultParent<CommonControlBean>>()
