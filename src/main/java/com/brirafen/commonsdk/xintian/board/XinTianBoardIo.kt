/*
 * Builds the single-box open frame, logs it as sent and writes it to the serial interface,
 * clearing its buffer first.
 */
package com.brirafen.commonsdk.xintian.board

import com.brirafen.devlib.board.DataConvertUtil
import com.file.FileCmdLogTxt
import com.solbelix.devices.serialport.BaseIOInterface

class XinTianBoardIo(var ioTool: BaseIOInterface?) {


    /**
     * 向串口发送数据
     * @param sendData 需要发送的数据
     */
    private fun send(sendData: ByteArray) {
        // Drops buffered input before each write.
        ioTool?.clearBuffer()
        ioTool?.sendData(sendData, sendData.size)
    }


    /**
     * 开箱指令
     */
    fun openBox(deskNo: Int, deskBoxNo: Int) {
        //单个格口开
        val cmdStr = "737461728a" + getHexAdress(deskNo) + getHexAdress(deskBoxNo) + "11" + getHexAdress((0x8a xor deskNo) xor deskBoxNo xor 0x11) + "656e646f"
        // The byte before the trailer is the XOR of 0x8a, desk, box and 0x11; desk 1, box 2 gives
        // 0x98.
        fileCmd("单个格口开", cmdStr)
        val send: ByteArray = DataConvertUtil.hexToByteArr(cmdStr)
        send(send)
    }


    private fun fileCmd(cmdType: String, cmd: String) {
        FileCmdLogTxt.writeLogFile(FileCmdLogTxt.getCmdInfo(0, cmdType, cmd))
    }

    private fun fileRecvCmd(cmdType: String, cmd: String) {
        FileCmdLogTxt.writeLogFile(FileCmdLogTxt.getCmdInfo(1, cmdType, cmd))
    }


    /**
     * Pads 0 to 15 to two hex digits; 16 to 255 already give two.
     */
    private fun getHexAdress(adress: Int): String {
        return if (adress <= 15) {
            "0" + Integer.toHexString(adress)
        } else {
            Integer.toHexString(adress)
        }
    }


}
