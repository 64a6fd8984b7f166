/*
 * Builds and reads hex-string frames for a board protocol. Each frame is "AA55", a one-byte
 * length, the desk number, the command code, the data bytes and a trailing CRC8 byte. getCmd
 * assembles and uppercases an outgoing frame. checkCRC cuts a received string down to one frame
 * and returns it only when its CRC8 matches. The three parse methods turn the five data bytes of a
 * reply into a bit string, log the raw reply through fileRecvCmd and check only length and command
 * code, not the CRC.
 */
package com.brirafen.commonsdk.haixin.board

import com.brirafen.commonsdk.haixin.api.ConstCmd
import com.brirafen.commonsdk.utils.CRC8
import com.brirafen.devlib.board.DataConvertUtil
import com.file.FileCmdLogTxt
import java.util.Locale

object HxCmdUtils {

    /**
     * 把int类型的地址转换成 hex 格式的字节，格式为1个或2个字节,在CMD 1字节长度格式中使用
     *
     * @param address 板卡地址
     */
    fun getHexAddress(address: Int): String {
        // Pads to two hex digits only below 16: 5 gives "05", 16 gives "10", 255 gives "ff", and
        // values above 255 give three or more digits. The digits are lowercase until getCmd
        // uppercases the whole frame.
        return if (address <= 15) {
            "0" + Integer.toHexString(address)
        } else {
            Integer.toHexString(address)
        }
    }

    fun getCmd(
        deskNoHex: String,
        cmdCodeHex: String,
        vararg data: String
    ): String {
        var cmd: String
        // The length counts the desk number, the command code and one byte per data entry, so each
        // entry is taken as one byte: getCmd("01", "50", "00") writes length 03 and then
        // "AA5503015000" before the CRC.
        val length = data.size + 2
        val addressHex = getHexAddress(length)
        //定义起始字符串
        val startString = "AA55"

        //拼接cmd
        val cmdHexBuilder = StringBuilder()
        cmdHexBuilder.append(startString)
        cmdHexBuilder.append(addressHex)
        cmdHexBuilder.append(deskNoHex)
        cmdHexBuilder.append(cmdCodeHex)

        data.forEach {
            cmdHexBuilder.append(it)
        }

        cmd = cmdHexBuilder.toString()
        //计算crc
        val crc = CRC8.calcCrc8(DataConvertUtil.hexToByteArr(cmdHexBuilder.toString()))
        cmd += crc
        // Uppercasing comes after the CRC is computed from bytes, so letter case does not change
        // it.
        cmd = cmd.uppercase(Locale.getDefault())
        return cmd
    }


    fun checkCRC(
        replyDatas: String?
    ): String {
        replyDatas?.let {
            // Null input, or input of 12 characters or fewer, yields the empty string. So does
            // input that does not start with AA55 in either case.
            if (it.isNotEmpty() && it.length > 12) {
                if (it.uppercase(Locale.ROOT).startsWith("AA55")) {

                    // The length field is hex, as getCmd writes it. Adding header (2), length (1)
                    // and CRC (1) gives the frame size: 03 → 7 bytes → 14 chars.
                    val packetLenBit = ((Integer.parseInt(it.substring(4, 6), 16) + 4) * 2)
                    // A string shorter than the declared frame is incomplete and rejected. A
                    // longer one is cut to the frame length, dropping the characters past it.
                    if (packetLenBit > it.length)
                        return ""
                    var cmd = it
                    if (packetLenBit < it.length)
                        cmd = it.substring(0, packetLenBit)

                    //截取校验部分
                    val crc = cmd.substring(packetLenBit - 2)
                    // The last two characters are the received CRC, and everything before them is
                    // hashed again for comparison.
                    val temp = cmd.substring(0, packetLenBit - 2)
                    //保留数据内容部分 计算CRC
                    val formatCmd = crc.uppercase(Locale.getDefault())
                    val packetCRC = CRC8.calcCrc8(DataConvertUtil.hexToByteArr(temp)).uppercase(Locale.getDefault())

                    var packetCRCString = packetCRC
                    // Left-pads the computed CRC to two digits so a value below 0x10 can equal the
                    // two-character received field.
                    while (packetCRCString.length < 2) packetCRCString = "0$packetCRCString"

                    return if (packetCRCString != formatCmd) "" else cmd
                }
            }
        }
        return ""
    }

