package com.brirafen.commonsdk.board

import android.os.Looper
import com.brirafen.basiclib.service.device.DeviceControlService
import com.brirafen.basiclib.service.device.DeviceTestApplication
import com.brirafen.commonsdk.baiwei.board.BaiWeiBoardIo
import com.brirafen.commonsdk.furen.board.FrBoardIo
import com.brirafen.commonsdk.quanshi.board.QsBoardIo
import com.brirafen.commonsdk.tage.board.TgBoardIo
import com.brirafen.commonsdk.utils.CRC8
import com.brirafen.commonsdk.utils.CRC_CCITT
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.devlib.board.CRC16
import com.brirafen.devlib.board.DataConvertUtil
import com.brirafen.freshEventBus
import com.brirafen.resetDatabase
import com.brirafen.sqlitelib.controller.SystemSetController
import com.solbelix.devices.serialport.BaseIOInterface
import com.solbelix.devices.serialport.SimulatedPorts
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Each vendor lock board (sdk_type 1, 2, 4..7, 9..17) as the lock-board service reaches it:
 * the service opens the board named by sdk_type, then opens box 12 of desk 10 and reads its door.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceTestApplication::class)
class VendorBoardsTest {
    private val results = LinkedBlockingQueue<MainFlowCmdEvent>()
    private val opened = mutableSetOf<Int>()

    /** A vendor board at desk 10 on the line: answers each request frame (hex) from [opened]. */
    private inner class Board(private val baud: Int, private val answer: (String) -> String?) : SimulatedPorts.Device {
        override fun baudRate() = baud
        override fun onWrite(frame: ByteArray) = answer(DataConvertUtil.byteArrToHex(frame))?.let { DataConvertUtil.hexToByteArr(it) }
    }

    /** A line whose device answers each frame (hex) with [reply]: [cut] bytes in one read, the rest in the next. */
    private inner class SplitLine(private val cut: Int, private val reply: (String) -> String) : BaseIOInterface {
        var sends = 0
        private val parts = ArrayDeque<ByteArray>()
        override fun clearBuffer() = parts.clear()
        override fun sendData(data: ByteArray, len: Int): Int {
            sends++
            val frame = b(reply(DataConvertUtil.byteArrToHex(data)))
            parts.add(frame.copyOfRange(0, cut))
            parts.add(frame.copyOfRange(cut, frame.size))
            return len
        }
        override fun recvData(buf: ByteArray, offset: Int): Int {
            val part = parts.removeFirstOrNull() ?: return 0
            part.copyInto(buf, offset)
            return part.size
        }
    }

    private fun b(h: String) = DataConvertUtil.hexToByteArr(h)
    private fun hex(v: Int, digits: Int = 2) = "%0${digits}X".format(v)
    private fun xor(h: String) = hex(b(h).fold(0) { a, x -> a xor (x.toInt() and 0xFF) })
    private fun crcL(h: String) = h + hex(CRC16.calcCrc16L(b(h)), 4)
    private fun ccitt(h: String) = h + CRC_CCITT.CRC_CCITT(1, b(h)).padStart(4, '0')

    /** Door bits of boxes 1..8n, bit (b-1)%8 of byte (b-1)/8 (counted from the last when [fromLast]). */
    private fun doors(n: Int, fromLast: Boolean, setWhenOpen: Boolean): String {
        val s = IntArray(n)
        for (box in 1..8 * n) if ((box in opened) == setWhenOpen) s[if (fromLast) n - 1 - (box - 1) / 8 else (box - 1) / 8] += 1 shl (box - 1) % 8
        return s.joinToString("") { hex(it) }
    }

    /** Marks the box the frame opens when it is for desk 10 and returns the reply. */
    private fun open(desk: Int, box: Int, reply: String?) = if (desk == 10) reply.also { opened += box } else null

    private fun h(f: String, i: Int) = f.substring(2 * i, 2 * i + 2).toInt(16)

