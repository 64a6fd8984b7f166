package com.brirafen.sqlitelib.bean

/**
 * 日志记录
 */
data class LogVo(
    val id: Long,
    val logType: Int,

    val logName: String,
    val logMsg: String,
    val logRemark: String,

    val createTime: Long,
    val upFlag: Int
) {

}
