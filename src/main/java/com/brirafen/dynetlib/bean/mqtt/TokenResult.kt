/*
 * Holds one nullable token string, with no Gson key annotation.
 */
package com.brirafen.dynetlib.bean.mqtt

data class TokenResult(
    var token: String?
)
