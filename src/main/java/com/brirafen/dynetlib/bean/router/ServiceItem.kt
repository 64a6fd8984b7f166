package com.brirafen.dynetlib.bean.router

/**
 * One server: its base address and a name ("defUrl" marks the built-in default).
 */
class ServiceItem {
    var address: String? = null
    var name: String? = null
}
