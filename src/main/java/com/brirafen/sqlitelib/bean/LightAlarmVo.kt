/*
 * Holds one record's fields as read-only data-class properties.
 */
package com.brirafen.sqlitelib.bean

/**
 *  补光灯预约执行记录
 */
data class LightAlarmVo(
    val id: Long,
    val upTime: String,
    val upTimeValue: Int,
    val cmd: Int,
    val mode: Int,
    val lights: String,
    val status: Int,
    val createTime: Long
) {
    /**
     * It is declared outside the constructor, so equality and copy ignore it, and it starts at
     * zero.
     */
    var excuteNum: Int = 0
}
