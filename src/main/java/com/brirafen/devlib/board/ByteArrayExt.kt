package com.brirafen.devlib.board

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * True when a reply buffer is null or holds no byte; the stdlib has this for object arrays only.
 */
@OptIn(ExperimentalContracts::class)
fun ByteArray?.isNullOrEmpty(): Boolean {
    contract { returns(false) implies (this@isNullOrEmpty != null) }
    return this == null || this.isEmpty()
}
