package com.brirafen.network.bean

/**
 * Cancel outcome; the success flag and message string are both non-null.
 */
data class CancelExpressIn(
    val IsCancelSuccess: Boolean,
    val CancelMsg: String
)
