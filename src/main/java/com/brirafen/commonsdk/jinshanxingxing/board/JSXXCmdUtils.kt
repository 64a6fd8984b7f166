/*
 * Builds and checks the hex strings of the board protocol. formCmd() lays out the desk number,
 * command code, a fixed 55 byte and the box number, then appends a CRC16. checkCRC() recomputes
 * that CRC over a reply, and checkBoxResult() maps a checked reply to 1, 0 or -1.
 */
package com.brirafen.commonsdk.jinshanxingxing.board

import com.brirafen.devlib.board.CRC16
import com.brirafen.devlib.board.DataConvertUtil
import java.util.Locale

/**
 * @Description: 金山荥星 钥匙柜 控制指令
 */
object JSXXCmdUtils {

    /**
     * 将整型转换为十六进制
     */
    private fun getHexAddress(address: Int): String {
        // Pads to two hex digits: 5 gives "05" and 18 gives "12". Values above 0xff give three or
        // more digits and shift the layout.
        return if (address <= 0x0f) {
            "0" + Integer.toHexString(address)
        } else Integer.toHexString(address)
    }

    /**
     * 将cmd对象转换为Hex字符串(桌号-[F1 或 F2]-55-箱子号-CRC16(2字节-16进制))
     */
    fun formCmd(cmd: String, deskNo: Int, boxNo: Int): String {
        val resultBuilder = StringBuilder()
        val deskNoHex: String = getHexAddress(deskNo)
        val boxNoHex: String = getHexAddress(boxNo)
        // For desk 1, box 3 and F1 this builds "01F15503", and four CRC digits are then appended.
        resultBuilder.append(deskNoHex).append(cmd).append("55").append(boxNoHex)
        //生成CRC校验码
        val hexCmd: String = resultBuilder.toString()
        val crc = CRC16.calcCrc16L(DataConvertUtil.hexToByteArr(hexCmd))
        val crcStr = Integer.toHexString(crc)
        val crcResultBuilder = StringBuilder(crcStr)
        // Left-pads the CRC to four hex digits, so 0x3a becomes "003a".
        while (crcResultBuilder.length < 4) {
            crcResultBuilder.insert(0, "0")
        }
        return resultBuilder.append(crcResultBuilder).toString()
    }

    /**
     * 计算 校验码
     */
    fun checkCRC(replyDatas: String?): String {
        // Needs at least 8 hex characters, the 4-byte reply size. The last 4 characters are the
        // received CRC and the rest is what gets checked.
        if (replyDatas == null || replyDatas.length < 8) return ""
        val crcData = replyDatas.substring(0, replyDatas.length - 4)
        val recvCrc = replyDatas.substring(replyDatas.length - 4, replyDatas.length)
        val fitCrcWord = CRC16.calcCrc16L(DataConvertUtil.hexToByteArr(crcData))
        val fitcrcStr = Integer.toHexString(fitCrcWord)
        val fitCrcResultBuilder = StringBuilder(fitcrcStr)
        while (fitCrcResultBuilder.length < 4) {
            fitCrcResultBuilder.insert(0, "0")
        }
        if (recvCrc.uppercase(Locale.getDefault())
                .equals(fitCrcResultBuilder.toString(), ignoreCase = true)
        ) {
            return replyDatas
        }
        return ""
    }

    /**
     * 校验盒子状态返回的结果
     * 1-有钥匙 0-无钥匙 -1:读取数据失败，请用查看状态再次尝试开门和查钥匙状态
     */
    fun checkBoxResult(replyDatas: String?): Int {
        var result: Int = -1
        if (replyDatas == null || replyDatas.length < 8) return result
        // Reads the second byte: 00 gives 1, 01 gives 0, and anything else leaves -1.
        val resultStr = replyDatas.substring(2, 4)
        val resultNum: Int = Integer.parseInt(resultStr, 16)
        if (resultNum == 0) {
            result = 1
        } else if (resultNum == 1) {
            result = 0
        }
        return result
    }

}
