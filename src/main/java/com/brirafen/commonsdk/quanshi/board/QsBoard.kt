/*
 * Adapts IQsBoard onto a serial port. openBoardDevice builds an IOReadSeriaPort and wraps it in a
 * QsBoardIo, and every other operation forwards to that QsBoardIo. Until openBoardDevice succeeds,
 * and after closeAndReleaseBoard, operations return -3 or "-3". QsBoardIo returns the same code
 * when no reply arrives, so callers cannot tell the two cases apart.
 */
package com.brirafen.commonsdk.quanshi.board

import com.brirafen.commonsdk.quanshi.api.IQsBoard
import com.solbelix.devices.serialport.IOReadSeriaPort
import java.io.File

class QsBoard : IQsBoard {

    private var ioReadSeriaPort: IOReadSeriaPort? = null

    private var ioProtocol: QsBoardIo? = null

    private var isDevOpened = false

    /**
     * Both conditions are needed: closeAndReleaseBoard only nulls ioProtocol, and that alone makes
     * this return false.
     */
    override fun isDeviceOpened(): Boolean {
        return isDevOpened && ioProtocol != null
    }

    /**
     * Returns 0 on success and 1 when building the port or protocol throws. Any earlier port is
     * closed and dropped first, so a second call replaces the old port rather than adding one.
     */
    override fun openBoardDevice(comPath: String): Int {
        try {
            ioReadSeriaPort?.closeDevice()
            ioReadSeriaPort = null
            ioProtocol = null
            ioReadSeriaPort = IOReadSeriaPort(File(comPath), 9600, 0, 8, 1, 78)
            ioProtocol = QsBoardIo(ioReadSeriaPort)
            isDevOpened = true
            return 0
        } catch (ex: Exception) {
            ex.printStackTrace()
            isDevOpened = false
            return 1
        }
    }

    /**
     * After this, every operation returns -3 until openBoardDevice runs again.
     */
    override fun closeAndReleaseBoard() {
        ioReadSeriaPort?.closeDevice()
        ioProtocol = null
    }

    override fun batchOpenBox(deskNo: Int): Int {
        if (ioProtocol == null) {
            return -3;
        }
        return ioProtocol!!.batchOpenBox(deskNo);

    }

    override fun openBox(deskNo: Int, deskBoxNo: Int): Int {
        if (ioProtocol == null) {
            return -3;
        }
        return ioProtocol!!.openBox(deskNo, deskBoxNo);
    }

    override fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int {
        if (ioProtocol == null) {
            return -3;
        }
        return ioProtocol!!.checkBox(deskNo, deskBoxNo);
    }

    override fun checkDeskAllBoxStatus(deskNo: Int): String {
        return ioProtocol?.batchCheckBoxStatus(deskNo) ?: "-3"
    }

    override fun openBoxOther(deskNo: Int, deskBoxNo: Int): Int {
        if (ioProtocol == null) {
            return -3;
        }
        return ioProtocol!!.openBoxOther(deskNo, deskBoxNo)
    }

    override fun checkBoxOther(deskNo: Int, deskBoxNo: Int): Int {
        if (ioProtocol == null) {
            return -3;
        }
        return ioProtocol!!.checkBoxOther(deskNo, deskBoxNo)
    }

    override fun checkDeskAllBoxStatusOther(deskNo: Int): String {
        return ioProtocol?.batchCheckBoxStatusOther(deskNo) ?: "-3"
    }
}
