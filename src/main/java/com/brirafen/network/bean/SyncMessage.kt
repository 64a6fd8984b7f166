/*
 * Gson-parsed sync confirmation: success flag and the reason for success or failure.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

data class SyncMessage(
        @SerializedName("IsConfirm") val isConfirm: Boolean, //表示是否同步成功
        @SerializedName("ConfirmMsg") val confirmMsg: String  //同步成功失败原因
)
