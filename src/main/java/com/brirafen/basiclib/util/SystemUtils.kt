package com.brirafen.basiclib.util

import android.app.Activity
import android.content.Context
import android.os.PowerManager
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * Soft keyboard, reboot and network helpers.
 */
object SystemUtils {
    /** True when the touch lands outside the focused text field, so the keyboard should go. */
    fun isHideInput(v: View?, ev: MotionEvent): Boolean {
        if (v !is EditText) return false
        val location = IntArray(2)
        v.getLocationInWindow(location)
        val left = location[0]
        val top = location[1]
        return !(ev.x > left && ev.x < left + v.width && ev.y > top && ev.y < top + v.height)
    }

    fun hideSoftInputFromWindow(activity: Activity, v: View?) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow((v ?: activity.window.decorView).windowToken, 0)
    }

    /** Reboots the DeWo boards, which allow it through a root shell. */
    fun deWoRunCMD() {
        try {
            Runtime.getRuntime().exec(arrayOf("su", "-c", "reboot"))
        } catch (e: Exception) {
            LogUtil.e("reboot: ${e.message}")
        }
    }

    /** Reboots through the power manager (needs the system's REBOOT permission). */
    fun reBoot(context: Context) {
        try {
            (context.getSystemService(Context.POWER_SERVICE) as PowerManager).reboot(null)
        } catch (e: Exception) {
            LogUtil.e("reboot: ${e.message}")
        }
    }

    /** The MAC address of the interface that holds the device's IPv4 address, or "". */
    fun getMacAddressFromIp(context: Context): String {
        return try {
            NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                .firstOrNull { nif -> !nif.isLoopback && nif.inetAddresses.toList().any { it is Inet4Address } }
                ?.hardwareAddress?.joinToString(":") { "%02X".format(it) } ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
