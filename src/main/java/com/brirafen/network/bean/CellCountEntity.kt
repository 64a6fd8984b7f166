package com.brirafen.network.bean

/**
 * Unlike CellCountInfo, this carries a deposit price and is not Serializable.
 */
data class CellCountEntity(
    val CellType: Int,
    val CellCount: Int,
    val CellAvailableCount: Int,
    val RentCellAvailableCount: Int,
    val CellDepositPrice: Double
)
