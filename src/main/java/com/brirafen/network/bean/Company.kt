/*
 * Describes an express company decoded from JSON, and implements Serializable so instances can
 * pass through Java serialization.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Only isRegistered is var, so it alone can change after decoding.
 */
data class Company(
        @SerializedName("ExpressCompanyId") val expressCompanyId: Int,
        @SerializedName("ExpressCompanyName") val expressCompanyName: String,
        @SerializedName("ExpressCode") val expressCode: String,
        @SerializedName("IsRegistered") var isRegistered: Boolean,
        @SerializedName("IsInBox") val isInBox: Boolean) : Serializable
