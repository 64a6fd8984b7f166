package com.brirafen.network.bean

/**
 * Read-only; every field is non-null and takes part in equality and hashCode.
 */
data class CheckOrderPayStatusEntity(
    val ExcuteResult: Boolean,
    val ExcuteMsg: String,
    val CellSn: String,
    val SubsidiaryCode: String,
    val SubsidiaryBoxCode: String
)
