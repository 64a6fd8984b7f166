package com.brirafen.basiclib.tools

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.util.SystemUtils

/**
 * The device's MAC address, as the activation reports it (SystemUtils.getMacAddressFromIp).
 */
object MacAddressUtils {
    fun getMac(): String = SystemUtils.getMacAddressFromIp(BaseApplication.instance)
}
