/*
 * Drives a box board over a serial port. openBoardDevice replaces any earlier port with a new
 * IOReadSeriaPort and wraps it in a BaDaBoardIo, which openBox then uses to send commands.
 * openBoardDevice must succeed before openBox sends anything.
 */
package com.brirafen.commonsdk.bada.board

import com.brirafen.commonsdk.bada.api.IBaDaBoard
import com.solbelix.devices.serialport.BaseIOInterface
import com.solbelix.devices.serialport.IOReadSeriaPort
import java.io.File

class BaDaBoard : IBaDaBoard {

    private var iOReadSeriaPort: IOReadSeriaPort? = null
    private var isDevOpened = false

    private var ioProtocol: BaDaBoardIo? = null

    private var board1LastDesk = 20
    private var board2LastDesk = 20
    private var doubleFaceEnable = false

    /**
     * After closeAndReleaseBoard this reports false because ioProtocol is null, even though
     * isDevOpened stays true.
     */
    override fun isDeviceOpened(): Boolean {
        return isDevOpened && ioProtocol != null
    }

    /**
     * Returns 0 on success; on any exception it returns 1, with isDevOpened false and ioProtocol
     * left null.
     */
    override fun openBoardDevice(comPath: String): Int {
        try {
            iOReadSeriaPort?.closeDevice()
            iOReadSeriaPort = null
            ioProtocol = null
            iOReadSeriaPort = IOReadSeriaPort(
                    File(comPath), 38400,
                    0, 8, 1, 78
            )
            ioProtocol = BaDaBoardIo(iOReadSeriaPort as BaseIOInterface)
            isDevOpened = true
            return 0
        } catch (e: Exception) {
            e.printStackTrace()
            isDevOpened = false
        }
        return 1
    }

    override fun closeAndReleaseBoard() {
        iOReadSeriaPort?.closeDevice()
        ioProtocol = null
    }

    /**
     * Sends the open command three times (i = 1, 2, 3), sleeping 333 ms after each; an interrupt
     * restores the flag and stops early, and the result is 0 either way.
     */
    override fun openBox(deskNo: Int, deskBoxNo: Int): Int {
        var i = 0
        do {
            i++
            ioProtocol?.openBox(deskNo, deskBoxNo)
            try {
                Thread.sleep(333)
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
                break
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } while (i <= 2)
        return 0
    }

    /**
     * Not supported here; this and openBoardDevice3 always return -3.
     */
    override fun openBoardDevice2(comPath: String): Int {
        return -3
    }

    override fun openBoardDevice3(comPath: String): Int {
        return -3
    }
}
