/*
 * Adapts the serial protocol in TgBoardIo to ITgBoard. openBoardDevice creates the port and the
 * TgBoardIo that wraps it, and every command then delegates to that wrapper. While the wrapper is
 * null (before opening, after a failed open or after closeAndReleaseBoard), integer calls return
 * -3 and string calls return an empty string.
 */
package com.brirafen.commonsdk.tage.board

import com.brirafen.commonsdk.tage.api.ITgBoard
import com.solbelix.devices.serialport.IOReadSeriaPort

import java.io.File

class TgBoard : ITgBoard {
    private var ioProtocol: TgBoardIo? = null
    private var iOReadSeriaPort: IOReadSeriaPort? = null

    private var isDevOpened:Boolean = false

    override fun isDeviceOpened(): Boolean {
        // Both checks are needed because closeAndReleaseBoard clears ioProtocol but leaves
        // isDevOpened true.
        return isDevOpened && ioProtocol!=null
    }

    override fun openBoardDevice(comPath: String): Int {
        return try {
            // Reopening closes any previous port first. Both fields are cleared before the new
            // port is built, so a constructor that throws leaves them null.
            if (iOReadSeriaPort != null) {
                iOReadSeriaPort!!.closeDevice()
            }
            iOReadSeriaPort = null
            ioProtocol = null
            iOReadSeriaPort =
                    IOReadSeriaPort(File(comPath), 4800, 0, 8, 1, 'N'.code)
            ioProtocol = TgBoardIo(iOReadSeriaPort)
            isDevOpened = true
            0
        } catch (e: Exception) {
            e.printStackTrace()
            isDevOpened = false
            1
        }
    }

    override fun closeAndReleaseBoard() {
        if (iOReadSeriaPort != null) {
            iOReadSeriaPort!!.closeDevice()
        }
        ioProtocol = null
    }

    override fun getBoardUid(deskNo: Int): String {
        var boardUid = ""
        if (ioProtocol != null) {
            // TgBoardIo builds the UID from the desk number alone, e.g. desk 2 gives "Tg2"; a null
            // result becomes an empty string.
            val uid = ioProtocol!!.getBoardUid(deskNo)
            if (uid != null) {
                boardUid = uid
            }
        }
        return boardUid
    }

    override fun openBox(deskNo: Int, deskBoxNo: Int): Int {
        return if (ioProtocol != null) {
            ioProtocol!!.openBox(deskNo, deskBoxNo)
        } else -3
    }

    override fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int {
        return if (ioProtocol != null) {
            ioProtocol!!.checkBoxStatus(deskNo, deskBoxNo)
        } else
            -3
    }

    override fun checkDeskAllBoxStatus(deskNo: Int): String {
        var result = ""
        if (ioProtocol != null) {
            val status = ioProtocol!!.checkDeskAllBoxStatus(deskNo)
            if (status != null) {
                result = status
            }
        }
        return result
    }

    override fun openOcCloseDeskLight(isOpen: Boolean, deskNo: Int): Int {
        return if (ioProtocol != null) {
            ioProtocol!!.openOcCloseDeskLight(isOpen, deskNo)
        } else -3
    }

    override fun openOrCloseAllDeskLight(isOpen: Boolean): Int {
        return if (ioProtocol != null) {
            ioProtocol!!.openOrCloseAllDeskLight(isOpen)
        } else -3
    }
}
