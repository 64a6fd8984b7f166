/*
 * Contract for reading a device's identity strings and reading or setting its terminal tokens.
 */
package com.brirafen.dynetlib.mqtt.inter

interface IMqttDevice {
    fun getMqttVersion(): String
    fun getDeviceType(): String

    fun setAuthorTerminalToken(terminalToken: String)

    fun getTerminalToken(): String

    fun setTerminalToken(token: String?)
}
