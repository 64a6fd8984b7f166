/*
 * Holds a pre-initialization reply, whose flag Gson reads from the key spelled exactly "Resutl".
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

data class PreInitEntity(
    @SerializedName("Resutl")
    var result: Boolean,
    @SerializedName("Msg") var msg: String
)
