package com.brirafen.network.bean

/**
 * Not a data class, so equals compares identity and toString omits Password.
 */
class CheckVerificationCodeEntity(
        val IsRight: Boolean,
        val CheckMsg: String,
        val OrderCount: Int,
        val Password: String)
