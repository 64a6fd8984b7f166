package com.brirafen.dynetlib.bean.router

/**
 * Reply of the service-discovery server: code 0 or 200 on success.
 */
class RouterResponse<T> {
    var code: Int = 0
    var data: T? = null
}
