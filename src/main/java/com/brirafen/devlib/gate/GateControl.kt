/*
 * Drives one gate over a serial port. openBoardDevice opens the port and starts a GateIO receive
 * loop, and every other command is forwarded to that GateIO. Until a device is opened, or after it
 * is closed, each command returns null and a listener is dropped, because all calls go through a
 * null ioProtocol.
 */
package com.brirafen.devlib.gate

import com.brirafen.devlib.api.IGate
import com.brirafen.devlib.api.IGateAutoUploadMessageListener
import com.brirafen.devlib.bean.GateInfo
import com.solbelix.devices.serialport.IOReadSeriaPort

import java.io.File

class GateControl : IGate {
    private var ioProtocol: GateIO? = null
    private var iOReadSeriaPort: IOReadSeriaPort? = null
    private var isDevOpened: Boolean = false

    override fun isDeviceOpened(): Boolean {
        // Both checks are needed, because closeAndReleaseBoard clears ioProtocol but leaves
        // isDevOpened true.
        return isDevOpened && ioProtocol != null
    }

    override fun openBoardDevice(comPath: String): Int {
        try {
            // Any earlier port and receive loop are shut down first, so a second call replaces the
            // connection rather than adding one.
            iOReadSeriaPort?.closeDevice()
            ioProtocol?.stopReceiveMessage()
            iOReadSeriaPort = null
            ioProtocol = null
            iOReadSeriaPort = IOReadSeriaPort(File(comPath), 19200, 0, 8, 1, 'N'.code)
            ioProtocol = GateIO(iOReadSeriaPort!!)
            isDevOpened = true
            ioProtocol?.receiveThread()

            // Returns 0 on success; any exception while opening is caught below, returns 1 and
            // sets isDevOpened to false.
            return 0
        } catch (e: Exception) {
            e.printStackTrace()
            isDevOpened = false
            return 1
        }
    }

    override fun closeAndReleaseBoard() {
        iOReadSeriaPort?.closeDevice()
        ioProtocol?.stopReceiveMessage()
        ioProtocol = null
    }

    @Throws(InterruptedException::class)
    override fun getDeviceInfos(devDesk: Int?, result: ArrayList<GateInfo>): String? {
        return ioProtocol?.getDeviceInfos(devDesk, result)
    }

    @Throws(InterruptedException::class)
    override fun openDoor(devDesk: Int, isOutside: Boolean, isAlwaysOpen: Boolean): String? {
        return ioProtocol?.openDoor(devDesk, isOutside, isAlwaysOpen)
    }

    @Throws(InterruptedException::class)
    override fun closeDoor(devDesk: Int, isOutside: Boolean): String? {
        return ioProtocol?.closeDoor(devDesk, isOutside)
    }

    @Throws(InterruptedException::class)
    override fun openInfraredLightTriggerOpenDoor(devDesk: Int, isOutside: Boolean): String? {
        return ioProtocol?.openInfraredLightTriggerOpenDoor(devDesk, isOutside)
    }

    @Throws(InterruptedException::class)
    override fun closeInfraredLightTriggerOpenDoor(devDesk: Int, isOutside: Boolean): String? {
        return ioProtocol?.closeInfraredLightTriggerOpenDoor(devDesk, isOutside)
    }

    override fun setGateAutoUploadMessageListener(listener: IGateAutoUploadMessageListener?) {
        // A listener set before openBoardDevice is lost, and each open creates a new GateIO, so
        // the listener must be set again after every open.
        ioProtocol?.setGateAutoUploadMessageListener(listener)
    }

    @Throws(InterruptedException::class)
    override fun getPassCount(devDesk: Int): String? {
        return ioProtocol?.getPassCount(devDesk)
    }

    @Throws(InterruptedException::class)
    override fun clearPassCount(devDesk: Int): String? {
        return ioProtocol?.clearPassCount(devDesk)
    }

    @Throws(InterruptedException::class)
    override fun cancelIsAlwaysOpenMode(devDesk: Int): String? {
        return ioProtocol?.cancelIsAlwaysOpenMode(devDesk)
    }
}
