/*
 * Reports device memory as readable size strings and records a combined memory and CPU snapshot.
 * getAvailMemory reads ActivityManager.MemoryInfo. getTotalMemory parses the first line of
 * /proc/meminfo. getUsedMemorySize gathers figures from DeviceInfoManager and passes one message
 * to LogController.createAlarmLog. The one instance is created lazily through instance.
 */
package com.brirafen.basiclib.util

import android.app.ActivityManager
import android.content.Context
import android.text.format.Formatter
import android.util.Log

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.dybasiclib.dev.DeviceInfoManager
import com.brirafen.sqlitelib.controller.LogController

import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

class AvailMemoryUtils private constructor() {
    /**
     * 获取可用内存大小
     */
    fun getAvailMemory(): String {
        val am = BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val mi = ActivityManager.MemoryInfo()
        am.getMemoryInfo(mi)
        // availMem is in bytes. Formatter.formatFileSize turns it into a short size string with a
        // unit for the app's locale.
        return Formatter.formatFileSize(BaseApplication.getInstance(), mi.availMem)
    }

    /**
     * 获取总内存大小
     */
    fun getTotalMemory(): String {
        var initial_memory: Long = 0
        try {
            val file = FileReader("/proc/meminfo")
            val br = BufferedReader(file, 8192)
            //MemTotal:        1863568 kB
            val memoryLines = br.readLine() //  MemTotal:        1863568 kB
            val subMemoryLine = memoryLines.split("\\s+".toRegex()) //以1个或多个空格拆分。
            for (num in subMemoryLine) {
                Log.i(memoryLines, "$num\t")
            }
            println("initial_memory" + subMemoryLine.size)
            println("initial_memory" + subMemoryLine[0])
            // Example: "MemTotal:        1863568 kB" splits into ["MemTotal:", "1863568", "kB"],
            // so index 1 is the kB figure, and 1863568 * 1024 = 1908293632 bytes.
            initial_memory = subMemoryLine[1].toLong() * 1024 //获得系统总内存，单位是KB，乘以1024转换为Byte
            br.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return Formatter.formatFileSize(BaseApplication.getInstance(), initial_memory)
    }

    fun getUsedMemorySize() {
        try {
            // Builds one message from SD card space, available device RAM, memory the app may
            // request and the CPU rate, with units appended as written. Any exception while
            // gathering or logging is caught and printed, and nothing is recorded then.
            val s = "获取当前SD卡可用内存：" + DeviceInfoManager.getSdCardMemory() + "MB，设备可用运行内存RAM：" + DeviceInfoManager.getDeviceAvailableMemory(
                BaseApplication.getInstance()
            ) + "MB，App可申请的内存RAM：" + DeviceInfoManager.getAppAvalilableMemory(
                BaseApplication.getInstance()
            ) + "MB，cpu 使用率：" + DeviceInfoManager.getTotalCpuRate() + "%"
            LogController.createAlarmLog(BaseApplication.getInstance(), "监控工控机数据", "可用内存/内存/cpu监控", s)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        // 双重检查锁单例
        @Volatile
        private var INSTANCE: AvailMemoryUtils? = null


        // 公有方法获取实例
        val instance: AvailMemoryUtils
            get() {
                if (INSTANCE == null) {
                    synchronized(this) {
                        if (INSTANCE == null) {
                            INSTANCE = AvailMemoryUtils()
                        }
                    }
                }
                return INSTANCE!!
            }
    }
}
