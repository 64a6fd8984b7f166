package com.brirafen.basiclib.util

import java.util.Calendar

/**
 * Daily time windows ("HH:mm").
 */
object TimeUtil {
    /**
     * Whether now lies in [open, close). When closeNextDay is true the window runs from open
     * today to close the next day, e.g. 22:00 to 06:00.
     */
    fun checkTimeIsIn(open: String, close: String, closeNextDay: Boolean): Boolean {
        val start = toMinutes(open) ?: return false
        val end = toMinutes(close) ?: return false
        val calendar = Calendar.getInstance()
        val now = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
        return if (closeNextDay) now >= start || now < end else now in start until end
    }

    private fun toMinutes(time: String): Int? {
        val parts = time.trim().split(":")
        if (parts.size < 2) return null
        val hour = parts[0].toIntOrNull() ?: return null
        val minute = parts[1].toIntOrNull() ?: return null
        return hour * 60 + minute
    }
}
