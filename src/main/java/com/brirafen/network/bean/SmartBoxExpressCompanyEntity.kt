package com.brirafen.network.bean

/**
 * This wraps a single field, so equality and hashing depend only on the company name.
 */
data class SmartBoxExpressCompanyEntity(
        val ExpressCompanyName: String
)
