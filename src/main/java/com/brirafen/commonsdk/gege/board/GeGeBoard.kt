/*
 * Implements IGeGeBoard over a serial port. openBoardDevice builds an IOReadSeriaPort and a
 * GeGeBoardIo on it, and the box calls forward to that GeGeBoardIo. Until that succeeds, the box
 * calls return -3, or "-3" for the desk check.
 */
package com.brirafen.commonsdk.gege.board

import com.brirafen.commonsdk.gege.api.IGeGeBoard
import com.solbelix.devices.serialport.IOReadSeriaPort

import java.io.File

class GeGeBoard : IGeGeBoard {
    private var isDevOpened = false
    private var iOReadSeriaPort: IOReadSeriaPort? = null

    private var ioProtocol: GeGeBoardIo? = null

    /**
     * @return 设备打开状态
     */
    override fun isDeviceOpened(): Boolean {
        return isDevOpened && ioProtocol != null
    }

    /**
     * 打开串口连接
     */
    override fun openBoardDevice(comPath: String): Int {
        try {
            // Any earlier port is closed first, so reopening with another path does not leave the
            // old one open.
            iOReadSeriaPort?.let { it.closeDevice(); }
            iOReadSeriaPort = null
            ioProtocol = null
            val file = File(comPath)
            iOReadSeriaPort = IOReadSeriaPort(file, 4800, 0, 8, 1, 78)
            ioProtocol = GeGeBoardIo(iOReadSeriaPort)
            isDevOpened = true
            return 0
        } catch (e: Exception) {
            // Both failure points leave ioProtocol null, so the box calls keep returning -3.
            e.printStackTrace()
            isDevOpened = false
            return 1
        }
    }

    /**
     * 关闭串口连接
     */
    override fun closeAndReleaseBoard() {
        // isDevOpened stays true, but isDeviceOpened still reports false because ioProtocol
        // becomes null.
        iOReadSeriaPort?.closeDevice()
        ioProtocol = null
    }

    /**
     * 开门，-3 设备未打开或无应答
     */
    override fun openBox(deskNo: Int, deskBoxNo: Int): Int {
        return ioProtocol?.openBox(deskNo, deskBoxNo) ?: -3
    }

    /**
     * 检测门状态
     */
    override fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int {
        return ioProtocol?.checkBoxStatus(deskNo, deskBoxNo) ?: -3
    }

    /**
     * 检测整个副柜状态
     */
    override fun checkDeskAllBoxStatus(deskNo: Int): String {
        return ioProtocol?.checkDeskAllBoxStatus(deskNo) ?: "-3"
    }
}
