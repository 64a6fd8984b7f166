/*
 * Implements IEMSBoard over a serial port. Opening builds an IOReadSeriaPort and wraps it in
 * EMSBoardIo, and each box call is passed to that wrapper. While no wrapper exists, the calls
 * return -3, or "-3" for the desk query.
 */
package com.brirafen.commonsdk.ems.board

import com.brirafen.commonsdk.ems.api.IEMSBoard
import com.solbelix.devices.serialport.IOReadSeriaPort
import java.io.File

class EMSBoard: IEMSBoard {
    private var ioProtocol: EMSBoardIo? = null
    private var iOReadSeriaPort: IOReadSeriaPort? = null
    private var isDevOpened = false

    override fun isDeviceOpened(): Boolean {
        return isDevOpened && ioProtocol != null
    }

    override fun openBoardDevice(comPath: String): Int {
        try {
            // Any port that is already open is closed first, so reopening with another path does
            // not keep the old one.
            iOReadSeriaPort?.closeDevice()
            iOReadSeriaPort = null
            ioProtocol = null
            iOReadSeriaPort = IOReadSeriaPort(File(comPath), 9600, 0, 8, 1, 78)
            ioProtocol = EMSBoardIo(iOReadSeriaPort)
            isDevOpened = true
            return 0
        }catch (e:Exception){
            e.printStackTrace()
            isDevOpened = false
            return 1
        }
    }

    override fun closeAndReleaseBoard() {
        // isDevOpened stays true here, but clearing ioProtocol makes isDeviceOpened report false
        // and makes box calls return -3.
        iOReadSeriaPort?.closeDevice()
        ioProtocol = null
    }

    override fun openBox(deskNo: Int, deskBoxNo: Int): Int {
        return ioProtocol?.openBox(deskNo, deskBoxNo) ?: -3
    }

    override fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int {
        return ioProtocol?.checkBoxStatus(deskNo, deskBoxNo)?: -3
    }

    override fun checkDeskAllBoxStatus(deskNo: Int): String {
        return ioProtocol?.checkDeskAllBoxStatus(deskNo) ?: "-3"
    }
}
