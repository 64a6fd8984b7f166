package com.brirafen.dynetlib.http.download

/**
 * Title:      DownloadProgressListener
 * Description:下载Api
 */
interface DownloadProgressListener {
    /**
     * read  当前读取字节长度
     * count 总长度
     * done  是否完成
     */
    fun update(read: Long, count: Long, done: Boolean)
}
