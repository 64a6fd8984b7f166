package com.brirafen.network.bean

/**
 * Only DetailBySmartboxFee is nullable, so callers must handle it being absent while
 * ExpressCompanies is always set.
 */
data class PostOrderDetailEntity(
    val SenderName:String,
    val SenderMobile:String,
    val SenderCity:String,
    val ReceiverName:String,
    val ReceiverMobile:String,
    val ReceiverCity:String,
    val ReceiverFullAddress:String,
    val ExpressCompanyName:String,
    val PostOrderId:String,
    val DetailBySmartboxFee:List<DetailBySmartBoxFeeBean>?,
    val ExpressCompanies:List<ExpressCompaniesBean>,
    val IsSupport: Int
)
