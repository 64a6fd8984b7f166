/*
 * Holds one system setting as a named key-value record with remark, flag and level.
 */
package com.brirafen.sqlitelib.bean

/**
 * Only keyValue is var, so a setting's value can change in place.
 */
data class SystemSetVo(
        val id:Long,
        val keyName:String,
        var keyValue:String,
        val keyRemark:String,
        val upFlag:Int,
        val level:Int
)
