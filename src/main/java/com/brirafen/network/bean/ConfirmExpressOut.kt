package com.brirafen.network.bean

/**
 * Same fields as ConfirmExpressOutByPassword, but the two types are not interchangeable.
 */
data class ConfirmExpressOut(
    val IsConfirmSuccess: Boolean,
    val ConfirmMsg: String
)
