package com.brirafen.network.bean

/**
 * 后端 Init 接口
 */
data class InitEntity(
        val TernantId: Int,
        val StationId: Int,
        val Token: String
)
