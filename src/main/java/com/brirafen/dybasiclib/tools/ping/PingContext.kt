/*
 * Delegates doPing to the given strategy, using DefaultPingStrategy when none is passed.
 */
package com.brirafen.dybasiclib.tools.ping

class PingContext(
    private val pingStrategy: IPingStrategy = DefaultPingStrategy()
) :IPingStrategy by pingStrategy{

}
