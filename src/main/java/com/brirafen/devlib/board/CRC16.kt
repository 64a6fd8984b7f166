package com.brirafen.devlib.board

/**
 * 16-bit CRCs of the lock-board frames. Every function returns the plain 16-bit value; callers
 * print it with toHexString and pad it to four digits, high byte first.
 */
object CRC16 {

    /**
     * CRC-16/MODBUS (poly 0xA001 reflected, init 0xFFFF). The DY frame "4080960101" gives 0x732C.
     */
    fun calcCrc16(data: ByteArray): Int {
        var crc = 0xFFFF
        for (b in data) {
            crc = crc xor (b.toInt() and 0xFF)
            for (i in 0 until 8) {
                crc = if (crc and 1 != 0) (crc ushr 1) xor 0xA001 else crc ushr 1
            }
        }
        return crc and 0xFFFF
    }

    /**
     * The same CRC-16/MODBUS, named as the food-delivery boards name it.
     */
    fun CRC16_MODBUS(data: ByteArray): Int = calcCrc16(data)

    /**
     * CRC-16/MODBUS with its two bytes swapped, so that printed high byte first it reads low byte
     * first, in the order MODBUS sends it.
     */
    fun calcCrc16L(data: ByteArray): Int {
        val crc = calcCrc16(data)
        return ((crc and 0xFF) shl 8) or (crc ushr 8)
    }

    /**
     * CRC-16/XMODEM (CCITT poly 0x1021, init 0x0000, not reflected), used by the gate frames.
     */
    fun CRC16XMODEM(data: ByteArray): Int {
        var crc = 0
        for (b in data) {
            crc = crc xor ((b.toInt() and 0xFF) shl 8)
            for (i in 0 until 8) {
                crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1
            }
            crc = crc and 0xFFFF
        }
        return crc
    }
}
