package com.brirafen.devlib.board

import org.junit.Assert.assertEquals
import org.junit.Test

/** Frame checks and parsers of the lock-board protocol. */
class BoardFramesTest {

    @Test
    fun crcMatchesTheFramesWrittenInTheCode() {
        // The factory power-board frames carry their CRC-16/MODBUS literally.
        for (frame in listOf("4080960101732C", "4080960102726C", "4080960103B2AD", "408096010470EC")) {
            assertEquals(frame, BoardUtils.checkCRC(frame))
        }
        assertEquals(
            "49,47,47,48,49,48,45,65",
            XieChengFoodDeliveryTemperatureCmdUtils.xieChengCheckDeskTemperatureResult("4080960A8D00312F2F3031302D4111E1")
        )
    }

    @Test
    fun xieChengCrcBelow0x1000KeepsFourDigits() {
        assertEquals("408096030601010C2D", XieChengFoodDeliveryTemperatureCmdUtils.xieChengTemperature(2, 1))
        assertEquals("1", XieChengFoodDeliveryTemperatureCmdUtils.checkResult("408096030601010C2D"))
    }

    @Test
    fun parsersOfShortAndMealReplies() {
        // A reply that failed its CRC reaches the parser empty.
        assertEquals(-1, BoardUtils.parseDeskCompileResultOld(1, ""))
        // Voltage is (hi * 256 + lo) / 500 + 7.5: 0x1388 = 5000 gives 17.5.
        val reply = "40809610BB" + "0".repeat(21) + "13" + "88" + "0".repeat(7)
        assertEquals("17.5", BoardUtils.parseVoltageForMeal(reply))
    }
}
