package com.brirafen.dynetlib.tool

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * HMAC signatures (the MQTT password).
 */
object ShaSecret {
    /** Lower-case hex HMAC-SHA256 of data under key. */
    fun hmacSha256(key: String, data: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key.toByteArray(), "HmacSHA256"))
        return mac.doFinal(data.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
