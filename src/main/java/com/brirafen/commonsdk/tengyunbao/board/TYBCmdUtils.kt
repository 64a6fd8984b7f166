/*
 * Builds the board's command frames as hex strings, and validates and decodes its replies. formCmd
 * lays out header, board address, command, box number and a CRC-CCITT trailer. checkCRC recomputes
 * that trailer over a reply, and openBoxStatus then reads fixed character positions from the
 * verified reply to match it to the request and extract the door status.
 */
package com.brirafen.commonsdk.tengyunbao.board

import com.brirafen.devlib.board.DataConvertUtil
import java.util.Locale

object TYBCmdUtils {

    private fun getHexAddress(address: Int): String {
        val iAddress: String // 地址
        // Values 0 to 15 get a leading zero so each field is two hex digits; the frame stays
        // byte-aligned only for addresses from 0 to 0xff.
        if (address <= 0x0f) {
            iAddress = "0" + Integer.toHexString(address)
        } else {
            iAddress = Integer.toHexString(address)
        }
        return iAddress
    }

    fun formCmd(cmd: String, deskNo: Int, deskBoxNo: Int): String {
        // 帧格式: C707 + 板地址 + 指令 + 0101 + 仓号 + CRC
        val sb = StringBuilder()
        // Board addresses on the wire are zero-based, so deskNo 1 is sent as 00 and openBoxStatus
        // adds the 1 back. Example: deskNo 1, box 3 and cmd 52 give C7070052010103 followed by the
        // four-digit CRC.
        val cmdAddress = getHexAddress(deskNo - 1)
        val boxAddress = getHexAddress(deskBoxNo)
        val sCRCStr: String // ccitt
        sb.append("C707").append(cmdAddress)
            .append(cmd).append("0101").append(boxAddress)
        sCRCStr = com.brirafen.commonsdk.utils.CRC_CCITT.CRC_CCITT(
            1,
            DataConvertUtil.hexToByteArr(sb.toString())
        )
        // The CRC text is left-padded to four digits so the trailer always spans two bytes.
        sb.append(
            if (sCRCStr.length < 4) sCRCStr.padStart(
                4,
                '0'
            ) else sCRCStr
        )
        return sb.toString().uppercase(Locale.ROOT)
    }

    /**
     * 校验回复数据的 CRC，通过时返回原数据，否则返回空串
     */
    fun checkCRC(replyDatas: String?): String {
        if (replyDatas == null || replyDatas.length < 20 || !replyDatas.startsWith("C808")) {
            return ""
        } else {
            // The last four hex characters are the received CRC; it is recomputed over everything
            // before them and compared ignoring case, and on a match the input string is returned
            // unchanged.
            val cmdElContent = replyDatas.substring(0, replyDatas.length - 4)
            val cmdElCrc =
                replyDatas.substring(replyDatas.length - 4).uppercase(Locale.getDefault())
            var checkCrcCode =
                com.brirafen.commonsdk.utils.CRC_CCITT.CRC_CCITT(
                    1,
                    DataConvertUtil.hexToByteArr(cmdElContent)
                )
            checkCrcCode = checkCrcCode.uppercase(Locale.getDefault())
            while (checkCrcCode.length < 4) {
                checkCrcCode = "0$checkCrcCode"
            }

            return if (!cmdElCrc.equals(checkCrcCode, ignoreCase = true)) {
                ""
            } else {
                replyDatas
            }
        }
    }

    fun checkStatus(deskNo: Int, boxNo: Int, replyDatas: String?): Int {
        return 1
    }


    fun openBoxStatus(deskNo: Int, boxNo: Int, replyDatas: String?): Int {
        var iRet = -1
        // Character positions in the reply: 4-5 command, which must be 81; 8-9 zero-based board
        // address; 10-11 box number; 14-15 status. Any mismatch returns -1, otherwise the status
        // byte from 0 to 255 is returned.
        if (replyDatas == null || replyDatas.length < 20 || !replyDatas.startsWith("C808")) {
            iRet = -1
        } else {
            val cmd = charArrayOf(replyDatas[4], replyDatas[5])
            val cmdStr = String(cmd)
            if (!"81".equals(cmdStr)) {
                iRet = -1
            } else {
                val chDeskNo = charArrayOf(replyDatas[8], replyDatas[9])
                val chDeskStr = String(chDeskNo)
                val iDeskNo = chDeskStr.toInt(16)
                if (deskNo != iDeskNo + 1) {
                    iRet = -1
                } else {
                    val cmdBoxNo = charArrayOf(replyDatas[10], replyDatas[11])
                    val cmdBoxNoStr = String(cmdBoxNo)
                    val iBoxNo = cmdBoxNoStr.toInt(16)
                    if (boxNo != iBoxNo) {
                        iRet = -1
                    } else {
                        val ch = charArrayOf(replyDatas[14], replyDatas[15])
                        val statusHex = String(ch)
                        val iRetState = statusHex.toInt(16)
                        iRet = iRetState
                    }
                }
            }
        }

        return iRet
    }
}
