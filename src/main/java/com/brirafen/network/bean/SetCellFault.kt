package com.brirafen.network.bean

/**
 * IsSetSuccess is a var and can change after construction; SetMsg stays fixed.
 */
data class SetCellFault(
        var IsSetSuccess: Boolean,
        val SetMsg: String
)
