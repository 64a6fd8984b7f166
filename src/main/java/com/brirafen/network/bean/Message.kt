/*
 * Pairs an integer code with an isDo flag in an immutable value.
 */
package com.brirafen.network.bean

data class Message(
        val code: Int,
        val isDo: Boolean
)
