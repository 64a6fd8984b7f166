/*
 * Talks to a second-generation ID card reader over a serial port. The idCard getter runs find,
 * select and read in that order, each through transceive, which sends a prebuilt command and polls
 * the port until findFrame extracts a complete frame whose XOR matches. parseBaseInfo then slices
 * the name, ID number and raw photo out of the read reply. Each access repeats the whole exchange,
 * and a missing port, a timeout, a bad status or a short reply all give null.
 */
package com.brirafen.devlib.idcard

import com.brirafen.devlib.bean.IDCard
import com.solbelix.devices.serialport.IOReadSeriaPort
import java.nio.charset.Charset

/**
 * 二代身份证阅读器串口协议：寻卡、选卡、读基本信息。
 * Request: AA AA AA 96 69, length (2 bytes, counts the bytes after it), command, parameter, XOR
 * of length through parameter. Reply: the same head and length, status SW1 SW2 SW3, data, XOR.
 */
class IdCardIOProtocol(var ioTool: IOReadSeriaPort?) {

    /**
     * The card on the reader, read afresh on each access; null when there is none or a step
     * fails.
     */
    val idCard: IDCard?
        get() {
            // Finding a card answers 0x9F rather than 0x90, while select and read must answer
            // 0x90; the first failed step ends the sequence.
            if (transceive(CMD_FIND, FIND_TIMEOUT)?.status() != SW_FIND_OK) return null
            if (transceive(CMD_SELECT, FIND_TIMEOUT)?.status() != SW_OK) return null
            val reply = transceive(CMD_READ, READ_TIMEOUT) ?: return null
            if (reply.status() != SW_OK) return null
            return parseBaseInfo(reply)
        }

    /**
     * Data: text length (2), photo length (2), text (UCS-2 little endian), photo (WLT).
     */
    private fun parseBaseInfo(reply: ByteArray): IDCard? {
        val data = DATA_OFFSET
        if (reply.size < data + 4) return null
        val textLen = ((reply[data].toInt() and 0xFF) shl 8) or (reply[data + 1].toInt() and 0xFF)
        val photoLen = ((reply[data + 2].toInt() and 0xFF) shl 8) or (reply[data + 3].toInt() and 0xFF)
        val textStart = data + 4
        // The text must reach the end of the ID number (122 + 36 = 158 bytes), and the reply must
        // hold the text, the photo and the trailing XOR byte.
        if (textLen < ID_NO_OFFSET + ID_NO_LEN || reply.size < textStart + textLen + photoLen + 1) return null
        val name = ucs2(reply, textStart + NAME_OFFSET, NAME_LEN)
        val idCardNo = ucs2(reply, textStart + ID_NO_OFFSET, ID_NO_LEN)
        val wlt = if (photoLen > 0) reply.copyOfRange(textStart + textLen, textStart + textLen + photoLen) else null
        return IDCard(name, idCardNo, wlt)
    }

    private fun ucs2(buf: ByteArray, offset: Int, len: Int): String {
        // Trims spaces, control characters and NUL padding; the 30-byte name is 15 UTF-16
        // characters, the 36-byte number 18.
        return String(buf, offset, len, Charset.forName("UTF-16LE")).trim { it <= ' ' || it == '\u0000' }
    }

    /**
     * Index 9 is the third status byte: 5 head bytes, 2 length bytes, then SW1 at 7 and SW2 at 8.
     */
    private fun ByteArray.status(): Int = this[9].toInt() and 0xFF

    /**
     * Sends one command and waits for one whole, checksum-valid reply frame.
     */
    private fun transceive(cmd: ByteArray, timeout: Long): ByteArray? {
        val io = ioTool ?: return null
        io.clearBuffer()
        io.sendData(cmd, cmd.size)
        val buf = ByteArray(MAX_FRAME)
        var count = 0
        val start = System.currentTimeMillis()
        // Polls until the timeout; an empty read sleeps 10 ms, and an interrupt ends the wait with
        // null.
        while (System.currentTimeMillis() - start < timeout) {
            val n = io.recvData(buf, count)
            if (n > 0) {
                count += n
                val frame = findFrame(buf, count)
                if (frame != null) return frame
            } else {
                try {
                    Thread.sleep(10)
                } catch (e: InterruptedException) {
                    return null
                }
            }
        }
        return null
    }

    private fun findFrame(buf: ByteArray, count: Int): ByteArray? {
        var head = -1
        // Rescans from the start after each read; with fewer than 5 bytes the range is empty.
        for (i in 0..count - HEAD.size) {
            if ((HEAD.indices).all { buf[i + it] == HEAD[it] }) {
                head = i
                break
            }
        }
        if (head < 0 || count < head + 7) return null
        val len = ((buf[head + 5].toInt() and 0xFF) shl 8) or (buf[head + 6].toInt() and 0xFF)
        val total = 7 + len
        // Four is the least length, three status bytes plus the XOR; len 4 gives a total of 11
        // bytes.
        if (len < 4 || count < head + total) return null
        var xor = 0
        // The XOR runs from the length bytes through the byte before the checksum.
        for (i in head + 5 until head + total - 1) xor = xor xor (buf[i].toInt() and 0xFF)
        if (xor != (buf[head + total - 1].toInt() and 0xFF)) return null
        return buf.copyOfRange(head, head + total)
    }

    companion object {
        private val HEAD = byteArrayOf(0xAA.toByte(), 0xAA.toByte(), 0xAA.toByte(), 0x96.toByte(), 0x69)
        private val CMD_FIND = command(0x20, 0x01)
        private val CMD_SELECT = command(0x20, 0x02)
        private val CMD_READ = command(0x30, 0x01)
        private const val SW_OK = 0x90
        private const val SW_FIND_OK = 0x9F
        private const val DATA_OFFSET = 10
        private const val NAME_OFFSET = 0
        private const val NAME_LEN = 30
        // Name 30, sex 2, nation 4, birth date 16, address 70, then the 36-byte ID number.
        private const val ID_NO_OFFSET = 122
        private const val ID_NO_LEN = 36
        private const val FIND_TIMEOUT = 300L
        private const val READ_TIMEOUT = 1500L
        private const val MAX_FRAME = 2400

        private fun command(cmd: Int, para: Int): ByteArray {
            val frame = HEAD + byteArrayOf(0x00, 0x03, cmd.toByte(), para.toByte(), 0)
            // XOR over 00 03 cmd para; for find (0x20, 0x01) it is 0x03 ^ 0x20 ^ 0x01 = 0x22.
            frame[frame.size - 1] = (0x03 xor cmd xor para).toByte()
            return frame
        }
    }
}
