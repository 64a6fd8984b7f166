package com.brirafen.basiclib.service.mqtt.bean

/**
 * Whether the cabinet can take an app delivery command now: code 200 means yes, otherwise msg
 * says why. clientId and account name the app client and operator it was checked for.
 */
class CheckAvaliableBean(val code: Int, val msg: String, val clientId: String, val account: String)
