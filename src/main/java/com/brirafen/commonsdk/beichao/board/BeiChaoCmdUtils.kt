/*
 * Builds command strings from a command code, a two-digit hex board address, an optional box
 * address and a fixed "AE" tail. It also classifies reply strings by their first two characters,
 * and for box status by characters 8–9. Every function is stateless.
 */
package com.brirafen.commonsdk.beichao.board

object BeiChaoCmdUtils {

    private fun getHexAddress(address: Int): String {
        val strHexAddr: String
        // Pads single hex digits with a leading zero, so 10 becomes "0a" in lowercase; values
        // above 0xFF yield more than two characters.
        strHexAddr = if (address <= 0x0F) {
            "0${Integer.toHexString(address)}"
        } else {
            Integer.toHexString(address)
        }
        return strHexAddr
    }

    private fun deskBoxNoAddress(box: Int): String {
        val address: String
        // Boxes 0–9 map to "000" plus the digit, e.g. 5 gives "0005"; negative numbers are not
        // padded this way.
        if (box < 10) {
            address = "000$box"
        } else {
            // Only the first two decimal digits are used, each as a hex byte: 23 gives "0203", and
            // 123 also gives "0102" because its third digit is dropped.
            val itemNo = box.toString()
            val desk = getHexAddress(itemNo.substring(0, 1).toInt())
            val boxSt = getHexAddress(itemNo.substring(1, 2).toInt())
            address = "$desk$boxSt"
        }
        return address
    }

    /***
     * 格式化指令
     * @param cmdCode String  指令码
     * @param deskNo Int  主板号
     * @return String  指令
     */
    fun formHandshakeBoard(cmdCode: String, deskNo: Int): String {
        val hexDesk = getHexAddress(deskNo)
        return "$cmdCode${hexDesk}01030709AE"
    }

    /***
     * 格式化指令
     * @param cmdCode String  指令码
     * @param deskNo Int  主板号
     * @param deskBox Int 主板箱号
     * @return String  指令
     */
    fun formCmd(cmdCode: String, deskNo: Int, deskBox: Int): String {
        val hexDesk = getHexAddress(deskNo)
        val deskBoxAddr = deskBoxNoAddress(deskBox)
        return "$cmdCode${hexDesk}${deskBoxAddr}AE"
    }

    /****
     *  效验握手指令
     */
    fun handshakeCheckCmd(replyDatas: String): Boolean {
        if (replyDatas.length < 16) {
            return false
        }
        // The length check above guarantees both indexes exist.
        if ("1A" != String(charArrayOf(replyDatas[0], replyDatas[1]))) {
            return false
        }
        return true
    }

    /***
     * 效验开门结果
     */
    fun checkOpenResult(replyDatas: String): Int {
        return if (replyDatas.startsWith("2A")) 0 else -1
    }

    /*****
     * 查询单个箱子状态
     * @return 0: C1, 1: C0, -1: 其他
     */
    fun checkResult(replyDatas: String): Int {
        if (replyDatas.length < 12) {
            return -1
        }
        if (replyDatas.startsWith("3A")) {
            // The length of at least 12 guarantees indexes 8 and 9 exist.
            return when (String(charArrayOf(replyDatas[8], replyDatas[9]))) {
                "C1" -> 0
                "C0" -> 1
                else -> -1
            }
        }
        return -1
    }

    /***
     * 箱格状态   81
     */
    fun deskBoxStatus(replyDatas: String): String {
        // Replies shorter than two characters are rejected before indexing.
        if (replyDatas.length < 2) {
            return "-1"
        }
        if ("81" != String(charArrayOf(replyDatas[0], replyDatas[1]))) {
            return "-1"
        }
        // A valid reply is returned whole, so callers must compare against "-1" to detect
        // rejection.
        return replyDatas
    }
}
