/*
 * Measures and clears an app's cache and file directories. The size methods add up bytes through
 * the recursive getFolderFileSize and turn the total into a unit string with getFormatSize. The
 * clean methods pass each directory to the recursive deleteFile. A directory that the Context
 * reports as null counts as zero bytes and as already deleted.
 */
package com.brirafen.dybasiclib.storage

import android.content.Context
import android.os.Environment
import java.io.File
import java.math.BigDecimal

object CacheUtils {

    /**
     * 获取应用总缓存大小
     *
     * @param fileType 使用 [Context.getExternalFilesDir]方法需要
     * 传递的参数，比如：图片目录：[Environment.DIRECTORY_PICTURES]，音乐目录: [Environment.DIRECTORY_MUSIC]
     * @param mContext 上下文
     */
    fun getAppTotalCacheSize(mContext: Context, vararg fileType: String): String {
        // Internal and external cache sizes are added first, and any fileType directories are
        // added on top, so with no fileType the result equals getCacheSize.
        var cacheSize = getFolderFileSize(mContext.externalCacheDir) + getFolderFileSize(mContext.cacheDir)
        var totalCacheSize = 0L

        for (value in fileType) {
            totalCacheSize += getFolderFileSize(mContext.getExternalFilesDir(value))
        }
        cacheSize += totalCacheSize

        return getFormatSize(cacheSize)
    }

    /**
     * 获取缓存大小
     */
    fun getCacheSize(mContext: Context): String {
        return getFormatSize(
            (getFolderFileSize(mContext.externalCacheDir) + getFolderFileSize(
                mContext.cacheDir
            ))
        )
    }

    /**
     * 获取外部文件缓存大小
     */
    fun getExternalFileCacheSize(mContext: Context, vararg fileType: String): String {
        var totalCacheSize = 0L
        for (value in fileType) {
            totalCacheSize += getFolderFileSize(mContext.getExternalFilesDir(value))
        }
        return getFormatSize(totalCacheSize)
    }

    /**
     * 获取文件夹大小
     *
     * @param rootFile File
     * @return Long
     */
    fun getFolderFileSize(rootFile: File?): Long {
        // A null or missing path gives 0, a plain file gives its own length, and a directory gives
        // the sum of all files below it, found by recursion.
        var size: Long = 0
        rootFile?.let {
            if (rootFile.exists()) {
                if (rootFile.isFile) return rootFile.length()
                if (rootFile.isDirectory) {
                    // listFiles can return null, for example when the directory can't be read;
                    // then the size stays 0.
                    rootFile.listFiles()?.let { fileArray ->
                        for (file in fileArray)
                            if (file != null && file.exists()) {
                                size += if (file.isDirectory) getFolderFileSize(file)
                                else
                                    file.length()
                            }
                    }
                }
            }
        }
        return size
    }

    /**
     * 清除所有缓存
     */
    fun cleanCache(mContext: Context) {
        deleteFile(mContext.cacheDir)
        // The external cache is cleared only while external storage is mounted; the internal cache
        // is always attempted.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED)
            deleteFile(mContext.externalCacheDir)
    }

    /**
     * 清除外部文件所有缓存，
     *
     * @param mContext 上下文
     * @param fileType 清除目录
     */
    fun cleanExternalFileCache(mContext: Context, vararg fileType: String) {
        for (value in fileType) {
            deleteFile(mContext.getExternalFilesDir(value))
        }
    }

    /**
     * 清除所有内部文件sp缓存
     */
    fun cleanSpCache(mContext: Context) {
        // The path is built from the fixed /data/data prefix and the package name, and is then
        // removed with all its content.
        deleteFile(File("/data/data/" + mContext.packageName + "/shared_prefs"))
    }

    /**
     * 清除所有内部文件数据库缓存
     */
    fun cleanDbCache(mContext: Context) {
        deleteFile(File("/data/data/" + mContext.packageName + "/databases"))
    }

    /**
     * 删除文件
     *
     * @param rootFile 文件   当前文件或文件夹
     * @return Boolean 文件是否删除成功
     */
    fun deleteFile(rootFile: File?): Boolean {
        // Null or missing input counts as success, so callers can pass directories that were never
        // created.
        if (rootFile == null || !rootFile.exists()) return true

        if (rootFile.isFile) {
            return rootFile.delete()
        } else {
            // Something that exists but is neither a file nor a directory is reported as a
            // failure.
            if (!rootFile.isDirectory) return false
        }
        rootFile.listFiles()?.let {
            if (it.isEmpty()) return rootFile.delete()
            for (file in it)
                if (file == null || !file.exists()) continue
                else {
                    // Results of deleting children are not checked; the returned value comes only
                    // from deleting rootFile itself, which fails if any child was left behind.
                    if (file.isFile) file.delete() else {
                        if (file.isDirectory) deleteFile(file)
                    }
                }
            return rootFile.delete()
        }
        return rootFile.delete()
    }


    /**
     * 格式化文件大小
     *
     * @param size Long
     * @return String
     */
    fun getFormatSize(size: Long): String {
        // Two decimals, rounded half up: 1536 bytes gives 1.50KB, and anything under 1024 bytes
        // gives a plain count such as 1023Byte.
        val kbSize = (size / 1024.0)
        if (kbSize < 1)
            return "${size}Byte"
        val mbSize = (kbSize / 1024)
        if (mbSize < 1)
            return "${BigDecimal(kbSize.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()}KB"
        val gbSize = (mbSize / 1024)

        // Example: 1572864 bytes gives 1536 KB, then 1.5 MB, which is below 1 GB, so the result is
        // 1.50MB.
        return if (gbSize < 1)
            "${BigDecimal(mbSize.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()}MB"
        else {
            val tbSize = (gbSize / 1024)
            if (tbSize < 1)
                "${BigDecimal(gbSize.toString()).setScale(
                    2,
                    BigDecimal.ROUND_HALF_UP
                ).toPlainString()}GB"
            else
                "${BigDecimal(tbSize).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()}TB"
        }
    }


}
