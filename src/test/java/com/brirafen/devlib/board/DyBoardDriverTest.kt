package com.brirafen.devlib.board

import com.brirafen.devlib.api.IBoard
import com.brirafen.devlib.entrance.DyControlCenter
import com.solbelix.devices.serialport.SimulatedDyLockBoard
import com.solbelix.devices.serialport.SimulatedPorts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Error paths of the default (DY) and DiBao lock-board drivers on the stand-in serial port. */
@RunWith(RobolectricTestRunner::class)
class DyBoardDriverTest {
    private val path = "/dev/ttyS3"
    private val lockBoard = SimulatedDyLockBoard(2, 24)
    private lateinit var board: IBoard

    @Before
    fun setUp() {
        SimulatedPorts.register(path, lockBoard)
        DyControlCenter.init(RuntimeEnvironment.getApplication(), false)
        board = DyControlCenter.getInstance().mBoard!!
        board.lockOppositeStatus(false)
        // The driver centre outlives a test: give its board the default desk limits again.
        board.setLimitNum(20, 0)
    }

    @After
    fun tearDown() {
        board.closeAndReleaseBoard()
        SimulatedPorts.reset()
    }

    @Test
    fun failedOpensAndMissingPortsAreReported() {
        assertEquals(1, board.openBoardDevice("/dev/ttyS9"))
        assertEquals(-3, board.openBox(1, 1))

        assertEquals(0, board.openBoardDevice(path))
        // The lock of a box the desk lacks does not open (status 00, after one resend).
        assertEquals(1, board.openBox(1, 30))
        // No board answers at desk 3.
        assertEquals(-3, board.checkBoxStatus(3, 1))
    }

    @Test
    fun invertedDeskStatusKeepsErrorCodes() {
        var calls = 0
        SimulatedPorts.register(path) { if (calls++ == 0) byteArrayOf(0x11, 0x22) else null }
        assertEquals(0, board.openBoardDevice(path))
        board.lockOppositeStatus(true)
        // A garbled reply and a silent retry give "-1", not an inverted "0".
        assertEquals("-1", board.checkDeskAllBoxStatus(1))
    }

    @Test
    fun diBaoOpenBoxParsesTheBoardReply() {
        SimulatedPorts.register(path) { frame ->
            val hex = DataConvertUtil.byteArrToHex(frame)
            if (!hex.startsWith("55AAA50301")) return@register null
            // 81 desk box 00 = opened
            val body = "55AAA50481" + hex.substring(10, 14) + "00"
            DataConvertUtil.hexToByteArr(body + "%04X".format(CRC16.calcCrc16(DataConvertUtil.hexToByteArr(body))))
        }
        assertEquals(0, board.openBoardDevice(path))
        assertEquals("0", board.diBaoOpenBox(2, 7))
    }
}
