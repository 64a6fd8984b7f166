/*
 * Base class for download callbacks: saveFile copies a response body into a named file under a
 * directory and returns it, while subclasses supply success handling, which returns an Int, and
 * failure handling. onComplete is an empty default that subclasses may override.
 */
package com.brirafen.dynetlib.http.download

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import okhttp3.ResponseBody

/**
 * 下载监听类
 */
abstract class DownLoadListener<T> {

    /**
     * 保存下载内容，返回文件
     * destFileDir 下载保存文件的路径
     * destFileName 下载保存的文件名
     */
    fun saveFile(responseBody: ResponseBody, destFileDir: String, destFileName: String): File {
        val bufferSize = 2048
        val file: File
        val bytes = ByteArray(bufferSize)
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            inputStream = responseBody.byteStream()
            val _file = File(destFileDir)
            // Creates the directory with any missing parents; if that fails, opening the
            // FileOutputStream below throws instead.
            if (!_file.exists()) {
                _file.mkdirs()
            }
            file = File(_file, destFileName)
            // Opens without append, so an existing file of the same name is overwritten.
            outputStream = FileOutputStream(file)
            // Copies in chunks of up to 2048 bytes until read returns -1 at end of stream.
            var len = inputStream.read(bytes)
            while (len != -1) {
                outputStream.write(bytes, 0, len)
                len = inputStream.read(bytes)
            }
            outputStream.flush()
        } finally {
            // Both streams are closed even when the copy throws; the exception still propagates to
            // the caller.
            inputStream?.close()
            outputStream?.close()
        }
        return file
    }

    /**
     * 下载成功
     */
    abstract fun onDownLoadSuccess(t: T): Int

    /**
     * 下载失败
     */
    abstract fun onDownLoadFail(throwable: Throwable)

    /**
     * 完成
     */
    fun onComplete() {}
}
