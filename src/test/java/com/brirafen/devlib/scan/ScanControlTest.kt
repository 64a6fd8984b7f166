package com.brirafen.devlib.scan

import com.brirafen.devlib.api.IScanListener
import com.solbelix.devices.serialport.SimulatedPorts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** J8: the serial scanner hands each scan, without its line end, to the registered listener. */
@RunWith(RobolectricTestRunner::class)
class ScanControlTest {

    @Test
    fun scanReachesTheListener() {
        val scanner = ScanControl()
        assertEquals(0, scanner.openScanDevice("/dev/ttyS0"))
        val done = CountDownLatch(1)
        var code = ""
        scanner.registerReceiver("test", object : IScanListener {
            override fun onScanResultCallback(data: String) {
                code = data
                done.countDown()
            }
        }, 0)
        // The reader clears the port as it starts; the code is scanned after that.
        Thread.sleep(200)
        SimulatedPorts.push("/dev/ttyS0", "SF1234567890\r\n".toByteArray())
        done.await(3, TimeUnit.SECONDS)
        scanner.closeAndReleaseScan()
        assertEquals("SF1234567890", code)
    }
}
