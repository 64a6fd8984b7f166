/*
 * Maps each IHxBoard call onto an HxBoardIo built over an IOReadSeriaPort opened on the given
 * serial path. openBoardDevice has to succeed first; until then, or after closeAndReleaseBoard,
 * the delegating methods return -3 or an empty string without sending anything.
 */
package com.brirafen.commonsdk.haixin.board

import com.brirafen.commonsdk.haixin.api.IHxBoard
import com.solbelix.devices.serialport.BaseIOInterface
import com.solbelix.devices.serialport.IOReadSeriaPort
import java.io.File

class HxBoard : IHxBoard {
    private var iOReadSeriaPort: IOReadSeriaPort? = null
    private var isDevOpened = false
    private var ioProtocol: HxBoardIo? = null

    //是否已经打开设备
    override fun isDeviceOpened(): Boolean {
        // Both checks are needed because closeAndReleaseBoard clears ioProtocol but leaves
        // isDevOpened true.
        return isDevOpened && ioProtocol != null
    }

    /**
     * Any earlier port is closed first, so a second call replaces it; returns 0 on success, or 1
     * with both fields left null if opening throws.
     */
    override fun openBoardDevice(comPath: String): Int {
        try {
            iOReadSeriaPort?.closeDevice()
            iOReadSeriaPort = null
            ioProtocol = null
            iOReadSeriaPort = IOReadSeriaPort(File(comPath),
                    9600, 0,
                    8, 1,
                    78)
            ioProtocol = HxBoardIo(iOReadSeriaPort as BaseIOInterface)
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

    override fun openBox(deskNo: Int, deskBoxNo: Int): Int {
        // HxBoardIo also returns -3 when the board does not answer, so this value cannot tell an
        // unopened board from a silent one.
        return ioProtocol?.openBox(deskNo, deskBoxNo) ?: -3
    }

    override fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int {
        return ioProtocol?.checkBoxStatus(deskNo, deskBoxNo) ?: -3
    }

    override fun checkDeskAllBoxStatus(deskNo: Int): String {
        return ioProtocol?.checkDeskAllBoxStatus(deskNo) ?: ""
    }

    override fun openOcCloseDeskLight(isOpen: Boolean, deskNo: Int): Int {
        return ioProtocol?.openOcCloseDeskLight(isOpen, deskNo) ?: -3
    }

    override fun openOrCloseAllDeskLight(isOpen: Boolean): Int {
        return ioProtocol?.openOrCloseAllDeskLight(isOpen) ?: -3
    }

    override fun openOrCloseAFan(deskNo: Int, isOpen: Boolean): Int {
        return ioProtocol?.openOrCloseAFan(deskNo, isOpen) ?: -3
    }

    override fun openOrCloseBFan(deskNo: Int, isOpen: Boolean): Int {
        return ioProtocol?.openOrCloseBFan(deskNo, isOpen) ?: -3
    }

    override fun getBoardUid(deskNo: Int): String {
        return ""
    }

}
