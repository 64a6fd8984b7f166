/*
 * Fetches the current time over HTTP or SNTP on a background thread and, through a callback,
 * reports a time plus a flag saying whether the caller should apply it. setSystemTime then applies
 * a time through a root shell. The flag is decided by how far the fetched time is from the local
 * clock. The SNTP path also raises the flag whenever the default zone is not Asia/Shanghai.
 */
package com.brirafen.dynetlib.tool.nettime

import java.io.DataOutputStream
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlin.concurrent.thread
import kotlin.math.abs

object NetworkTimeUpdateService {

    private const val timeHttpUrl = "https://www.nettime.example/"
    private const val timeNtpUrl = "ntp.nettime.example"

    /**
     * HTTP时间
     */
    fun getNetworkTime(url: String = timeHttpUrl, callback: (newTime: Long, setTime: Boolean) -> Unit) {
        // The callback runs on this new thread, not the caller's, and is invoked exactly once on
        // every path, including failure.
        thread {
            try {
                val uc = URL(url).openConnection()
                uc.connectTimeout = 3000
                uc.connect()
                // The time comes from the response Date header; when the header is missing or
                // unparsable this is 0, which falls back to local time below.
                val ld = uc.date
                (uc as? HttpURLConnection)?.disconnect()
                if (ld != 0L) {
                    // Apply only when drift exceeds 10 s: a 12000 ms gap passes true, 8000 ms
                    // passes false, but both pass the server time.
                    if (abs(System.currentTimeMillis() - ld) > 10000) {
                        callback(ld, true)
                    } else {
                        callback(ld, false)
                    }
                } else {
                    callback(System.currentTimeMillis(), false)
                }
            } catch (e: Exception) {
                callback(System.currentTimeMillis(), false)
            }
        }
    }

    /**
     * NTP网络时间
     */
    fun getNtpTime(ntpUrl: String = timeNtpUrl, callback: (newTime: Long, setTime: Boolean) -> Unit) {
        thread {
            val client = SntpClient()
            client?.run {
                if (requestTime(ntpUrl, 10000)) {
                    // Adds the milliseconds from System.nanoTime minus ntpTimeReference to
                    // ntpTime, so the result tracks time elapsed since the reply was handled.
                    val now = ntpTime + System.nanoTime() / 1000000 - ntpTimeReference
                    // A 5-minute threshold here; unlike the HTTP path, when close enough it
                    // reports the local clock rather than the fetched time.
                    if (abs(System.currentTimeMillis() - now) > 300000 || !isShanghaiTimeZone()) {
                        callback(now, true)
                    } else {
                        callback(System.currentTimeMillis(), false)
                    }
                } else {
                    callback(System.currentTimeMillis(), false)
                }
            }
        }
    }

    /**
     * 设置系统时间
     */
    fun setSystemTime(timeMills: Long) {
        try {
            val process = Runtime.getRuntime().exec("su")
            // Formatted in the JVM default time zone, not the zone set by the setprop line that
            // follows.
            val datetime = getDateUPMMddHHmmss(timeMills)
            val os = DataOutputStream(process!!.outputStream)
            os.writeBytes("setprop persist.sys.timezone Asia/Shanghai\n")
            os.writeBytes("/system/bin/date -s $datetime\n")
            os.writeBytes("clock -w\n")
            // Ending the shell with exit lets waitFor return instead of blocking.
            os.writeBytes("exit\n")
            os.flush()
            os.close()
            process.waitFor()
            process.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getDateUPMMddHHmmss(time: Long): String {
        val date = Date(time)
        val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyyMMdd.HHmmss")
        return dateFormat.format(date)
    }

    fun isShanghaiTimeZone(): Boolean {
        val timezone = TimeZone.getDefault()
        val id = timezone.id
        // Substring match on the zone ID, not equality.
        return id.contains("Asia/Shanghai")
    }

    private fun setTimeZone(zone: String = "Asia/Shanghai") {
        if (!isShanghaiTimeZone()) {
            // Changes only this process's default zone, not the system property.
            TimeZone.setDefault(TimeZone.getTimeZone(zone))
        }
    }

}
