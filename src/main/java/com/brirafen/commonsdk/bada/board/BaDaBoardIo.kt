/*
 * Builds fixed-layout hex commands for the board and logs each one through FileCmdLogTxt. It then
 * converts the command to bytes with DataConvertUtil and writes it through ioTool. If ioTool is
 * null, nothing is sent.
 */
package com.brirafen.commonsdk.bada.board

import com.brirafen.devlib.board.DataConvertUtil
import com.file.FileCmdLogTxt
import com.solbelix.devices.serialport.BaseIOInterface

/**
 * 格口板数据
 */
class BaDaBoardIo(var ioTool: BaseIOInterface?) {

    private fun send(data: ByteArray) {
        ioTool?.clearBuffer()
        ioTool?.sendData(data, data.size)
    }

    /**
     * 开指定格口
     */
    fun openBox(deskNo: Int, deskBoxNo: Int) {
        //格口编号
        val singleCellNO = deskNo + 162 - 1 + deskBoxNo - 1
        //校验位
        val xbOrReserve = (255 - singleCellNO + 255) % 255
        // Example: deskNo 1 and deskBoxNo 1 give singleCellNO 162 and check (255 - 162 + 255) %
        // 255 = 93, so cmd is a100010000005d00.
        val cmd =
                getHexAdress(deskNo + 161 - 1) + getHexAdress(deskBoxNo - 1) + "01000000" + getHexAdress(
                        xbOrReserve
                ) + "00"
        fileCmd("单个格口开", cmd)
        val finalCmd = DataConvertUtil.hexToByteArr(
                cmd
        )
        send(finalCmd)
    }

    private fun fileCmd(cmdType: String, cmd: String) {
        FileCmdLogTxt.writeLogFile(FileCmdLogTxt.getCmdInfo(0, cmdType, cmd))
    }

    private fun fileRecvCmd(cmdType: String, cmd: String) {
        FileCmdLogTxt.writeLogFile(FileCmdLogTxt.getCmdInfo(1, cmdType, cmd))
    }

    /**
     * Pads values 0 to 15 with a leading zero so each field below 256 is two hex digits.
     */
    private fun getHexAdress(adress: Int): String {
        return if (adress <= 15) {
            "0" + Integer.toHexString(adress)
        } else Integer.toHexString(adress)
    }
}
