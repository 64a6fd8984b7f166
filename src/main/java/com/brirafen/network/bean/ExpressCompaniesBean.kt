/*
 * Gson maps each JSON express company entry into this immutable record, including its minimum
 * postage fee.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

data class ExpressCompaniesBean(@SerializedName("ExpressId") val expressId: Int,
                                @SerializedName("ExpressName") val expressName: String,
                                @SerializedName("MinPostFee") val minPostFee: Float)
