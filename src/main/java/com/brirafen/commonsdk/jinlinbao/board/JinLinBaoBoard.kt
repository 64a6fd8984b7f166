/*
 * Implements the board interface on a serial port and hands command framing and reply handling to
 * JinLinBaoBoardIo. openBoardDevice must succeed first. Until then ioProtocol is null, so the box
 * calls return -3 and the desk query returns "-3". Reopening closes any earlier port before
 * building a new one.
 */
package com.brirafen.commonsdk.jinlinbao.board

import com.brirafen.commonsdk.jinlinbao.api.IJinLinBaoBoard
import com.solbelix.devices.serialport.IOReadSeriaPort
import java.io.File

class JinLinBaoBoard : IJinLinBaoBoard {

    private var iOReadSeriaPort: IOReadSeriaPort? = null
    private var ioProtocol: JinLinBaoBoardIo? = null
    /**
     * Set only by a successful open. closeAndReleaseBoard leaves it true, but isDeviceOpened also
     * needs ioProtocol, which close clears.
     */
    private var isDevOpened = false

    override fun isDeviceOpened(): Boolean {
        return isDevOpened && ioProtocol != null
    }

    override fun openBoardDevice(comPath: String): Int {
        return try {
            iOReadSeriaPort?.closeDevice()
            this.iOReadSeriaPort = null
            this.ioProtocol = null
            this.iOReadSeriaPort = IOReadSeriaPort(File(comPath), 115200, 0, 8, 1, 78)
            this.ioProtocol = JinLinBaoBoardIo(iOReadSeriaPort)
            this.isDevOpened = true
            0
        } catch (e: Exception) {
            e.printStackTrace()
            this.isDevOpened = false
            1
        }
    }

    override fun closeAndReleaseBoard() {
        iOReadSeriaPort?.closeDevice()
        ioProtocol = null
    }

    override fun openBox(deskNo: Int, deskBox: Int): Int {
        val resultInt: Int
        if (ioProtocol == null) {
            resultInt = -3
        } else {
            val result = ioProtocol!!.openBox(deskNo, deskBox)
            // Both branches return the protocol's code unchanged, so -3 from this method can mean
            // either that no port was opened or that no reply arrived.
            if (result >= 0) {
                return result
            }
            resultInt = result
        }
        return resultInt
    }

    override fun checkBoxStatus(deskNo: Int, deskBox: Int): Int {
        val resultInt: Int
        if (ioProtocol == null) {
            resultInt = -3
        } else {
            val result = ioProtocol!!.checkBox(deskNo, deskBox)
            if (result >= 0) {
                return result
            }
            resultInt = result
        }
        return resultInt
    }

    override fun checkDeskAllBoxStatus(deskNo: Int): String {
        // A null result from the protocol also becomes "-3".
        return ioProtocol?.batchCheckBoxStatus(deskNo) ?: "-3"
    }

    override fun boardVersion(deskNo: Int) {

    }


}
