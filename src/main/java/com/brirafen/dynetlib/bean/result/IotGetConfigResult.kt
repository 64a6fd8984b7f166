package com.brirafen.dynetlib.bean.result

/**
 * Keys and values arrive as two separate nullable lists.
 */
class IotGetConfigResult {
    var Key: List<String>? = null
    var Value: List<String>? = null
}
