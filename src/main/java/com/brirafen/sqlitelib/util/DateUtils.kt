package com.brirafen.sqlitelib.util

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates as the server sends them ("yyyy-MM-dd HH:mm:ss", "yyyy-MM-ddTHH:mm:ss" or "yyyy-MM-dd"),
 * read in the device's time zone.
 */
object DateUtils {

    private const val DAY_MS = 24 * 60 * 60 * 1000L

    // Longest first: a shorter pattern would also match the start of a longer text.
    private val netPatterns = arrayOf("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")

    /** The current time as "yyyy-MM-dd HH:mm:ss". */
    fun getStringDate(): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
    }

    /**
     * A server time in milliseconds, or 0 when the text is not a date. Anything after the seconds
     * (fractions, zone) is ignored.
     */
    fun strToNetDateLong(time: String): Long {
        return parse(time)?.first ?: 0L
    }

    /**
     * True while now lies between startTime and endTime, both inclusive. An empty bound is open; a
     * date without a time ends at the end of that day. Text that is not a date gives false.
     */
    fun isTimeUnOut(startTime: String, endTime: String): Boolean {
        val now = System.currentTimeMillis()
        if (startTime.isNotBlank()) {
            val start = parse(startTime) ?: return false
            if (now < start.first) return false
        }
        if (endTime.isNotBlank()) {
            val end = parse(endTime) ?: return false
            val endMs = if (end.second) end.first + DAY_MS - 1 else end.first
            if (now > endMs) return false
        }
        return true
    }

    /** Milliseconds and whether the text held only a date. */
    private fun parse(time: String): Pair<Long, Boolean>? {
        val text = time.trim()
        for (pattern in netPatterns) {
            val format = SimpleDateFormat(pattern, Locale.getDefault())
            format.isLenient = false
            val date = format.parse(text, ParsePosition(0)) ?: continue
            return Pair(date.time, pattern == "yyyy-MM-dd")
        }
        return null
    }
}
