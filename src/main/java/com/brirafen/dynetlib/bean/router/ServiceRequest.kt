/*
 * Holds five nullable identifiers (app id, station, user, version and channel), copied from
 * constructor parameters into private properties with capitalized names.
 */
package com.brirafen.dynetlib.bean.router

class ServiceRequest(
    appId: String?,
    station: String?,
    user: String?,
    version: String?,
    channel: String?
) {
    private val AppId: String? = appId
    private val Station: String? = station
    private val User: String? = user
    private val Version: String? = version
    private val Channel: String? = channel
}
