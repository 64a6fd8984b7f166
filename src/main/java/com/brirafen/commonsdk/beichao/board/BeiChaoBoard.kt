/*
 * Implements IBeiChaoBoard on a serial port: openBoardDevice creates the port and a BeiChaoBoardIo
 * around it, and every other command goes through that BeiChaoBoardIo. While ioProtocol is null,
 * before a successful open or after closeAndReleaseBoard, commands fall back to false or -3.
 */
package com.brirafen.commonsdk.beichao.board

import com.brirafen.commonsdk.beichao.api.IBeiChaoBoard
import com.solbelix.devices.serialport.IOReadSeriaPort
import java.io.File

class BeiChaoBoard : IBeiChaoBoard {
    private var iOReadSeriaPort: IOReadSeriaPort? = null // 设备
    private var ioProtocol: BeiChaoBoardIo? = null // 设备IO发送协议
    private var isDevOpened = false // 设备IO是否打开

    /**
     * 判断设备是否打开
     */
    override fun isDeviceOpened(): Boolean {
        return isDevOpened && ioProtocol != null
    }

    /**
     * 打开设备
     * @param comPath 串口地址
     * @return 0 成功，1 失败
     */
    override fun openBoardDevice(comPath: String): Int {
        return try {
            // Any earlier port is closed and both references are cleared first, so a failed reopen
            // leaves ioProtocol null rather than bound to the old port.
            if (iOReadSeriaPort != null) {
                iOReadSeriaPort?.closeDevice()
            }
            iOReadSeriaPort = null
            ioProtocol = null
            // The port opens with fixed line settings, 9600 among them; an exception here is
            // caught and yields 1.
            iOReadSeriaPort = IOReadSeriaPort(File(comPath), 9600, 0, 8, 1, 'N'.toInt())
            ioProtocol = BeiChaoBoardIo(iOReadSeriaPort)
            isDevOpened = true
            0
        } catch (ex: Exception) {
            ex.printStackTrace()
            isDevOpened = false
            1
        }
    }

    /**
     * 关闭所有设备
     */
    override fun closeAndReleaseBoard() {
        iOReadSeriaPort?.closeDevice()
        // Clearing ioProtocol is what makes isDeviceOpened report false and the commands fall back
        // afterwards.
        ioProtocol = null
    }

    /**
     * 握手设备，获取串口与设备是否连接
     * @param deskNo 板号
     * @return
     */
    override fun handshakeBoard(deskNo: Int): Boolean {
        return ioProtocol?.handshakeBoard(deskNo) ?: false
    }


    /**
     * 打开单个门（锁舌）
     * @param deskNo 板号
     * @param deskBoxNo 门号
     * @return 0 命令发送成功， -3 设备未打开
     */
    override fun openBox(deskNo: Int, deskBoxNo: Int): Int {
        return ioProtocol?.openBox(deskNo, deskBoxNo) ?: -3
    }


    /**
     *检测箱门状态
     * @param deskNo 板号
     * @param deskBoxNo 门号
     * @return       箱门状态，-3：表示设备未打开
     */
    override fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int {
        return ioProtocol?.checkBox(deskNo, deskBoxNo) ?: -3
    }


}
