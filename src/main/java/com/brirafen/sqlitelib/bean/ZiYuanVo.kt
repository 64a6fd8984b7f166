/*
 * Holds one advertising resource record as an immutable data class with seventeen fields, so
 * equality, hashing and copy all compare every field, including localPath and downloadCount.
 */
package com.brirafen.sqlitelib.bean

data class ZiYuanVo(
    val id: Long,
    val advertisingId: Int,
    val advBelonged: Int,
    val advertisingSite: Int,
    val advertisingFileType: Int,
    val advertisingName: String,
    val advertisingContent: String,
    val advertisingLinkType: String,
    val advertisingFilePath: String,
    val sort: Int,
    val validTimeType: Int,
    val byTime: Int,
    val startTime: String,
    val endTime: String,
    val upFlag: Int,
    val localPath: String,
    val downloadCount: Int
)
