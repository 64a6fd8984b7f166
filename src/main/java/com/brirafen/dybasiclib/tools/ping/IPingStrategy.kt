/*
 * Contract for turning a ping of ip into an integer score; timeout defaults to 100.
 */
package com.brirafen.dybasiclib.tools.ping

interface IPingStrategy {

    fun doPing(timeout: Long = 100L, ip: String): Int
}
