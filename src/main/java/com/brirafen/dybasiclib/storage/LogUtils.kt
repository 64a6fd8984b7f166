package com.brirafen.dybasiclib.storage

import android.content.Context
import java.io.File
import java.io.IOException

object LogUtils {

    /**
     * 50,000,000 bytes, checked before each append.
     */
    private const val MAX_LOG_FILE_LENGTH = 50000000L //单个log文件的最大值

    /**
     * 该方法用于写崩溃的log
     */
    fun writeCrashLog(mContext: Context, logStr: String) {
        writeTextLog(mContext, logStr, "crashLog.txt")
    }

    /**
     * 保存异常信息到本地
     * 用于日常异常处理日志的写入
     */
    fun writeTextLog(mContext: Context, logStr: String, fileName: String) {
        writeTextLog(mContext, logStr, "CrashLog", fileName)
    }

    /**
     * 写入文本文件
     * 使用目录: /sdcard/Android/data/包名/files/Log/(folderName)/(fileName)
     */
    fun writeTextLog(mContext: Context, logStr: String, folderName: String, fileName: String) {
        val filePath = mContext.getExternalFilesDir("Log")?.absolutePath + "/$folderName"
        writeLogByAdd(filePath, fileName, logStr)
    }

    /**
     * 以覆盖方式写入文件
     */
    fun writeLogByOverride(filePath: String, fileName: String, logStr: String) {
        val logFile = File(filePath, fileName)
        if (logFile.parentFile?.exists() == false)
            // If the parent directory can't be created, the write is dropped without any report.
            if (logFile.parentFile?.mkdirs() == false) return

        FileUtils.writeFile(logFile, logStr)
    }

    /**
     * 以追加方式写入文件
     */
    fun writeLogByAdd(filePath: String, fileName: String, logStr: String): Boolean {
        //创建文件夹
        val logFile = File(filePath, fileName)
        if (logFile.parentFile?.exists() == false)
            if (logFile.parentFile?.mkdirs() == false) return false

        try {
            if (!logFile.exists())
                if (!logFile.createNewFile()) return false

            //文件超过最大值时,重命名旧文件
            if (logFile.length() > MAX_LOG_FILE_LENGTH) {
                // After the rename, logFile still names the original path, so the following write
                // recreates it empty, and the old content keeps a millisecond-timestamp prefix.
                logFile.renameTo(File(filePath, "${System.currentTimeMillis()}_$fileName"))
            }

            //写入数据
            FileUtils.writeRandAccessFile(logFile, logStr)
            // true means the file was prepared; exceptions inside writeRandAccessFile are caught
            // there and don't change this result.
            return true
        } catch (exception: IOException) {
            exception.printStackTrace()
            return false
        }
    }
}
