/*
 * Gson reads a single express company name from the ExpressCompanyName key.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

data class SmartBoxExpressCompanyEntity(
        @SerializedName("ExpressCompanyName") val expressCompanyName: String
)
