/*
 * Puts a serial port and a BaiWeiBoardIo protocol object behind IBaiWeiBoard. openBoardDevice must
 * succeed first; until then, and after closeAndReleaseBoard, both box calls return -3 without
 * reaching the board.
 */
package com.brirafen.commonsdk.baiwei.board

import com.brirafen.commonsdk.baiwei.api.IBaiWeiBoard
import com.solbelix.devices.serialport.BaseIOInterface
import com.solbelix.devices.serialport.IOReadSeriaPort
import java.io.File

class BaiWeiBoard : IBaiWeiBoard {
    private var iOReadSeriaPort: IOReadSeriaPort? = null
    private var ioProtocol: BaiWeiBoardIo? = null
    private var isDevOpened = false

    /**
     * Also false after closeAndReleaseBoard, which clears ioProtocol but leaves isDevOpened set.
     */
    override fun isDeviceOpened(): Boolean = isDevOpened && ioProtocol != null

    override fun openBoardDevice(comPath: String): Int {
        try {
            // Closes any port from an earlier open before building a new one; returns 0 on success
            // and 1 if any step throws.
            iOReadSeriaPort?.closeDevice()
            iOReadSeriaPort = null
            ioProtocol = null
            iOReadSeriaPort = IOReadSeriaPort(File(comPath), 9600, 0, 8, 1, 'N'.code)
            ioProtocol = BaiWeiBoardIo(iOReadSeriaPort as BaseIOInterface)
            isDevOpened = true
            return 0
        } catch (e: Exception) {
            e.printStackTrace()
            isDevOpened = false
            return 1
        }
    }

    override fun closeAndReleaseBoard() {
        iOReadSeriaPort?.closeDevice()
        ioProtocol = null
    }

    override fun openBox(deskNo: Int, deskBoxNo: Int): Int {
        return ioProtocol?.openBox(deskNo, deskBoxNo) ?: -3
    }

    override fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int {
        return ioProtocol?.checkBoxStatus(deskNo, deskBoxNo) ?: -3
    }
}
