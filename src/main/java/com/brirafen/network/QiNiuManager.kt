/*
 * Uploads local files to Qiniu cloud storage through one lazily built UploadManager. getInstance
 * hands out a single QiNiuManager. The uploadManager getter first builds the shared Configuration,
 * then the manager, on first access. Both upload methods return null when an input is missing;
 * otherwise they return the ResponseInfo from the synchronous syncPut, which blocks the caller
 * until the upload ends.
 */
package com.brirafen.network

import android.text.TextUtils
import com.brirafen.network.bean.QiNiuTokenEntity
import com.qiniu.android.common.FixedZone
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager

class QiNiuManager {

    private var config: Configuration? = null

    // 上传管理者
    @Volatile
    var uploadManager: UploadManager? = null
        get() {
            if (field == null) {
                // Double-checked locking on the UploadManager class object, a lock shared with any
                // other code synchronizing on that class. The @Volatile backing field makes the
                // built manager visible to other threads.
                synchronized(UploadManager::class.java) {
                    if (field == null) {
                        // config is built once and reused, and it is only read or written inside
                        // the lock.
                        if (config == null) {
                            config = Configuration.Builder()
                                .chunkSize(512 * 1024) // 分片上传时，每片的大小
                                .putThreshhold(1024 * 1024) // 启用分片上传阀值
                                .connectTimeout(40) // 链接超时
                                .useHttps(true) // 是否使用https上传域名
                                .responseTimeout(60) // 服务器响应超时
                                .zone(FixedZone.zone0) // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                                // Setting minibox.qiniu ("host:port", read once): uploads go there over plain HTTP.
                                .apply { System.getProperty("minibox.qiniu")?.let { useHttps(false).zone(FixedZone(arrayOf(it))) } }
                                .build()
                        }
                        field = UploadManager(config)
                    }
                }
            }
            return field
        }
        private set

    /**
     * 上传文件
     *
     * @param filePath
     * @param entity
     * @param fileName
     * @return
     */
    fun uploadFile(filePath: String?, entity: QiNiuTokenEntity?, fileName: String): ResponseInfo? {
        // The object key is subFolder + "/" + fileName: subFolder "img" with fileName "a.jpg"
        // gives "img/a.jpg", and a null subFolder becomes the text "null".
        if (null == filePath || entity == null || TextUtils.isEmpty(fileName) || uploadManager == null) return null
        return uploadManager?.syncPut(
            filePath,
            entity.subFolder + "/" + fileName,
            entity.qnToken,
            null
        )
    }

    fun uploadFile(filePath: String?, path: String?, token: String?): ResponseInfo? {
        // Here path is the whole object key and is passed unchanged. An empty filePath still
        // reaches syncPut, since only null is rejected.
        if (null == filePath || token == null || TextUtils.isEmpty(path) || uploadManager == null) return null
        return uploadManager?.syncPut(filePath, path, token, null)
    }

    companion object {

        private var mInstance: QiNiuManager? = null

        /**
         * Creates the instance on the first call under the companion's lock; later calls return
         * that same instance.
         */
        fun getInstance(): QiNiuManager {
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) mInstance = QiNiuManager()
                }
            }
            return mInstance!!
        }
    }
}
