/*
 * Gson type token that keeps ServerResultParent<UploadLocalLogBean> at runtime, so server JSON
 * deserializes with a typed payload.
 */
package com.brirafen.basiclib.service.mqtt.job

import com.brirafen.basiclib.service.mqtt.bean.ServerResultParent
import com.brirafen.basiclib.service.mqtt.bean.UploadLocalLogBean
import com.google.gson.reflect.TypeToken

class UploadLocalLogServerResultType :
    TypeToken<ServerResultParent<UploadLocalLogBean>>()
