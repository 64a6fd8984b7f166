package com.brirafen.network.bean

/**
 * Equality covers both the order number and the status, so any status change gives an unequal
 * value.
 */
data class QueryPayOverTimeStatus(
        val PayOrderNo: String,
        val PayStatus: Int
)
