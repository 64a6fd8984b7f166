/*
 * Returns a device serial string, preferring the platform serial on Android O and later when
 * phone-state permission is granted. Otherwise it runs a shell read of /proc/cpuinfo and takes the
 * value after the colon on the first line containing "Serial". A fixed placeholder is returned
 * when neither source yields a value.
 */
package com.brirafen.dybasiclib.tools

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object StringUtils {

    private fun getCPUSerial(mContext: Context): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ActivityCompat.checkSelfPermission(
                    mContext,
                    android.Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                return Build.getSerial()

            }
        }

        var str: String?
        var cpuAddress: String? = null
        var input: BufferedReader? = null
        try {
            // 读取CPU信息
            val pp = Runtime.getRuntime().exec("cat /proc/cpuinfo")
            input = BufferedReader(InputStreamReader(pp.inputStream))
            // The also-block stores each line in str, so the loop test and the body see the same
            // line until end of stream.
            while (null != input.readLine().also { str = it }) {
                if (str!!.contains("Serial")) {
                    //Serial	: 0000000000000000
                    str?.let {
                        // Keeps everything after the first colon and trims whitespace and control
                        // characters, e.g. "Serial\t: abc123" gives "abc123".
                        cpuAddress = str?.substring(it.indexOf(":") + 1)
                            ?.trim { it1 -> it1 <= ' ' }
                    }
                    break
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                input?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Reached when the read failed or no Serial line exists, so this path never returns null.
        if (cpuAddress == null) {
            cpuAddress = "0000000000000000"
        }
        return cpuAddress
    }
}
