package com.brirafen.dynetlib.bean.router

/**
 * The servers that the discovery service lists.
 */
class ServiceModel {
    var services: List<ServiceItem>? = null
}
