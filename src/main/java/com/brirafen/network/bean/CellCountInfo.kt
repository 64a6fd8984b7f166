package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 柜格详细信息
 * @param CellType 柜格类型：
 * 0 默认值
 * 1 小型柜
 * 2 中型柜
 * 3 大型柜
 * 4 冷藏柜
 * @param CellPrice 格口价格
 * @param CellCount 总格口数量
 * @param CellAvailableCount 可用格口数量
 * @param RentCellAvailableCount 该格口类型下可出租格口数量
 */
data class CellCountInfo(
    @SerializedName("CellType") var cellType: Int,
    @SerializedName("CellPrice") val cellPrice: Double,
    @SerializedName("CellCount") val cellCount: Int,
    @SerializedName("CellAvailableCount") val cellAvailableCount: Int,
    @SerializedName("RentCellAvailableCount") val rentCellAvailableCount: Int
) :Serializable
