package com.brirafen.network.bean

/**
 * Equality includes DetailsList, so its Company elements are compared with their own equals.
 */
data class QueryExpressCompanyAndMobileByExpressNo(
        val DetailsList: List<Company>,
        val ReceiverMobile: String,
        val ExpressCompanyOrigin: Int,
        val ReceiverMobileOrigin: Int,
        val Code: Int,
        val Msg: String,
        val SmsType: String
)
