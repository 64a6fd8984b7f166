/*
 * Appends text lines to log files in a DyCmdLog folder on external storage, and builds timestamped
 * sent and received records as text. The public writeLogFile overloads supply that folder, and the
 * one-argument form also supplies the name CmdLog.txt. They then call the private writer, which
 * creates missing folders and files, moves the file aside once it passes 20000000 bytes, and
 * appends the line. Two delete helpers clear the folder or a whole directory tree.
 */
package com.file

import android.os.Environment
import android.util.Log
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

object FileCmdLogTxt {
    private val DEFAULT_PATH =
        Environment.getExternalStorageDirectory().path + "/DyCmdLog"
    private val formatter: DateFormat = SimpleDateFormat("yyyy-MM")
    /**
     * Returns true only when the append finishes. An IOException from creating, renaming or
     * writing is swallowed and gives false. Each call writes cmd plus a newline at the end of the
     * file, encoded as UTF-8 by toByteArray.
     */
    private fun writeLogFile(filePath: String, fileName: String, cmd: String): Boolean {
        var cmd = cmd
        var result = false
        val fp = File(filePath, fileName)
        // 创建父文件夹
        if (fp.parentFile != null && !fp.parentFile.exists()) {
            if (fp.parentFile.mkdirs()) {
                Log.e("FileCmdLogTxt", "create file sucess")
            }
        }
        try {
            // 创建文件
            if (!fp.exists()) {
                if (fp.createNewFile()) {
                    Log.e("FileCmdLogTxt", "create file sucess")
                }
            }
            //将日志信息以文本格式写入到文件中
            val fileNameDayMsg = "CmdLog_" + getDateDayString() + ".txt"
            // The size check runs before the write. A file of 20000001 bytes is renamed to
            // <yyyy-MM>_<millis>_CmdLog_<yyyy_MM_dd>.txt. Because fp still names the old path, the
            // RandomAccessFile below recreates it empty, and the line starts the new file. If the
            // rename fails, the file keeps growing.
            if (fp.length() > 20000000) {
                val renamePrefix = formatter.format(Date()) + "_" + System.currentTimeMillis()
                if (fp.renameTo(File(filePath, "${renamePrefix}_${fileNameDayMsg}"))) {
                    Log.e("FileCmdLogTxt", "file rename sucess")
                }
            }
            RandomAccessFile(fp, "rw").use { randomFile ->
                val fileLength = randomFile.length()
                // Seeking to the current length makes the rw mode append, so earlier lines are
                // never overwritten.
                randomFile.seek(fileLength)
                cmd += "\n"
                randomFile.write(cmd.toByteArray())
            }
            result = true
        } catch (e: IOException) {
        }
        return result
    }

    fun writeLogFile(fileName: String, cmd: String): Boolean {
        return writeLogFile(DEFAULT_PATH, fileName, cmd)
    }

    fun writeLogFile(cmd: String): Boolean {
        return writeLogFile(DEFAULT_PATH, "CmdLog.txt", cmd)
    }

    //清空日志文件夹
    fun deleteLoseValueLogFile() {
        val loseValueLogFileDir = File(DEFAULT_PATH)
        if (!loseValueLogFileDir.exists()) return
        val files = loseValueLogFileDir.listFiles()
        for (file in files) {
            // Only plain files directly inside the folder are removed; subfolders and their
            // contents stay.
            if (!file.isFile) continue
            file.delete()
        }
    }

    /**
     * 删除指定目录下的所有文件和子目录
     */
    fun deleteAllFiles(root: File) {
        val files = root.listFiles() ?: return
        for (f in files) {
            // Depth-first: the recursive call empties a subdirectory before its own delete, since
            // File.delete fails on a non-empty directory. Failed deletes are not reported.
            if (f.isDirectory) {
                deleteAllFiles(f)
                try {
                    f.delete()
                } catch (e: Exception) {
                }
            } else {
                if (f.exists()) {
                    try {
                        f.delete()
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Type 0 gives a two-line sent-command record with no trailing newline. Any other type gives a
     * received-result record ending in a newline, so if it is passed to writeLogFile, which adds
     * another, a blank line follows it.
     */
    fun getCmdInfo(type: Int, cmdType: String, cmd: String): String {
        val info = StringBuilder()
        if (type == 0) {
            info.append(
                "发出指令时间：${getDateString()}\n" +
                        "${cmdType}指令：${cmd}"
            )
        } else {
            info.append(
                "接收指令时间：${getDateString()}\n" +
                        "${cmdType}结果：${cmd}\n"
            )
        }
        return info.toString()
    }

    /**
     * A new SimpleDateFormat is built on each call and gives local time down to milliseconds, so
     * no formatter instance is shared between callers.
     */
    private fun getDateString(): String {
        val formatter =
            SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss:SSS")
        return formatter.format(System.currentTimeMillis())
    }

    /**
     * This day stamp goes into the rotated file's name, so two rotations on the same day differ
     * only in their millisecond prefix.
     */
    private fun getDateDayString(): String {
        //输出日期
        val formatter =
            SimpleDateFormat("yyyy_MM_dd")
        return formatter.format(System.currentTimeMillis())
    }
}
