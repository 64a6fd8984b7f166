/*
 * Adapts scanner access to one interface across SDK types. For sdkType 3 it drives an NLDevice USB
 * stream directly. For other types it delegates to DyControlCenter's mScanner, and its Int calls
 * return -3 when that scanner is null. Listeners are stored per tag in receiverMap, and one
 * device-level callback fans each scan out to all of them. With the delegated scanner, one shared
 * "dyScaner" receiver is registered when the first tag arrives and removed when the last tag
 * leaves. For sdkType 7 the light calls do nothing and report success.
 */
package com.brirafen.commonsdk.scan

import android.content.Context
import com.brirafen.commonsdk.api.IDyScan
import com.brirafen.commonsdk.api.IDyScanListener
import com.brirafen.devlib.api.IScanListener
import com.brirafen.devlib.entrance.DyControlCenter
import com.elmeno.nlsdk.NLDevice
import com.elmeno.nlsdk.NLDeviceStream
import java.util.concurrent.ConcurrentHashMap

/**
 * 该包名的所有类的作用尽量不要写任何的业务处理
 */
class DyScan(var context: Context?, var sdkType: Int) : IDyScan {

    /**
     * Keyed by tag, so registering a tag again replaces its listener; null values are pruned on
     * the next scan. Concurrent, because scans are read on the reader thread while tags come and
     * go on others.
     */
    private val receiverMap = ConcurrentHashMap<String, IDyScanListener?>()
    private var xdScan: NLDeviceStream? = null
    /**
     * Collects tags whose listener was null during a dispatch; they are removed after the map loop
     * finishes, and the list is cleared for the next scan.
     */
    private val recyclerTag = ArrayList<String>()

    /**
     *@return <0 代表失败， =0代表成功
     **/
    override fun openScanDevice(comPath: String): Int {
        // For sdkType 3 this only creates the stream; registerReceiver opens it later.
        if (sdkType == 3) {
            xdScan = NLDevice(NLDeviceStream.DevClass.DEV_COMPOSITE)
            return 0
        }
        return DyControlCenter.getInstance().mScanner?.openScanDevice(comPath) ?: -3
    }

    override fun closeAndReleaseScan() {
        if (sdkType == 3) {
            // The stream reference is kept, so a later registerReceiver reopens the same object
            // instead of creating a new one.
            xdScan?.close()
        } else {
            DyControlCenter.getInstance().mScanner?.closeAndReleaseScan()
        }
    }

    override fun registerReceiver(tag: String, mListener: IDyScanListener, timeoutMills: Long) {
        if (sdkType == 3) {
            receiverMap[tag] = mListener
            if (xdScan == null) {
                xdScan = NLDevice(NLDeviceStream.DevClass.DEV_COMPOSITE)
            }
            // Each call opens the stream again with a new USB listener, and that listener
            // dispatches to every tag in the map, not only this one.
            xdScan?.open(context, object : NLDeviceStream.NLUsbListener {
                override fun actionUsbRecv(buf: ByteArray?, length: Int) {
                    if (buf == null) return
                    // Decodes only the first length bytes with the default charset and strips
                    // carriage returns before dispatch.
                    val data = String(buf, 0, length).replace("\r", "")
                    // 回调所有监听，空监听记录下来稍后移除
                    for ((key, value) in receiverMap) {
                        if (value != null) {
                            value.onScanResultCallback(data)
                        } else {
                            recyclerTag.add(key)
                        }
                    }
                    if (recyclerTag.isNotEmpty()) {
                        for (key in recyclerTag) {
                            receiverMap.remove(key)
                        }
                        recyclerTag.clear()
                    }
                }

                override fun actionUsbPlug(event: Int) {}

            })
        } else {
            // The emptiness test runs before this tag is stored, so only the first tag registers
            // with the scanner and only its timeoutMills is passed on.
            if (receiverMap.isEmpty()) {
                DyControlCenter.getInstance().mScanner?.registerReceiver("dyScaner", object : IScanListener {
                    override fun onScanResultCallback(data: String) {
                        for ((key, value) in receiverMap) {
                            if (value != null) {
                                value.onScanResultCallback(data)
                            } else {
                                recyclerTag.add(key)
                            }
                        }
                        if (recyclerTag.isNotEmpty()) {
                            for (key in recyclerTag) {
                                receiverMap.remove(key)
                            }
                            recyclerTag.clear()
                        }
                    }
                }, timeoutMills)
            }
            receiverMap[tag] = mListener
        }

    }

    override fun unRegisterReceiver(tag: String) {
        receiverMap?.remove(tag)
        if (sdkType != 3) {
            // Once the last tag is gone the shared receiver is dropped, so the next
            // registerReceiver registers it again; for sdkType 3 the stream stays open until
            // closeAndReleaseScan.
            if (receiverMap?.isNullOrEmpty() == true) {
                DyControlCenter.getInstance().mScanner?.unRegisterReceiver("dyScaner")
            }
        }
    }

    override fun openScanLight(): Int {
        if (sdkType == 7) {
            return 0
        } else {
            return DyControlCenter.getInstance().mScanner?.openScanLight() ?: -3
        }
    }

    override fun closeScanLight(): Int {
        if (sdkType == 7) {
            return 0
        } else {
            return DyControlCenter.getInstance().mScanner?.closeScanLight() ?: -3
        }
    }

    override fun isScanOpened(): Boolean {
        if (sdkType == 7) {
            return true
        } else {
            return DyControlCenter.getInstance().mScanner?.isScanOpened() == true
        }
    }

}
