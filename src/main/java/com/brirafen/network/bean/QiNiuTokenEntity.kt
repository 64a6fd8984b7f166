package com.brirafen.network.bean

/**
 * All four fields are non-null Strings, and equality compares every one of them.
 */
data class QiNiuTokenEntity(
        val QNToken: String,
        val FilePath: String,
        val BucketName: String,
        val SubFolder: String
)
