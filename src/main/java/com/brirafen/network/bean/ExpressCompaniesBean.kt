package com.brirafen.network.bean

/**
 * MinPostFee is a Float, so fee amounts carry binary rounding error.
 */
data class ExpressCompaniesBean(val ExpressId: Int,
                                val ExpressName: String,
                                val MinPostFee: Float)
