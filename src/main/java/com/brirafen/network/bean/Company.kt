package com.brirafen.network.bean

import java.io.Serializable

/**
 * IsRegistered is mutable and feeds hashCode; changing it breaks lookups in hashed collections.
 */
data class Company(
        val ExpressCompanyId: Int,
        val ExpressCompanyName: String,
        val ExpressCode: String,
        var IsRegistered: Boolean,
        val IsInBox: Boolean) : Serializable