    // sdk_type to its board and the door state read before and after the open ("1" closed).
    private val boards = mapOf(
        1 to ("10" to Board(9600) { f ->
            if (h(f, 4) == 0x50 && open(h(f, 3) + 1, h(f, 5) + 1, "") == null) null
            else ("AA5507" + f.substring(6, 10) + doors(5, false, false)).let { it + CRC8.calcCrc8(b(it)) }
        }),
        2 to ("10" to Board(9600) { f ->
            when (h(f, 3)) {
                0x51 -> "AA" + crcL(f.substring(2, 4) + "095100" + doors(3, true, true)) + "A5"
                0x50 -> open(h(f, 1), h(f, 4) + 1, f)
                else -> f
            }
        }),
        4 to ("10" to Board(9600) { f ->
            if (h(f, 3) == 0x0A) open(h(f, 2), h(f, 4), f.substring(0, 10) + "005A55")
            else f.substring(0, 10) + (if (h(f, 4) in opened) "00" else "01") + "5A55"
        }),
        5 to ("10" to Board(9600) { f ->
            if (h(f, 4) == 0x0B) open(h(f, 3), h(f, 5), f.substring(0, 12) + "01C5F0")
            else f.substring(0, 10) + doors(4, true, true) + "C5F0"
        }),
        6 to ("10" to Board(115200) { f ->
            if (h(f, 0) == 0x8A) open(h(f, 1), h(f, 2), f)
            else (f.substring(0, 4) + doors(3, true, true) + "33").let { it + xor(it) }
        }),
        7 to ("00" to Board(9600) { f -> open(h(f, 0), h(f, 3), null) }),
        9 to ("11" to Board(38400) { f -> open(h(f, 0) - 0xA0, h(f, 1) + 1, null) }),
        10 to ("11" to Board(9600) { f -> open(h(f, 5), h(f, 6), null) }),
        11 to ("11" to Board(9600) { f -> open(h(f, 1), h(f, 2) * 10 + h(f, 3), null) }),
        12 to ("00" to Board(9600) { f -> open(h(f, 1) + 1, h(f, 2), f) }),
        13 to ("11" to Board(9600) { f -> open(h(f, 1), h(f, 4), f) }),
        14 to ("10" to Board(9600) { f ->
            if (h(f, 1) == 0xF2) open(h(f, 0), h(f, 3), crcL(f.substring(0, 2) + "01"))
            else crcL(f.substring(0, 2) + if (h(f, 3) in opened) "01" else "00")
        }),
        15 to ("11" to Board(9600) { f ->
            open(h(f, 5), h(f, 7), ("08" + f.substring(4, 20)).let { "B6" + it + xor(it) + "A9" })
        }),
        16 to ("11" to Board(9600) { f -> open(h(f, 2) + 1, h(f, 6), ccitt("C8088100" + f.substring(4, 6) + f.substring(12, 14) + "0000")) }),
        17 to ("10" to Board(4800) { f ->
            if (h(f, 5) == 0x05) open(h(f, 2), h(f, 6), f.substring(0, 12) + "0000")
            else f.substring(0, 8) + "060300" + doors(4, false, true) + "00"
        }),
    )

    inner class Collector {
        @Subscribe
        fun onEvent(event: MainFlowCmdEvent) {
            if (event.cmdFrom == "test" || event.cmdFrom == "openFan") results.add(event)
        }
    }

    private fun next(): MainFlowCmdEvent {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            results.poll(100, TimeUnit.MILLISECONDS)?.let { return it }
        }
        throw AssertionError("no answer from the board service")
    }

    private fun drive(cmdType: Int): String {
        EventBus.getDefault().post(BoardDriveEvent(1000, "test", cmdType, 10, 12))
        return next().result
    }

    @After
    fun tearDown() {
        SimulatedPorts.reset()
        resetDatabase(RuntimeEnvironment.getApplication())
    }

    @Test
    fun eachVendorBoardOpensABoxAndReportsItsDoor() {
        freshEventBus()
        EventBus.getDefault().register(Collector())
        val app = RuntimeEnvironment.getApplication()
        runBlocking { SystemSetController.setSysInfo(app, "com_main_board", "/dev/ttyS3") }
        val service = Robolectric.buildService(DeviceControlService::class.java).create().get()
        for ((sdkType, board) in boards) {
            opened.clear()
            SimulatedPorts.register("/dev/ttyS3", board.second)
            runBlocking { SystemSetController.setSysInfo(app, "sdk_type", sdkType.toString()) }
            service.onStartCommand(null, 0, sdkType)
            // The board is open once the service has switched the main desk's fan on.
            assertEquals("openFan", next().cmdFrom)
            val states = drive(1)
            assertEquals("sdk_type $sdkType", "0", drive(0))
            assertEquals("sdk_type $sdkType", setOf(12), opened)
            assertEquals("sdk_type $sdkType", board.first, states + drive(1))
        }
        service.onDestroy()
    }

    /** A reply split over two reads is read whole, to the length its length byte or tail gives. */
    @Test
    fun replySplitOverTwoReadsIsReadWhole() {
        // Desk 1, length 09, door bit of box 12 set: the status reads 0.
        assertEquals(0, FrBoardIo(SplitLine(6) { "AA" + crcL("01095100000800") + "A5" }).checkBoxStatus(1, 12))
        // Type 04, length 09, door bit of box 3 set.
        assertEquals(0, TgBoardIo(SplitLine(5) { "AA55040901000304" + "00".repeat(5) }).checkBoxStatus(1, 3))
        // The whole open reply passes its check, so the open is not sent again.
        val baiWei = SplitLine(11) { f -> ("08" + f.substring(4, 20)).let { "B6" + it + xor(it) + "A9" } }
        BaiWeiBoardIo(baiWei).openBox(1, 12)
        assertEquals(1, baiWei.sends)
        // The status byte arrives in the second read.
        assertEquals(1, QsBoardIo(SplitLine(4) { f -> f.substring(0, 10) + "01" + "5A55" }).checkBox(1, 3))
    }
}
