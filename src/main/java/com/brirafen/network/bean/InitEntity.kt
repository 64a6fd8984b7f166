package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

/**
 * 后端 Init 接口
 */
data class InitEntity(
        @SerializedName("TernantId") val ternantId: Int,
        @SerializedName("StationId") val stationId: Int,
        @SerializedName("Token") val token: String
)
