package com.brirafen.network.bean

/**
 * This is not a data class, so instances compare by identity and toString omits the fields.
 */
class SendVerificationCodeEntity(
        val IsSendSuccess: Boolean,
        val SendMsg: String
)
