/*
 * Drives a serial-attached desk board through BaseIOInterface. Each public operation builds a hex
 * frame with FuRenCmdUtils, sends it after clearing the input buffer, and reads one reply, which
 * recv finds by its 0xAA head byte and sizes from its length byte. Replies are turned back into
 * hex and passed through FuRenCmdUtils.checkCRC. Switch-type commands succeed only when the
 * checked reply equals the sent frame, while status queries decode box bits and retry once. Every
 * call runs send-then-receive on the one shared ioTool with no locking, and a null ioTool makes
 * every call time out with no reply.
 */
package com.brirafen.commonsdk.furen.board

import com.brirafen.devlib.board.BoardUtils
import com.brirafen.devlib.board.DataConvertUtil
import com.solbelix.devices.serialport.BaseIOInterface

/**
 * 佛人的板子实现
 */
class FrBoardIo(var ioTool: BaseIOInterface?) {

    /**
     * Timeout in milliseconds for one whole reply. The header search and the read of the remaining
     * bytes both measure from the same start time.
     */
    private val defaultTimeOut: Long = 500

    companion object {
        /**
         * The single 0xAA byte that starts every frame, both those built by FuRenCmdUtils.getCmd
         * and the board's replies.
         */
        val HEAD: ByteArray = DataConvertUtil.hexToByteArr("AA")
    }

    private fun send(data: ByteArray) {
        // Clearing stale bytes first means the following recv sees only the reply to this frame.
        ioTool?.clearBuffer()
        ioTool?.sendData(data, data.size)
    }

    private fun recv(timeout: Long): ByteArray?{
        return recv(HEAD, timeout)
    }

    /**
     * filterBytes 要过滤的字节内容
     */
    private fun recv(filterBytes:ByteArray, timeout: Long): ByteArray?{
        var filterFound = false
        // Both buffers hold 30 bytes, the largest reply this reader can collect.
        var recvBuff = ByteArray(30)
        var tmpBuff = ByteArray(30)
        val startTime = System.currentTimeMillis()
        var index = -1
        var recved = 0
        // Stays -1 until the length byte has been read.
        var expectRecvLen = -1
        while (System.currentTimeMillis() - startTime < timeout){
            val recvTmp = ioTool?.recvData(recvBuff, recved) ?: 0
            if (recvTmp <= 0) {
                try {
                    Thread.sleep(50)
                } catch (e: InterruptedException) {
                    // 忽略中断，继续等待
                }
                continue
            }
            recved += recvTmp
            // 找到数据包头部
            if (!filterFound && recved > 1){
                // The scan starts only once two bytes are present. When no head is found, only one
                // leading byte is dropped per pass, so junk ahead of the head is used up one byte
                // per received chunk.
                index = BoardUtils.checkIndexOf(recvBuff, filterBytes)
                if (index < 0) {
                    // 没找到，所有的数据位置向前移动一个字节
                    System.arraycopy(recvBuff, 1, recvBuff, 0, recved - 1)
                    recved -= 1
                }else{
                    recved -= index
                    System.arraycopy(recvBuff, index, tmpBuff, 0, recved)
                    // After the bytes before the head are cut off, recvBuff and tmpBuff refer to
                    // the same array, so the length phase below keeps reading into tmpBuff without
                    // losing what was already received.
                    recvBuff = tmpBuff
                    filterFound = true
                }
            }
            // 找到数据包后，解析长度
            if (filterFound && index >= 0 && recved > filterBytes.size + 1){
                // The length byte follows the desk byte and counts all but the head and tail, so the
                // total is its value plus 2; 0x09 means 11 bytes.
                val len = DataConvertUtil.byte2Hex(recvBuff[filterBytes.size + 1])
                expectRecvLen = len.toInt(16) + 2
                // Leaves the search loop as soon as the length is known; the second loop reads the
                // rest under the same deadline.
                break
            }
        }
        if (recved == 0){
            // 没读到数据
            return null
        }
        // 确定总长度，重新读取有效长度
        if (recved >= 3 && filterFound){
            // Example: an 8-byte open-box echo whose first chunk held 4 bytes leaves restLen at 4.
            var restLen = expectRecvLen - recved
            while (System.currentTimeMillis() - startTime < timeout && restLen > 0){
                val recvTmp = ioTool?.recvData(tmpBuff, recved) ?: 0
                if (recvTmp <= 0){
                    try {
                        Thread.sleep(50)
                    } catch (e: InterruptedException) {
                        // 忽略中断，继续等待
                    }
                    continue
                }
                recved += recvTmp
                // A chunk carrying bytes past the frame drives restLen below zero, which also
                // fails the restLen != 0 test.
                restLen -= recvTmp
            }
            // On a short or overlong read the whole 30-byte tmpBuff goes back, and callers rely on
            // checkCRC, which reads only as many bytes as the length byte declares.
            if (restLen != 0){
                // 长度不符，直接返回整个缓冲区
                return tmpBuff
            }
            // 返回预期长度数据
            val tmp = ByteArray(recved)
            System.arraycopy(tmpBuff, 0, tmp, 0, recved)
            return tmp
        }else{
            // 没有找到包头或数据不足,直接返回接收的数据
            if (recved in 1..30){
                // Reached when the head never appeared or too few bytes followed it. The raw bytes
                // are still returned, and checkCRC rejects them unless they start with AA.
                val tmp = ByteArray(recved)
                System.arraycopy(recvBuff, 0, tmp, 0, recved)
                recvBuff = tmp
            }
            return recvBuff
        }
    }

