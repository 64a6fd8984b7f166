package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

/**
 * DeviceLogoCode is a var, so equals and hashCode follow its changes.
 */
data class LogoCodeEntity(@SerializedName("DeviceLogoCode") var deviceLogoCode:String)
