package com.brirafen.network.bean

/**
 * Kotlin keeps isBind as its own getter name, but the others get a get prefix.
 */
data class BaseBindEntity(
    val ExcuteResult: Boolean,
    val ExcuteMsg: String,
    val isBind: Boolean,
)
