/*
 * Holds the full generic type ServerResultParent<EnableStatusBean> so that Gson can deserialize
 * enable-status commands despite type erasure.
 */
package com.brirafen.basiclib.service.mqtt.job

import com.brirafen.basiclib.service.mqtt.bean.EnableStatusBean
import com.brirafen.basiclib.service.mqtt.bean.ServerResultParent
import com.google.gson.reflect.TypeToken

class EnableStatusServerResultType : TypeToken<ServerResultParent<EnableStatusBean>>()
