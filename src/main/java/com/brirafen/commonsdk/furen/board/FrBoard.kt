/*
 * Drives the locker board over a serial port. openBoardDevice opens the port at a path and wraps
 * it in FrBoardIo, and every command then delegates to that FrBoardIo. Until it exists, the int
 * commands return -3 and the desk status query returns "".
 */
package com.brirafen.commonsdk.furen.board

import com.brirafen.commonsdk.furen.api.IFrBoard
import com.solbelix.devices.serialport.IOReadSeriaPort
import java.io.File

/**
 * 描述：串口格口板驱动实现
 */
class FrBoard : IFrBoard {
    private var iOReadSeriaPort: IOReadSeriaPort? = null
    private var ioProtocol: FrBoardIo? = null
    private var isDevOpened = false
    /**
     * Returns the same constant for every desk.
     */
    override fun getBoardUid(deskNo: Int): String {
        return "FuRen"
    }

    override fun isDeviceOpened(): Boolean {
        return isDevOpened && ioProtocol != null
    }

    /**
     * Any port already held is closed first, so reopening switches devices. Returns 0 on success,
     * or 1 when opening throws, which leaves isDevOpened false.
     */
    override fun openBoardDevice(comPath: String): Int {
        try {
            iOReadSeriaPort?.closeDevice()
            iOReadSeriaPort = null
            ioProtocol = null
            iOReadSeriaPort =
                IOReadSeriaPort(File(comPath), 9600, 0, 8, 1, 'N'.code)
            ioProtocol = FrBoardIo(iOReadSeriaPort)
            isDevOpened = true
        } catch (ex: Exception) {
            ex.printStackTrace()
            isDevOpened = false
            return 1
        }
        return 0
    }

    /**
     * Dropping ioProtocol makes isDeviceOpened false and sends later commands to their -3 or ""
     * fallback, even though isDevOpened stays true.
     */
    override fun closeAndReleaseBoard() {
        iOReadSeriaPort?.closeDevice()
        ioProtocol = null
    }

    override fun openBox(deskNo: Int, deskBoxNo: Int): Int {
        return if (ioProtocol == null) {
            -3
        } else ioProtocol!!.openBox(deskNo, deskBoxNo)
    }

    override fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int {
        return if (ioProtocol == null) {
            -3
        } else ioProtocol!!.checkBoxStatus(deskNo, deskBoxNo)
    }

    override fun checkDeskAllBoxStatus(deskNo: Int): String {
        // A null status from FrBoardIo is also turned into "".
        return if (ioProtocol == null) {
            ""
        } else ioProtocol!!.checkDeskAllBoxStatus(deskNo) ?: ""
    }

    override fun openOcCloseDeskLight(isOpen: Boolean, deskNo: Int): Int {
        return if (ioProtocol == null) {
            -3
        } else ioProtocol!!.openOcCloseDeskLight(isOpen, deskNo)
    }

    override fun openOrCloseAllDeskLight(isOpen: Boolean): Int {
        return if (ioProtocol == null) {
            -3
        } else ioProtocol!!.openOrCloseAllDeskLight(isOpen)
    }

    override fun openOrCloseFan(deskNo: Int, isOpen: Boolean): Int {
        return if (ioProtocol == null) {
            -3
        } else ioProtocol!!.openOrCloseFan(deskNo, isOpen)
    }
}
