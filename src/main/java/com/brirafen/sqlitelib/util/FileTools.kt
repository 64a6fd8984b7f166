package com.brirafen.sqlitelib.util

import java.io.File

/**
 * File helpers for the local copies of ad resources. A resource's localPath may hold several
 * paths joined by commas.
 */
object FileTools {

    /** True when the path is not empty and a file or folder exists there. */
    fun isFileExist(path: String): Boolean {
        return path.isNotEmpty() && File(path).exists()
    }

    /** Deletes one file. Returns false when the path is empty, missing or cannot be deleted. */
    fun deleteFile(path: String): Boolean {
        if (path.isEmpty()) return false
        val file = File(path)
        return file.isFile && file.delete()
    }

    /** Deletes every file named in a comma-separated path list; empty parts are skipped. */
    fun deleteAllLocalPathFile(localPath: String) {
        for (path in localPath.split(",")) {
            deleteFile(path.trim())
        }
    }
}
