/*
 * Gson-parsed pay order number with its integer pay status.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

data class QueryPayOverTimeStatus(
        @SerializedName("PayOrderNo") val payOrderNo: String,
        @SerializedName("PayStatus") val payStatus: Int
)
