package com.brirafen.network.bean

/**
 * Pairs one CellType with its PostFee and MaxWeight; the fee can be fractional, the weight is
 * whole.
 */
data class DetailBySmartBoxFeeBean(
    val CellType: Int,
    val PostFee: Float,
    val MaxWeight: Int
)
