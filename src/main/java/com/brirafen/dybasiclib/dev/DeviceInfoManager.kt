package com.brirafen.dybasiclib.dev

import android.app.ActivityManager
import android.content.Context
import android.os.Environment
import android.os.StatFs
import java.io.File
import java.io.RandomAccessFile

/**
 * Device statistics for the status reports: CPU load, memory, SD card space, camera presence.
 */
object DeviceInfoManager {
    private const val MB = 1024L * 1024L

    /** Free space on the external storage, in MB. */
    @JvmStatic
    fun getSdCardMemory(): Long {
        return try {
            val stat = StatFs(Environment.getExternalStorageDirectory().path)
            stat.availableBlocksLong * stat.blockSizeLong / MB
        } catch (e: Exception) {
            0
        }
    }

    /** Memory the system has free, in MB. */
    @JvmStatic
    fun getDeviceAvailableMemory(context: Context?): Long {
        val am = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return 0
        val info = ActivityManager.MemoryInfo()
        am.getMemoryInfo(info)
        return info.availMem / MB
    }

    /** Heap the app may use, in MB. */
    @JvmStatic
    fun getAppAvalilableMemory(context: Context?): Long {
        val am = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return 0
        return am.memoryClass.toLong()
    }

    /** CPU load in percent over a short interval, from /proc/stat; 0 when it can't be read. */
    @JvmStatic
    fun getTotalCpuRate(): Float {
        val first = readCpuTimes() ?: return 0f
        try {
            Thread.sleep(100)
        } catch (e: InterruptedException) {
            return 0f
        }
        val second = readCpuTimes() ?: return 0f
        val total = second.first - first.first
        val idle = second.second - first.second
        return if (total <= 0) 0f else (total - idle) * 100f / total
    }

    /** "1" when a camera device is present (/dev/video*), else "0". */
    @JvmStatic
    fun checkCameraIsOk(): String {
        val cameras = File("/dev").listFiles { _, name -> name.startsWith("video") }
        return if (cameras.isNullOrEmpty()) "0" else "1"
    }

    /** Total and idle jiffies of the first line of /proc/stat. */
    private fun readCpuTimes(): Pair<Long, Long>? {
        return try {
            RandomAccessFile("/proc/stat", "r").use { file ->
                val fields = file.readLine().trim().split(Regex("\\s+")).drop(1).map { it.toLong() }
                Pair(fields.sum(), fields[3])
            }
        } catch (e: Exception) {
            null
        }
    }
}
