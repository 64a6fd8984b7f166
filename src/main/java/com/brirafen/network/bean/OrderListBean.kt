package com.brirafen.network.bean

import java.io.Serializable

/**
 * Implements Serializable, so every field must stay serializable; a field of a non-serializable
 * type breaks serialization.
 */
data class OrderListBean(
    val PreSendOrderId: Long,
    val ExpressCompanyId: Long,
    val ExpressCompanyLogo: String,
    val ExpressCompanyName: String,
    val InMobile: String,
    val ExpressNo: String,
    val CellSn: String,
    val SubsidiaryCode: String,
    val SubsidiaryBoxCode: String,
    val InTime: String
) : Serializable
