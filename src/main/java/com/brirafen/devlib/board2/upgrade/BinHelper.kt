package com.brirafen.devlib.board2.upgrade

/**
 * Reads the version header of a lock-board firmware image: the hardware version and the firmware
 * version, each 4 bytes big-endian, at the start of the image, in the order and width the board
 * reports them in its version reply (0x10).
 */
class BinHelper(private val bin: ByteArray) {

    fun getHwVer(): Int = readInt(0)

    fun getFwVer(): Int = readInt(4)

    /**
     * An image shorter than the header gives 0.
     */
    private fun readInt(offset: Int): Int {
        if (bin.size < offset + 4) return 0
        var value = 0
        for (i in 0 until 4) {
            value = (value shl 8) or (bin[offset + i].toInt() and 0xFF)
        }
        return value
    }
}
