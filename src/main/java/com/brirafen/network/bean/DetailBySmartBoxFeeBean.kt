/*
 * Carries one cell type's postage fee and maximum weight, read from JSON by Gson.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

data class DetailBySmartBoxFeeBean(
    @SerializedName("CellType") val cellType: Int,
    @SerializedName("PostFee") val postFee: Float,
    @SerializedName("MaxWeight") val maxWeight: Int
)