    /**
     * 开电磁，16进制转化成2进制，再转化成10进制，是需要转化的格口号，返回1成功，0失败
     */
    fun parseBoxOpenResult(
        deskNo: Int,
        deskBoxNo: Int,
        replyDatas: String
    ): Int {
        if (replyDatas.isNotEmpty() && replyDatas.length >= 20) {
            fileRecvCmd("解析开格口结果", replyDatas)
            // Characters 8–9 hold the command code, which follows the header, length and desk
            // number. Only a CMD50 reply is decoded.
            if (ConstCmd.CMD50 == String(charArrayOf(replyDatas[8], replyDatas[9])).uppercase(Locale.getDefault())) {
                // The data bytes at characters 10–19 become 8-character binary blocks, joined last
                // byte first and then reversed. The result starts with the block from characters
                // 10–11, read backwards.
                val binaryString =
                    (DataConvertUtil.formBinaryString(
                        String(charArrayOf(replyDatas[18], replyDatas[19])),
                        8
                    )
                            + DataConvertUtil.formBinaryString(
                        String(charArrayOf(replyDatas[16], replyDatas[17])),
                        8
                    )
                            + DataConvertUtil.formBinaryString(
                        String(charArrayOf(replyDatas[14], replyDatas[15])),
                        8
                    )
                            + DataConvertUtil.formBinaryString(
                        String(charArrayOf(replyDatas[12], replyDatas[13])),
                        8
                    )
                            + DataConvertUtil.formBinaryString(
                        String(charArrayOf(replyDatas[10], replyDatas[11])),
                        8
                    )).reversed()
                // deskBoxNo is 1-based: box 1 reads index 0, and box 9 reads index 8, the first
                // position of the block from characters 12–13. Any character other than '0' gives
                // 1. A box number below 1 or past the string's end throws.
                return if ('0' != binaryString[deskBoxNo - 1]) {
                    1
                } else 0
            }
        }
        // -1 means the reply was too short or carried another command code, as distinct from a 0/1
        // box state.
        return -1
    }

    fun parseBoxCheckResult(
        deskNo: Int,
        deskBoxNo: Int,
        replyDatas: String
    ): Int {
        if (replyDatas.isNotEmpty() && replyDatas.length >= 20) {
            fileRecvCmd("格口状态解析", replyDatas)
            // Unlike parseBoxOpenResult, this accepts a CMD51 or a CMD50 reply, with the same bit
            // layout and return values.
            if (ConstCmd.CMD51 == String(charArrayOf(replyDatas[8], replyDatas[9])).uppercase(Locale.getDefault())
                || ConstCmd.CMD50 == String(charArrayOf(replyDatas[8], replyDatas[9])).uppercase(Locale.getDefault())) {
                val binaryString =
                    (DataConvertUtil.formBinaryString(
                        String(charArrayOf(replyDatas[18], replyDatas[19])),
                        8
                    )
                            + DataConvertUtil.formBinaryString(
                        String(charArrayOf(replyDatas[16], replyDatas[17])),
                        8
                    )
                            + DataConvertUtil.formBinaryString(
                        String(charArrayOf(replyDatas[14], replyDatas[15])),
                        8
                    )
                            + DataConvertUtil.formBinaryString(
                        String(charArrayOf(replyDatas[12], replyDatas[13])),
                        8
                    )
                            + DataConvertUtil.formBinaryString(
                        String(charArrayOf(replyDatas[10], replyDatas[11])),
                        8
                    )).reversed()
                return if ('0' != binaryString[deskBoxNo - 1]) {
                    1
                } else 0
            }
        }
        return -1
    }

    fun parseDeskCheckResult(
        deskNo: Int,
        replyDatas: String
    ): String {
        if (replyDatas.isNotEmpty() && replyDatas.length >= 20) {
            fileRecvCmd("副柜所有格口状态解析", replyDatas)
            if (ConstCmd.CMD51 == String(charArrayOf(replyDatas[8], replyDatas[9])).uppercase(Locale.getDefault())||ConstCmd.CMD50 == String(charArrayOf(replyDatas[8], replyDatas[9])).uppercase(Locale.getDefault())) {
                val binaryString = (DataConvertUtil.formBinaryString(String(charArrayOf(replyDatas[18], replyDatas[19])), 8)
                    + DataConvertUtil.formBinaryString(String(charArrayOf(replyDatas[16], replyDatas[17])), 8)
                    + DataConvertUtil.formBinaryString(String(charArrayOf(replyDatas[14], replyDatas[15])), 8)
                    + DataConvertUtil.formBinaryString(String(charArrayOf(replyDatas[12], replyDatas[13])), 8)
                    + DataConvertUtil.formBinaryString(String(charArrayOf(replyDatas[10], replyDatas[11])), 8)
                        ).reversed()
                // Returns the whole reversed bit string, so a caller reads box n at index n − 1.
                // Failure is the string "-1" rather than a number.
                fileRecvCmd("副柜检测指令结果：长度："+binaryString.length, binaryString)
                return binaryString
            }
        }
        return "-1"
    }


    /**
     * 接收hex指令写日志
     */
    private fun fileRecvCmd(cmdType: String, cmd: String) {
        // Formats the reply with the caller's label through FileCmdLogTxt.getCmdInfo and writes it
        // straight to the log file.
        val logData =
            FileCmdLogTxt.getCmdInfo(1, cmdType, cmd)
        FileCmdLogTxt.writeLogFile(logData)
    }
}
