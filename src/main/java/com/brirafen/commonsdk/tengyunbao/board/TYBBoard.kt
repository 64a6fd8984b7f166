/*
 * Wraps one serial-port connection to the board behind the ITYBBoard calls: openBoardDevice builds
 * the port and a TYBBoardIo over it, and openBox and checkBoxStatus forward to that TYBBoardIo,
 * returning -3 until a device has been opened.
 */
package com.brirafen.commonsdk.tengyunbao.board

import com.brirafen.commonsdk.tengyunbao.api.ITYBBoard
import com.solbelix.devices.serialport.IOReadSeriaPort
import java.io.File

class TYBBoard : ITYBBoard {
    override fun isDeviceOpened(): Boolean {
        return isDevOpened && null != ioProtocol
    }

    override fun openBoardDevice(comPath: String): Int {
        try {
            // Any earlier port is closed before a new one is built, and both fields are cleared
            // first, so a failing constructor leaves no earlier protocol object in place.
            ioReadSeriaPort?.closeDevice()
            ioReadSeriaPort = null
            ioProtocol = null
            ioReadSeriaPort = IOReadSeriaPort(File(comPath), 9600, 0, 8, 1, 78)
            ioProtocol = TYBBoardIo(ioReadSeriaPort)
            isDevOpened = true
            return 0
        } catch (e: Exception) {
            e.printStackTrace()
            isDevOpened = false
            return 1
        }
    }

    override fun closeAndReleaseBoard() {
        ioReadSeriaPort?.closeDevice()
        // Clearing ioProtocol makes isDeviceOpened report false and later box calls return -3,
        // even though isDevOpened stays true.
        ioProtocol = null
    }

    override fun openBox(deskNo: Int, deskBoxNo: Int): Int {
        if (ioProtocol == null) return -3
        return ioProtocol!!.openBox(deskNo, deskBoxNo)
    }

    override fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int {
        if (ioProtocol == null) return -3
        return ioProtocol!!.checkBoxStatus(deskNo, deskBoxNo)
    }

    private var ioReadSeriaPort: IOReadSeriaPort? = null
    private var ioProtocol: TYBBoardIo? = null
    private var isDevOpened = false
}
