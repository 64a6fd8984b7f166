/*
 * Small helpers that write a String to a file or read a file back into one, plus a recursive
 * delete. Writers accept a null file or message, returning early or writing empty or "null" text,
 * and they print caught exceptions instead of throwing. Readers return null for a null file and
 * let IOException reach the caller. Writers encode with Kotlin's UTF-8 default, while readers
 * decode with the platform default charset.
 */
package com.brirafen.dybasiclib.storage

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.RandomAccessFile
import java.nio.charset.Charset

object FileUtils {

    /**
     * Opens the file in overwrite mode, so earlier content is replaced; a null msg writes an empty
     * file, and IOException is printed and swallowed.
     */
    fun writeFile(file: File?, msg: String?) {
        if (file == null) return
        try {
            //写入指定文件
            FileOutputStream(file).use { it.write((msg ?: "").toByteArray()) }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 将String数据以BufferedOutputStream写入指定的文件
     * 带缓存流的写入
     */
    fun writeFileWithBuffer(file: File?, msg: String?) {
        if (file == null) return
        try {
            //写入指定文件
            BufferedOutputStream(FileOutputStream(file)).use {
                it.write((msg ?: "").toByteArray())
                // Closing the buffered stream through use also closes the wrapped
                // FileOutputStream.
                it.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 直接读取整个文件
     */
    @Throws(IOException::class)
    fun readFile(file: File?): String? {
        if (file == null) return null

        val fileInputStream = FileInputStream(file)
        fileInputStream.use {
            // The buffer size comes from available(), and a single read fills it; an empty file
            // yields an empty string.
            val bytes = ByteArray(fileInputStream.available())
            fileInputStream.read(bytes)
            return String(bytes, Charset.defaultCharset())
        }
    }

    /**
     * 读取文件,并且添加缓存
     */
    @Throws(IOException::class)
    fun readFileWithBuffer(file: File?): String? {
        if (file == null) return null

        val bufferedInputStream = BufferedInputStream(FileInputStream(file))
        // Reads in 1024-byte chunks until read returns -1, then decodes all bytes at once with the
        // default charset.
        val data = ByteArray(1024)
        // Bytes are collected in memory before decoding, so a multi-byte character split across
        // two chunks is still decoded whole.
        val byteStream = ByteArrayOutputStream()

        val stringBuilder = StringBuilder()
        var hasRead: Int

        bufferedInputStream.use {
            do {
                hasRead = bufferedInputStream.read(data)
                if (hasRead != -1)
                    byteStream.write(data, 0, hasRead)
            } while (hasRead != -1)
        }
        stringBuilder.append(String(byteStream.toByteArray(), Charset.defaultCharset()))
        return stringBuilder.toString()
    }

    /**
     * 读取随机存储文件(Read Only)
     */
    @Throws(IOException::class)
    fun readRandAccessFile(file: File?): String? {
        if (file == null) return null
        // Reads line by line with the default charset; readLine strips line terminators, so the
        // content "a\nb" comes back as "ab".
        val bufferedReader = BufferedReader(InputStreamReader(FileInputStream(file)))

        val stringBuffer = StringBuilder()

        var line: String?
        bufferedReader.use {
            do {
                line = bufferedReader.readLine()
                if (line != null) stringBuffer.append(line)
            } while (line != null)
        }
        return stringBuffer.toString()
    }


    /**
     * 写入随机存储文件,RandomAccessFile 采用追加模式写入,结尾自动添加换行符
     * The file is created if it doesn't exist
     * RandomAccessFile类支持“随机访问“文件，可以跳到文件的任意位置进行读写
     * 该类有两个模式can support reading only("r") and reading and writing("rw")
     */
    fun writeRandAccessFile(file: File?, msg: String?) {
        if (file == null) return
        try {
            val randomAccessFile = RandomAccessFile(file, "rw")
            randomAccessFile.use {
                // Seeking to the current length makes every call append; a null msg is written as
                // the text null followed by the newline.
                randomAccessFile.seek(file.length()) //定位到文件末尾以追加写入
                randomAccessFile.write("$msg\n".toByteArray()) //写入数据并添加换行符
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 删除文件
     *
     * @param rootFile 文件   当前文件或文件夹
     * @return Boolean 文件是否删除成功
     */
    fun deleteFile(rootFile: File?): Boolean {
        // This is the same recursive delete as in CacheUtils: null or missing input returns true,
        // children are deleted without checking results, and the returned value is that of
        // deleting rootFile itself.
        if (rootFile == null || !rootFile.exists()) return true

        if (rootFile.isFile) {
            return rootFile.delete()
        } else {
            if (!rootFile.isDirectory) return false
        }
        rootFile.listFiles()?.let {
            if (it.isEmpty()) return rootFile.delete()
            for (file in it)
                if (file == null || !file.exists()) continue
                else {
                    if (file.isFile) file.delete() else {
                        if (file.isDirectory) deleteFile(file)
                    }
                }
            return rootFile.delete()
        }
        return rootFile.delete()
    }


}
