package com.brirafen.dynetlib.appupdate

/**
 * apk下载监听
 */
interface ApkDownListener {
    /**
     * 下载进度回调
     */
    fun onProgress(progress: Int)

    /**
     * 下载完成
     */
    fun onSuccess(filePath: String)

    /**
     * 下载失败
     */
    fun onFailed(e: Throwable)
}
