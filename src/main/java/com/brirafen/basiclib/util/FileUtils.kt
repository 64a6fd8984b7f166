/*
 * Deletes a file or checks whether a path exists, catching exceptions instead of passing them on.
 * One lazily created instance is reached through instance or, from Java, obtainInstance.
 */
package com.brirafen.basiclib.util

import java.io.File

class FileUtils private constructor() {
    /**
     * 删除指定的文件
     *
     */
    fun delAppointFile(file: File) {
        if (file.exists()) {
            try {
                // The Boolean result of delete() is not checked, so callers get no signal when
                // deletion fails.
                file.delete()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 判定指定的文件是否存在。
     */
    fun fileIsExists(strFile: String): Boolean {
        try {
            val f = File(strFile)
            if (!f.exists()) {
                return false
            }
        } catch (e: Exception) {
            // An exception raised while checking counts as "does not exist".
            return false
        }
        return true
    }

    companion object {
        private var mInstance: FileUtils? = null
        /**
         * The JvmName avoids a clash with getInstance, the JVM getter generated for the instance
         * property.
         */
        @JvmName("obtainInstance") fun getInstance(): FileUtils = instance
        val instance: FileUtils
            get() {
                if (mInstance == null) {
                    synchronized(this) {
                        if (mInstance == null) {
                            mInstance = FileUtils()
                        }
                    }
                }
                return mInstance!!
            }
    }
}
