/*
 * Holds the outcome Gson reads from IsCancelSuccess and CancelMsg JSON keys.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

data class CancelExpressIn(
    @SerializedName("IsCancelSuccess") val isCancelSuccess: Boolean,
    @SerializedName("CancelMsg") val cancelMsg: String
)
