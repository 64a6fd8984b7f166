/*
 * Gson-parsed result: a Company details list, receiver mobile, two origin codes, code, message and
 * SMS type.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

data class QueryExpressCompanyAndMobileByExpressNo(
        @SerializedName("DetailsList") val detailsList: List<Company>,
        @SerializedName("ReceiverMobile") val receiverMobile: String,
        @SerializedName("ExpressCompanyOrigin") val expressCompanyOrigin: Int,
        @SerializedName("ReceiverMobileOrigin") val receiverMobileOrigin: Int,
        @SerializedName("Code") val code: Int,
        @SerializedName("Msg") val msg: String,
        @SerializedName("SmsType") val smsType: String
)
