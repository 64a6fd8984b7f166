/*
 * Keeps listeners keyed by tag and passes each scan string from one serial-port reader to all of
 * them. openScanDevice closes any earlier port and reader, then builds a new port and TgScanIOl
 * and sends the light-off command. It starts reading only if listeners are already registered.
 * After that, registerReceiver starts the reader when needed and unRegisterReceiver stops it once
 * no tags remain. receiverMap is the lock for both the map and recyclerTag, which caller threads
 * and the reader thread, through onScanResultCallback, both change.
 */
package com.brirafen.commonsdk.tage.scan

import com.brirafen.devlib.api.IScan
import com.brirafen.devlib.api.IScanListener
import com.solbelix.devices.serialport.IOReadSeriaPort
import java.io.File

class TgScanControl : IScan, IScanListener {
    private var isDevOpened = false
    private var iOReadSeriaPort: IOReadSeriaPort? = null
    private val receiverMap = HashMap<String, IScanListener?>()
    private val recyclerTag = arrayListOf<String>()
    private var ioProtocol: TgScanIOl? = null

    /**
     * Returns 0 on success and 1 if any step throws; by then the earlier port may already be
     * closed and isDevOpened is false.
     */
    override fun openScanDevice(comPath: String, baudrate: Int): Int {
        return try {
            // stopReciverThread joins the old reader before its port is closed.
            ioProtocol?.stopReciverThread()
            iOReadSeriaPort?.closeDevice()
            iOReadSeriaPort = null
            ioProtocol = null
            // The scanner always runs at 115200, whatever baudrate is passed in
            iOReadSeriaPort = IOReadSeriaPort(File(comPath), 115200, 0, 8, 1, 78)
            ioProtocol = TgScanIOl(iOReadSeriaPort)
            closeScanLight()
            if (synchronized(receiverMap) { receiverMap.isNotEmpty() }) {
                ioProtocol?.startReciverThread(this)
            }
            isDevOpened = true
            0
        } catch (e: Exception) {
            e.printStackTrace()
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
        // The listener handed to the reader is this object, so every tag is reached through
        // onScanResultCallback; registering an existing tag replaces its listener.
        if (ioProtocol != null && !ioProtocol!!.isReciveing) {
            ioProtocol?.startReciverThread(this)
        }
        synchronized(receiverMap) { receiverMap[tag] = mListener }

    }

    override fun unRegisterReceiver(tag: String) {
        // Emptiness is read in the same lock as the removal; an unknown tag changes nothing.
        val isEmpty = synchronized(receiverMap) {
            receiverMap.remove(tag)
            receiverMap.isEmpty()
        }
        if (isEmpty) {
            ioProtocol?.stopReciverThread()
        }
    }

    override fun openScanLight(): Int {
        ioProtocol?.openOrCloseLight(true)
        return 0
    }

    override fun closeScanLight(): Int {
        ioProtocol?.openOrCloseLight(false)
        return 0
    }

    override fun onScanResultCallback(data: String) {
        // Listeners run on the reader thread against a snapshot, without the lock held; entries
        // with null values are collected and removed afterwards, e.g. with A→listener and B→null,
        // A gets the data and B leaves the map.
        val entries = synchronized(receiverMap) { receiverMap.entries.map { it.toPair() } }
        for ((key, value1) in entries) {
            if (value1 != null) {
                val iScanListener: IScanListener = value1
                iScanListener.onScanResultCallback(data)
            } else {
                synchronized(receiverMap) { recyclerTag.add(key) }
            }
        }
        synchronized(receiverMap) {
            if (recyclerTag.isNotEmpty()) {
                for (tag in recyclerTag) {
                    receiverMap.remove(tag)
                }
                recyclerTag.clear()
            }
        }
    }

    override fun isScanOpened(): Boolean {
        return isDevOpened && ioProtocol != null
    }

}
