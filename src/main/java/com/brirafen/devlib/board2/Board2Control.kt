/*
 * Drives a serial-port board through Board2IOProtocol. openBoardDevice opens the port at comPath
 * and builds the protocol on it, and each command method then delegates to that protocol. When no
 * protocol exists, because the device was never opened, opening failed or it was closed, the
 * methods return -3 or "-3" without touching the port. Opening must therefore come before any
 * command.
 */
package com.brirafen.devlib.board2

import android.content.Context

import com.solbelix.devices.serialport.IOReadSeriaPort

import java.io.File

/**
 * 协议2硬件控制
 *
 */
class Board2Control : IBoard2 {

    private var isDevOpened = false

    private var iOReadSeriaPort: IOReadSeriaPort? = null
    private var ioProtocol: Board2IOProtocol? = null

    override fun isDeviceOpened(): Boolean {
        // This also needs the protocol, so it turns false after closeAndReleaseBoard even though
        // isDevOpened stays true.
        return isDevOpened && ioProtocol != null
    }

    override fun openBoardDevice(comPath: String): Int {
        try {
            // Closes and drops any earlier port and protocol first, so a failure below leaves no
            // protocol behind and later commands return -3.
            iOReadSeriaPort?.closeDevice()
            iOReadSeriaPort = null
            ioProtocol = null

            iOReadSeriaPort = IOReadSeriaPort(File(comPath), 19200, 0, 8, 1, 78)
            ioProtocol = Board2IOProtocol(iOReadSeriaPort!!)

            isDevOpened = true

            // Returns 0 on success and 1 if the port or protocol could not be created.
            return 0
        } catch (e: Exception) {
            e.printStackTrace()

            isDevOpened = false

            return 1
        }
    }

    override fun closeAndReleaseBoard() {
        iOReadSeriaPort?.closeDevice()
        // Nulling the protocol is what makes isDeviceOpened false and makes every command fall
        // back to -3.
        ioProtocol = null
    }

    override fun deskCompileWithMatch(deskNo: Int): String {
        return ioProtocol?.deskCompileWithMatch(deskNo) ?: "-3"
    }

    override fun getBoardUid(deskNo: Int): String {
        return ioProtocol?.getBoardUid(deskNo) ?: "-3"
    }

    override fun getBoardInfo(deskNo: Int): String {
        return ioProtocol?.getBoardInfo(deskNo) ?: "-3"
    }

    override fun getBoardBinVersion(deskNo: Int): String {
        return ioProtocol?.getBoardVersionCmd(deskNo) ?: "-3"
    }

    override fun getBinCrc(deskNo: Int): String {
        return ioProtocol?.getBinCrcCmd(deskNo) ?: "-3"
    }

    override fun getUpdateReboot(deskNo: Int): String {
        return ioProtocol?.getUpdateRebootCmd(deskNo) ?: "-3"
    }

    @Throws(InterruptedException::class)
    override fun getDownloadBin(mCtx: Context, deskNo: Int): String {
        return ioProtocol?.getDownloadBinCmd(mCtx, deskNo) ?: "-3"
    }

    override fun getCleanOtaData(deskNo: Int): String {
        return ioProtocol?.getCleanOtaDataCmd(deskNo) ?: "-3"
    }

    override fun getCpuIdCmd(deskNo: Int): String {
        // Sends the same UID query as getBoardUid.
        return ioProtocol?.getBoardUid(deskNo) ?: "-3"
    }

    override fun openBox(deskNo: Int, deskBoxNo: Int): Int {
        return ioProtocol?.openBox(deskNo, deskBoxNo) ?: -3
    }

    override fun checkBoxStatus(deskNo: Int, deskBoxNo: Int): Int {
        return ioProtocol?.checkBoxStatus(deskNo, deskBoxNo) ?: -3
    }

    override fun checkDeskAllBoxStatus(deskNo: Int): String {
        return ioProtocol?.checkDeskAllBoxStatus(deskNo) ?: "-3"
    }

    override fun checkDeskBoardInfos(deskNo: Int): String {
        return "-3"
    }


    override fun openDeskLight(deskNo: Int): Int {
        return ioProtocol?.openDeskLight(deskNo) ?: -3
    }

    override fun closeDeskLight(deskNo: Int): Int {
        return ioProtocol?.closeDeskLight(deskNo) ?: -3
    }

    override fun openOrCloseAllDeskLight(isOpen: Boolean): Int {
        return ioProtocol?.openOrCloseAllDeskLight(isOpen) ?: -3
    }

    override fun openDeskBitchBox(deskNo: Int, data: IntArray): Int {
        return ioProtocol?.openDeskBitchBox(deskNo, data) ?: -3
    }
}
