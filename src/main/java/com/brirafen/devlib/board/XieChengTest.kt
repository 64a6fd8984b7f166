/*
 * Prints a label and a hex command frame for board 1 from each builder in the command utilities:
 * power, temperature difference, temperature, temperature query, lighting and ultraviolet lamp,
 * plus one parsed sample reply.
 */
package com.brirafen.devlib.board

object XieChengTest {
    @JvmStatic
    fun main(args: Array<String>) {
        println("\u5f00\u7bb1:" + XieChengFoodDeliveryCmdUtils.formCmd("AA", 1, 1))
        println("\u6e29\u5ea6\u63a7\u5236 \u5173:" + XieChengFoodDeliveryTemperatureCmdUtils.openOrClose(1,false))
        println("\u6e29\u5ea6\u63a7\u5236 \u5f00:"+XieChengFoodDeliveryTemperatureCmdUtils.openOrClose(1,true))
        // Both this call and the next use command byte 06, so their frames differ only in the data
        // byte and the checksum. For example, 10 becomes "0a", which gives 40809603060000A plus
        // the CRC, uppercased.
        println("\u6253\u5f00\u8bbe\u7f6e\u6e29\u5ea6\u5dee\u503c:"+XieChengFoodDeliveryTemperatureCmdUtils.temperatureDifference(1,10))
        println("\u6e29\u5ea6\u8bbe\u7f6e:"+ XieChengFoodDeliveryTemperatureCmdUtils.xieChengTemperature(1,60))
        println("\u68c0\u67e5\u6e29\u5ea6:"+XieChengFoodDeliveryTemperatureCmdUtils.xieChengCheckDeskTemperature(1))
        // This sample is 32 characters long, so its last four characters are checked against the
        // CRC of the first 28. If they match, the eight bytes from character 12 print as decimals.
        // If they don't, the call prints -1.
        println("\u68c0\u67e5\u6e29\u5ea6\u7ed3\u679c:"+XieChengFoodDeliveryTemperatureCmdUtils.xieChengCheckDeskTemperatureResult("4080960A8D00312F2F3031302D4111E1"))
        println("\u7167\u660e\u706f \u5173\uff1a" + XieChengFoodDeliveryTemperatureCmdUtils.openOrCloseLight(1,1,false))
        println("\u7167\u660e\u706f \u5f00\uff1a" + XieChengFoodDeliveryTemperatureCmdUtils.openOrCloseLight(1,1,true))
        println("\u7d2b\u5916\u706f \u5173\uff1a" + XieChengFoodDeliveryTemperatureCmdUtils.openOrCloseUltravioletLight(1,1,false))
        println("\u7d2b\u5916\u706f \u5f00\uff1a" + XieChengFoodDeliveryTemperatureCmdUtils.openOrCloseUltravioletLight(1,1,true))
    }

}
