package com.brirafen.dynetlib.bean.mqtt

/**
 * Both fields are nullable, so callers must handle a missing Dt or Pwd.
 */
data class MqInitBean(
    var Dt: String?,
    var Pwd: String?
)
