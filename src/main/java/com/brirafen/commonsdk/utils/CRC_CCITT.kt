package com.brirafen.commonsdk.utils

import com.brirafen.devlib.board.CRC16

/**
 * CRC-CCITT of the EMS and TengYunBao board frames, computed by devlib's CRC16.
 */
object CRC_CCITT {

    /**
     * CRC-CCITT (poly 0x1021, initial 0: XMODEM) of data as hex without leading zeros; every
     * caller passes mode 1.
     */
    fun CRC_CCITT(mode: Int, data: ByteArray): String = Integer.toHexString(CRC16.CRC16XMODEM(data))
}
