/*
 * Reads a fixed log file under external storage as UTF-8 and returns its whole text as one string,
 * with lines joined without separators. A missing file gives an empty string, and a read failure
 * returns whatever was gathered before it.
 */
package com.brirafen.basiclib.util

import android.os.Environment
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

object TxtTool {

    /**
     * Computed once when the object is first used.
     */
    private val path = Environment.getExternalStorageDirectory().path + "/DyCmdLog/temporaryComLog.txt"

    fun getPath(): String {
        return path
    }

    fun readTxt(): String {
        val builder = StringBuilder()
        if (File(path).exists()) {
            try {
                val file = File(path)
                val read = InputStreamReader(FileInputStream(file), "UTF-8")
                val bufferedReader = BufferedReader(read)
                try {
                    // The first line is appended on its own, and the loop's lambda assigns and
                    // returns each next line until the stream ends.
                    bufferedReader.readLine()?.let { builder.append(it) }
                    var lineTxt: String? = ""
                    while ({ lineTxt = bufferedReader.readLine();lineTxt }() != null) {
                        lineTxt?.let { builder.append(it) }
                    }
                } finally {
                    bufferedReader.close()
                }
                return builder.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return builder.toString()
    }


}
