/*
 * Callback that receives one success flag after a device open attempt.
 */
package com.brirafen.commonsdk.api

interface IDevOpenListener {
    fun onResult(resulr: Boolean)
}
