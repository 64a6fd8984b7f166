/*
 * Carries a Gson-parsed token together with the file path, bucket name and subfolder returned
 * alongside it.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

data class QiNiuTokenEntity(
        @SerializedName("QNToken") val qnToken: String,
        @SerializedName("FilePath") val filePath: String,
        @SerializedName("BucketName") val bucketName: String,
        @SerializedName("SubFolder") val subFolder: String
)
