/*
 * Implements ILvChengBoard over a serial port. openBoardDevice builds the port and a
 * LvChengBoardIo on it, and openBox hands off to that protocol object, so openBoardDevice must
 * succeed before any box can open.
 */
package com.brirafen.commonsdk.lvcheng.board

import com.brirafen.commonsdk.lvcheng.api.ILvChengBoard
import com.solbelix.devices.serialport.IOReadSeriaPort
import java.io.File

class LvChengBoard : ILvChengBoard {

    private var iOReadSeriaPort: IOReadSeriaPort? = null

    private var ioProtocol: LvChengBoardIo? = null

    private var isDevOpened = false

    override fun isDeviceOpened(): Boolean {
        return isDevOpened && ioProtocol != null
    }

    override fun openBoardDevice(comPath: String): Int {
        try {
            // Any earlier port is closed first, so calling this again replaces the old port rather
            // than keeping both.
            iOReadSeriaPort?.closeDevice()
            iOReadSeriaPort = null
            ioProtocol = null
            iOReadSeriaPort = IOReadSeriaPort(File(comPath), 9600, 0, 8, 1, 78)
            ioProtocol = LvChengBoardIo(iOReadSeriaPort)
        } catch (ex: Exception) {
            ex.printStackTrace()
            isDevOpened = false
            return 1
        }
        isDevOpened = true
        return 0
    }


    override fun closeAndReleaseBoard() {
        iOReadSeriaPort?.closeDevice()
        // Clearing ioProtocol makes isDeviceOpened return false afterwards, and makes openBox
        // return -3.
        ioProtocol = null
    }

    override fun openBox(deskNo: Int, deskBoxNo: Int): Int {
        val ioProtocol = this.ioProtocol ?: return -3
        return ioProtocol.openBox(deskNo, deskBoxNo)
    }
}
