/*
 * Gson-parsed set result; its success flag is a var, unlike the message.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

data class SetCellFault(
        @SerializedName("IsSetSuccess") var isSetSuccess: Boolean,
        @SerializedName("SetMsg") val setMsg: String
)
