package com.brirafen.devlib.idcard

import android.graphics.Bitmap
import com.brirafen.devlib.api.IReadCardListener
import com.brirafen.devlib.entrance.DyControlCenter
import com.solbelix.devices.serialport.SimulatedPorts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** J9: the ID-card reader on a serial port: find, select, read, then name and number. */
@RunWith(RobolectricTestRunner::class)
class IdCardReadTest {
    private val path = "/dev/ttyS7"

    @After
    fun tearDown() = SimulatedPorts.reset()

    /** A reader with a card on it: answers find (9F), select and read (90). */
    private fun reply(status: Int, data: ByteArray = ByteArray(0)): ByteArray {
        val len = 3 + data.size + 1
        val frame = byteArrayOf(0xAA.toByte(), 0xAA.toByte(), 0xAA.toByte(), 0x96.toByte(), 0x69,
            (len shr 8).toByte(), len.toByte(), 0, 0, status.toByte()) + data + byteArrayOf(0)
        var xor = 0
        for (i in 5 until frame.size - 1) xor = xor xor (frame[i].toInt() and 0xFF)
        frame[frame.size - 1] = xor.toByte()
        return frame
    }

    @Test
    fun readsNameAndNumberFromTheCard() {
        val text = ByteArray(256) { if (it % 2 == 0) 0x20 else 0 }
        "张三".toByteArray(Charsets.UTF_16LE).copyInto(text, 0)
        "11010519491231002X".toByteArray(Charsets.UTF_16LE).copyInto(text, 122)
        val base = byteArrayOf(0x01, 0x00, 0x04, 0x00) + text + ByteArray(1024) { 7 }
        SimulatedPorts.register(path) { frame ->
            when ((frame[7].toInt() shl 8) or frame[8].toInt()) {
                0x2001 -> reply(0x9F)
                0x2002 -> reply(0x90, ByteArray(4))
                0x3001 -> reply(0x90, base)
                else -> null
            }
        }
        DyControlCenter.init(RuntimeEnvironment.getApplication(), false)
        val idCard = DyControlCenter.getInstance().mIdCard!!
        assertEquals(0, idCard.openIdCardDevice(path))
        val done = CountDownLatch(1)
        var result = listOf<String>()
        idCard.startRead(object : IReadCardListener {
            override fun onReadResultCallback(name: String, idCardNo: String, picBitmap: Bitmap?, failName: String) {
                result = listOf(name, idCardNo)
                done.countDown()
            }
        }, 3000)
        done.await(5, TimeUnit.SECONDS)
        idCard.closeAndReleaseIdCard()
        assertEquals(listOf("张三", "11010519491231002X"), result)
    }
}
