package com.brirafen.dynetlib.params

import java.security.MessageDigest
import java.util.Random

/**
 * Signing and random values for the HTTP requests and MQTT messages.
 */
object DiyiSignUtils {
    private const val LETTERS_AND_DIGITS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
    private val random = Random()

    /**
     * The request fields plus "Sign": the MD5 of the fields that have a value, sorted by name and
     * joined as name=value&..., followed by key=<token>.
     */
    @JvmStatic
    fun addSignMD5(requestParams: Map<String, Any?>, apiKey: String?): MutableMap<String, Any?> {
        val signed: MutableMap<String, Any?> = LinkedHashMap(requestParams)
        val text = StringBuilder()
        for (name in requestParams.keys.sorted()) {
            val value = requestParams[name]
            if (name == "Sign" || value == null || value.toString().isEmpty()) continue
            text.append(name).append('=').append(value).append('&')
        }
        text.append("key=").append(apiKey ?: "")
        signed["Sign"] = toMD5(text.toString().toByteArray())
        return signed
    }

    @JvmStatic
    fun getRandomStringByLength(length: Int): String {
        val sb = StringBuilder(length)
        repeat(length) { sb.append(LETTERS_AND_DIGITS[random.nextInt(LETTERS_AND_DIGITS.length)]) }
        return sb.toString()
    }

    @JvmStatic
    fun getRandomNumStringByLength(length: Int): String {
        val sb = StringBuilder(length)
        repeat(length) { sb.append(random.nextInt(10)) }
        return sb.toString()
    }

    /**
     * The sign of an MQTT message: the 16-character MD5 of device type, message id, serial number
     * and, where given, the device password, written one after the other.
     */
    @JvmStatic
    fun getSign(deviceType: String?, mid: String?, sn: String?, pwd: String?): String {
        return toMD5With16("$deviceType$mid$sn${pwd ?: ""}".toByteArray()) ?: ""
    }

    @JvmStatic
    fun getSign(deviceType: String?, mid: String?, sn: String?): String = getSign(deviceType, mid, sn, null)

    /**
     * A message id for the device: its name, the time in milliseconds and four random digits.
     */
    @JvmStatic
    fun getMid(deviceName: String?): String {
        return "${deviceName ?: ""}${System.currentTimeMillis()}${getRandomNumStringByLength(4)}"
    }

    /**
     * The courier password as it is sent: the MD5 of the phone number and the password.
     */
    @JvmStatic
    fun encodePassword(phone: String?, password: String?): String {
        return toMD5("${phone ?: ""}${password ?: ""}".toByteArray()) ?: ""
    }

    /** Upper-case hex MD5, or null when MD5 is not available. */
    @JvmStatic
    fun toMD5(bytes: ByteArray): String? {
        return try {
            MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02X".format(it) }
        } catch (e: Exception) {
            null
        }
    }

    /** The middle 16 characters of the 32-character MD5. */
    @JvmStatic
    fun toMD5With16(bytes: ByteArray): String? = toMD5(bytes)?.substring(8, 24)
}
