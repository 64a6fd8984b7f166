package com.brirafen.commonsdk.utils

import java.util.Locale

/**
 * 8-bit CRC of the Haixin board frames.
 */
object CRC8 {

    /**
     * CRC-8/MAXIM (poly 0x31 reflected = 0x8C, init 0x00) as two uppercase hex digits.
     */
    fun calcCrc8(data: ByteArray): String {
        var crc = 0
        for (b in data) {
            crc = crc xor (b.toInt() and 0xFF)
            for (i in 0 until 8) {
                crc = if (crc and 1 != 0) (crc ushr 1) xor 0x8C else crc ushr 1
            }
        }
        return String.format(Locale.ROOT, "%02X", crc)
    }
}
