/*
 * Drives a locker board over a serial port: openBoardDevice builds the port and an XinTianBoardIo,
 * and openBox sends its command through that protocol object. Results of openBox and
 * checkBoxStatus come from the stored lockOppositeStatus flag, not from anything read back from
 * the board.
 */
package com.brirafen.commonsdk.xintian.board

import com.brirafen.commonsdk.xintian.api.IXinTianBoard
import com.solbelix.devices.serialport.IOReadSeriaPort
import java.io.File

class XinTianBoard : IXinTianBoard {

    private var iOReadSeriaPort: IOReadSeriaPort? = null
    private var ioProtocol: XinTianBoardIo? = null
    private var isDevOpened = false
    private var lockOppositeStatus = false

    override fun isDeviceOpened(): Boolean {
        // False after closeAndReleaseBoard even though isDevOpened stays true, because the
        // protocol object is cleared.
        return isDevOpened && ioProtocol != null
    }

    override fun openBoardDevice(comPath: String): Int {
        try {
            // Closes any earlier port so that reopening does not leave it open.
            iOReadSeriaPort?.closeDevice()
            iOReadSeriaPort = null
            ioProtocol = null
            iOReadSeriaPort = IOReadSeriaPort(File(comPath), 9600, 0, 8, 1, 'N'.code)
            ioProtocol = XinTianBoardIo(iOReadSeriaPort)
            isDevOpened = true
            return 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
        isDevOpened = false
        return 1
    }

    override fun closeAndReleaseBoard() {
        if (iOReadSeriaPort != null) {
            iOReadSeriaPort!!.closeDevice()
        }
        ioProtocol = null
    }


    override fun openBox(deskNo: Int, deskBoxNo: Int): Int {
        var count = 0
        // Sends the command three times (count 1, 2, 3), pausing 333 ms after each, about one
        // second in all.
        do {
            count++
            ioProtocol?.openBox(deskNo, deskBoxNo)
            try {
                Thread.sleep(1000 / 3.toLong())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } while (count <= 2)
        return if (lockOppositeStatus) 1 else 0
    }


    override fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int {
        return if (lockOppositeStatus) 1 else 0
    }

    override fun lockOppositeStatus(lockOppositeStatus: Boolean) {
        this.lockOppositeStatus = lockOppositeStatus
    }

}
