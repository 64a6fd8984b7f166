/*
 * Carries a posting order's sender, receiver and courier details as decoded by Gson, with the
 * nested lists read into DetailBySmartBoxFeeBean and ExpressCompaniesBean objects.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

/**
 * Only detailBySmartboxFee is declared nullable, so callers must handle a null list there, while
 * expressCompanies is typed as non-null.
 */
data class PostOrderDetailEntity(
    @SerializedName("SenderName") val senderName:String,
    @SerializedName("SenderMobile") val senderMobile:String,
    @SerializedName("SenderCity") val senderCity:String,
    @SerializedName("ReceiverName") val receiverName:String,
    @SerializedName("ReceiverMobile") val receiverMobile:String,
    @SerializedName("ReceiverCity") val receiverCity:String,
    @SerializedName("ReceiverFullAddress") val receiverFullAddress:String,
    @SerializedName("ExpressCompanyName") val expressCompanyName:String,
    @SerializedName("PostOrderId") val postOrderId:String,
    @SerializedName("DetailBySmartboxFee") val detailBySmartboxFee:List<DetailBySmartBoxFeeBean>?,
    @SerializedName("ExpressCompanies") val expressCompanies:List<ExpressCompaniesBean>,
    @SerializedName("IsSupport") val isSupport: Int
)
