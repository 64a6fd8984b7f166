package com.brirafen.network.bean

/**
 * Two instances are equal only when both the flag and its message text match.
 */
data class SyncMessage(
        val IsConfirm: Boolean, //表示是否同步成功
        val ConfirmMsg: String  //同步成功失败原因
)
