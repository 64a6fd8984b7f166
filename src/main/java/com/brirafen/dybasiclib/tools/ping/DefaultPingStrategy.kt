/*
 * Scores a host's reachability 0–4 by pinging it through PingUtil.pingService and bucketing the
 * millisecond result.
 */
package com.brirafen.dybasiclib.tools.ping

class DefaultPingStrategy : IPingStrategy {
    override fun doPing(timeout: Long, ip: String): Int {
        return pingStrategy(timeout,ip)
    }

    private fun pingStrategy(timeOut: Long, ip: String) : Int {
        val pingMillis = PingUtil.pingService(timeOut,ip)
        // A result equal to timeOut signals failure, so it scores 0.
        if (pingMillis == timeOut) return 0
        return when(pingMillis){
            in Long.MIN_VALUE..99L -> 4
            in 100L..299L -> 3
            in 300L..999L -> 2
            in 1000L..1999L -> 1
            else -> 0
        }
    }
}
