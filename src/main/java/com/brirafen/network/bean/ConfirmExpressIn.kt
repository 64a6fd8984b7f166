package com.brirafen.network.bean

/**
 * BusinessOrderId is Long, so ids beyond Int range stay exact.
 */
data class ConfirmExpressIn(
        val IsConfirmSuccess: Boolean,
        val Password: String,
        val BusinessOrderId: Long,
        val ConfirmMsg: String
)
