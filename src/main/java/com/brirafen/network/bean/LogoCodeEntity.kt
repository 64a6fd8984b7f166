package com.brirafen.network.bean

/**
 * DeviceLogoCode is a var, so equals and hashCode follow its changes.
 */
data class LogoCodeEntity(var DeviceLogoCode:String)