    /**
     * 打开柜门
     * @param deskNo int          桌子号
     * @param deskBoxNo int       柜门号，1-24
     * @return int                0:打开成功，1:打开失败，-3:通信故障
     */
    fun openBox(deskNo: Int, deskBoxNo: Int): Int {
        // Frame for command 0x50 with the zero-based box index, so box 1 is sent as 00 and box 24
        // as 17.
        val cmd = FuRenCmdUtils.getCmd(
            FuRenCmdUtils.getHexAddress(deskNo),
            "50",
            FuRenCmdUtils.getHexAddress(deskBoxNo - 1)
        )
        val sendDatas = DataConvertUtil.hexToByteArr(cmd)
        //发送开门指令
        send(sendDatas)
        val readDatas = recv(defaultTimeOut)
        var ret = -3
        if (null != readDatas && readDatas.isNotEmpty()){
            val replyDatas = DataConvertUtil.byteArrToHex(readDatas)
            val temp = FuRenCmdUtils.checkCRC(replyDatas)
            // The board acknowledges by echoing the command frame. Only a CRC-valid exact echo
            // leads to the status query, whose result becomes the return value.
            if (temp == cmd){
                ret = checkBoxStatus(deskNo, deskBoxNo)
            }
        }
        return ret
    }

    /**
     * 查询柜门状态
     * @param deskNo  int 桌子号
     * @param deskBoxNo int 柜门号，1-24
     * @return int 0-柜门关，1-柜门开，-1-数据解析失败，-3-通信故障
     */
    fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int {
        val hexDeskNO = FuRenCmdUtils.getHexAddress(deskNo)
        // The 0x51 query has no data byte, so it is a 7-byte frame with length 05.
        val cmd = FuRenCmdUtils.getCmd(hexDeskNO, "51")
        val sendDatas = DataConvertUtil.hexToByteArr(cmd)
        //发送查询指令
        send(sendDatas)
        val readDatas = recv(defaultTimeOut)
        var ret: Int
        if (null == readDatas || readDatas.isEmpty()) {
            ret = -3
        } else {
            val replyDatas = DataConvertUtil.byteArrToHex(readDatas)
            val temp = FuRenCmdUtils.checkCRC(replyDatas)
            // A failed CRC or frame check gives an empty string here, which parseBoxCheckResult
            // turns into -1.
            ret = FuRenCmdUtils.parseBoxCheckResult(deskNo, deskBoxNo, temp)
            // Any nonzero result, whether a parse failure (-1) or the other box state (1), sends
            // the same query exactly once more. If that repeat gets no reply, the first result is
            // kept.
            if (ret != 0) {
                val sendData = DataConvertUtil.hexToByteArr(cmd)
                //再次发送查询指令
                send(sendData)
                val readData = recv(defaultTimeOut)
                if (null == readData || readData.isEmpty()) {
                    return ret
                }
                val replyData = DataConvertUtil.byteArrToHex(readData)
                val temp2 = FuRenCmdUtils.checkCRC(replyData)
                ret = FuRenCmdUtils.parseBoxCheckResult(deskNo, deskBoxNo, temp2)
            }
        }
        return ret
    }

