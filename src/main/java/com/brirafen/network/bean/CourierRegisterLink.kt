package com.brirafen.network.bean

/**
 * ExcuteResult is a String, not a Boolean, so check it as text.
 */
data class CourierRegisterLink(
    val ExcuteResult: String,
    val ExcuteMsg: String
)
