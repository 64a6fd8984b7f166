/*
 * Immutable value holding one integer, devDesk, with data-class equality and copy.
 */
package com.brirafen.devlib.bean

data class GateInfo constructor(val devDesk: Int)