    /**
     * 查询桌子上所有柜 的状态
     * @param deskNo int 桌子号
     * @return String ret[n-1]='0',代表柜n开，ret[n-1]='1',代表柜n关
     * "-1", 数据解析失败
     * "-3", 通讯故障
     */
    fun checkDeskAllBoxStatus(deskNo: Int): String {
        val hexDeskNO = FuRenCmdUtils.getHexAddress(deskNo)
        val cmd = FuRenCmdUtils.getCmd(hexDeskNO, "51")
        val sendDatas = DataConvertUtil.hexToByteArr(cmd)
        //发送查询指令
        send(sendDatas)
        val readDatas = recv(defaultTimeOut)
        var ret: String
        if (null == readDatas || readDatas.isEmpty()) {
            ret = "-3"
        } else {
            val replyDatas = DataConvertUtil.byteArrToHex(readDatas)
            val temp = FuRenCmdUtils.checkCRC(replyDatas)
            ret = FuRenCmdUtils.parseDeskCheckResult(deskNo, temp)
            // Only a parse failure is retried here, since any other string is a full bitmap.
            if (ret == "-1") {
                val sendData = DataConvertUtil.hexToByteArr(cmd)
                //再次发送查询指令
                send(sendData)
                val readData = recv(defaultTimeOut)
                if (null == readData || readData.isEmpty()) {
                    return ret
                }
                val replyData = DataConvertUtil.byteArrToHex(readData)
                val temp2 = FuRenCmdUtils.checkCRC(replyData)
                ret = FuRenCmdUtils.parseDeskCheckResult(deskNo, temp2)
            }
        }
        return ret
    }

    /**
     *  开关一个桌子上的灯
     * isOpen 开关照明指令, true打开灯 false关闭灯 , deskNo 指定桌子号
     * return 0-成功，1-无回复或数据校验失败，-3-桌子号无效
     */
    fun openOcCloseDeskLight(
        isOpen: Boolean,
        deskNo: Int
    ): Int {
        // Desk 0 passes this check and is sent as address 00.
        if (deskNo < 0) return -3
        val cmd = FuRenCmdUtils.getCmd(
            FuRenCmdUtils.getHexAddress(deskNo),
            "52",
            FuRenCmdUtils.getHexAddress(if (isOpen) 1 else 0)
        )
        val sendData = DataConvertUtil.hexToByteArr(cmd)
        send(sendData)
        val readData = recv(defaultTimeOut)
        if (readData == null)
            return 1
        if (readData.isEmpty())
            return 1
        val replyData = DataConvertUtil.byteArrToHex(readData)
        var temp = FuRenCmdUtils.checkCRC(replyData)
        // Success needs a CRC-valid exact echo of the sent frame.
        if (temp != cmd)
            return 1
        return 0
    }

    /**
     * 开灭所有桌子的灯，从1号桌开始依次操作，直到某个桌子没有正确回复
     * @param isOpen 打开，关闭
     */
    fun openOrCloseAllDeskLight(isOpen: Boolean): Int {
        var ret = 0
        var i = 1
        // The loop stops at the first desk that returns nonzero, so only desks numbered without
        // gaps from 1 are reached. The 100 ms pause comes only after a successful desk.
        while (ret == 0) {
            ret = openOcCloseDeskLight(isOpen, i++)
            if (ret == 0) {
                try {
                    Thread.sleep(100)
                } catch (e: InterruptedException) {
                    // 忽略中断，继续下一个桌子
                }
            }
        }
        // Returns 0 no matter which desk ended the loop.
        return 0
    }

    /**
     * 打开或关闭一个桌子上的风扇
     * @param deskNo 桌子号,从1开始
     * @param isOpen 打开，关闭
     */
    fun openOrCloseFan(deskNo: Int, isOpen: Boolean): Int {
        // Command 0x53 with 01 for on and 00 for off; unlike the light command, deskNo is not
        // range-checked here.
        val cmd = FuRenCmdUtils.getCmd(
            FuRenCmdUtils.getHexAddress(deskNo),
            "53",
            FuRenCmdUtils.getHexAddress(if (isOpen) 1 else 0)
        )
        val sendData = DataConvertUtil.hexToByteArr(cmd)
        send(sendData)
        val readData = recv(defaultTimeOut)
        if (readData == null) {
            return 1
        }
        if (readData.isEmpty()) {
            return 1
        }
        val replyData = DataConvertUtil.byteArrToHex(readData)
        val temp = FuRenCmdUtils.checkCRC(replyData)
        return if (temp != cmd) 1 else 0
    }
}
