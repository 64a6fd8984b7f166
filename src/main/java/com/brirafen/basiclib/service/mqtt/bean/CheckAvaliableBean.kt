package com.brirafen.basiclib.service.mqtt.bean

/**
 * Whether the cabinet can take an app delivery command now: code 200 means yes, otherwise msg
 * says why. The callers also pass the app client and operator it was checked for; nothing reads them.
 */
class CheckAvaliableBean(val code: Int, val msg: String, clientId: String, account: String)
