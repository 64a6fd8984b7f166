/*
 * Runs a scanner on a serial port and fans each scan result out to listeners stored under string
 * tags. ScanControl is itself the single listener of a ScanIOProtocol reader thread and forwards
 * every result to each stored listener. The reader runs only while listeners exist: registering
 * starts it once the device is open, removing the last tag stops it, and reopening restarts it
 * when listeners remain. receiverMap is guarded by its own monitor because results arrive on the
 * reader thread.
 */
package com.brirafen.devlib.scan

import com.brirafen.devlib.api.IScan
import com.brirafen.devlib.api.IScanListener
import com.solbelix.devices.serialport.IOReadSeriaPort

import java.io.File

class ScanControl : IScan, IScanListener {

    private var ioProtocol: ScanIOProtocol? = null
    private var isDevOpened: Boolean = false
    private var iOReadSeriaPort: IOReadSeriaPort? = null
    /**
     * Values may be null, and such entries are removed on the next scan result.
     */
    private val receiverMap = HashMap<String, IScanListener?>()
    /**
     * Tags waiting to be removed, touched only under the receiverMap lock.
     */
    private val recyclerTag = ArrayList<String>()

    override fun openScanDevice(comPath: String, baudrate: Int): Int {
        return try {
            // The old reader is stopped and joined before its port is closed.
            ioProtocol?.stopReciverThread()
            iOReadSeriaPort?.closeDevice()
            iOReadSeriaPort = null
            ioProtocol = null
            iOReadSeriaPort = IOReadSeriaPort(File(comPath), baudrate, 0, 8, 1, 78)
            if (iOReadSeriaPort != null) {
                ioProtocol = ScanIOProtocol(iOReadSeriaPort!!)
            }
            if (synchronized(receiverMap) { receiverMap.isNotEmpty() }) {
                ioProtocol?.startReciverThread(this)
            }
            isDevOpened = true
            0
        } catch (ex: Exception) {
            ex.printStackTrace()
            isDevOpened = false
            1
        }
    }

    override fun closeAndReleaseScan() {
        synchronized(receiverMap) {
            recyclerTag.clear()
            receiverMap.clear()
        }
        ioProtocol?.stopReciverThread()
        iOReadSeriaPort?.closeDevice()
        ioProtocol = null
    }

    override fun registerReceiver(tag: String, mListener: IScanListener, timeoutMills: Long) {
        if (ioProtocol != null) {
            // Without an open protocol the listener is only stored. openScanDevice starts the
            // reader when listeners are stored.
            if (!ioProtocol!!.isReciveing()) {
                ioProtocol?.startReciverThread(this)
            }
        }
        synchronized(receiverMap) {
            // A repeated tag replaces the earlier listener.
            receiverMap[tag] = mListener
        }
    }

    override fun unRegisterReceiver(tag: String) {
        val isEmpty = synchronized(receiverMap) {
            // Removing an unknown tag still stops the reader when the map is empty.
            receiverMap.remove(tag)
            receiverMap.isEmpty()
        }
        if (isEmpty) {
            ioProtocol?.stopReciverThread()
        }
    }

    /**
     * Always returns 0, and sends nothing while no protocol is open.
     */
    override fun openScanLight(): Int {
        ioProtocol?.openOrCloseLight(true)
        return 0
    }

    override fun closeScanLight(): Int {
        ioProtocol?.openOrCloseLight(false)
        return 0
    }

    override fun onScanResultCallback(data: String) {
        // Listeners are called on a copy outside the lock, so the map is not iterated while
        // another thread changes it.
        val snapshot = synchronized(receiverMap) { receiverMap.toList() }
        val nullTags = ArrayList<String>()
        for ((key, value) in snapshot) {
            if (value != null) {
                value.onScanResultCallback(data)
            } else {
                nullTags.add(key)
            }
        }
        synchronized(receiverMap) {
            recyclerTag.addAll(nullTags)
            if (recyclerTag.isNotEmpty()) {
                for (key in recyclerTag) {
                    receiverMap.remove(key)
                }
                recyclerTag.clear()
            }
        }
    }

    override fun isScanOpened(): Boolean {
        // False after closeAndReleaseScan because ioProtocol is cleared there.
        return isDevOpened && ioProtocol != null
    }
}
