package com.brirafen.network.bean

/**
 * Data class, so two results with equal flag and message compare equal.
 */
data class ConfirmExpressOutByPassword(
    val IsConfirmSuccess: Boolean,
    val ConfirmMsg: String
)
