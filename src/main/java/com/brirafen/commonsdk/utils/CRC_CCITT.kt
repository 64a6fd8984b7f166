package com.brirafen.commonsdk.utils

import com.brirafen.devlib.board.CRC16

/**
 * CRC-CCITT of the EMS and TengYunBao board frames, computed by devlib's CRC16.
 */
object CRC_CCITT {

    /**
     * CRC-CCITT (poly 0x1021) of data as hex without leading zeros; mode picks the initial value:
     * 1 = 0x0000 (XMODEM), 2 = 0xFFFF, 3 = 0x1D0F.
     */
    fun CRC_CCITT(mode: Int, data: ByteArray): String {
        val init = when (mode) {
            2 -> 0xFFFF
            3 -> 0x1D0F
            else -> 0x0000
        }
        return Integer.toHexString(CRC16.calcCrcCcitt(data, init))
    }
}
