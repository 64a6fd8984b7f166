package com.brirafen.devlib.board

import java.util.Locale

/**
 * Every builder below emits uppercase hex: a 3-byte header, a length byte, a command byte, a board
 * address, the payload, then a CRC16/MODBUS over all preceding bytes.
 */
object XieChengFoodDeliveryTemperatureCmdUtils {


    /**
     * light on and off
     * @param deskNo the board number where the desk is located
     * @param deskBox Corresponding desk cabinet number
     * @param isOpen  on =true, off =false
     */
    fun openOrCloseLight(deskNo: Int, deskBox: Int, isOpen: Boolean): String {
        //Get the board address
        val address = getHexAdress(deskNo - 1)
        //Assemble the data
        val stringBuilder = StringBuilder()
        stringBuilder.append("408096")//Header
        // Counts command, address, cabinet and state bytes: 4. The frame is 8 bytes (16 hex chars)
        // before the CRC.
        stringBuilder.append("04")//Command length
        stringBuilder.append("0E")//command
        stringBuilder.append("$address")   //board address
        stringBuilder.append(getHexAdress(deskBox - 1)) //Corresponding desk cabinet number
        stringBuilder.append(if (isOpen) "01" else "00")//00 means off, 01 means on
        //Compute the CRC check
        val crc16_modbus = CRC16.CRC16_MODBUS(DataConvertUtil.hexToByteArr(stringBuilder.toString()))
        // Uppercasing the whole frame also converts the lowercase digits from getHexAdress and
        // toString(16).
        return stringBuilder.append(crc16_modbus.toString(16).padStart(4, '0')).toString().uppercase()
    }


    /**
     * Turn on/off the ultraviolet lamp
     * @param deskNo the board number where the desk is located
     * @param deskBox Corresponding desk cabinet number
     * @param isOpen  on =true, off =false
     */
    fun openOrCloseUltravioletLight(deskNo: Int, deskBox: Int, isOpen: Boolean): String {
        //Get the board address
        val address = getHexAdress(deskNo - 1)
        //Assemble the data
        val stringBuilder = StringBuilder()
        stringBuilder.append("408096")//Header
        stringBuilder.append("04")//Command length
        stringBuilder.append("0F")//command
        stringBuilder.append("$address")   //board address
        stringBuilder.append(getHexAdress(deskBox - 1)) //Corresponding desk cabinet number
        stringBuilder.append(if (isOpen) "01" else "00")//00 means off, 01 means on
        //Compute the CRC check
        val crc16_modbus = CRC16.CRC16_MODBUS(DataConvertUtil.hexToByteArr(stringBuilder.toString()))
        return stringBuilder.append(crc16_modbus.toString(16).padStart(4, '0')).toString().uppercase()
    }

    /**
     * board power on/off
     * @param deskNo the board number where the desk is located
     * @param isOpen  on =true, off =false
     */
    fun openOrClose(deskNo: Int, isOpen: Boolean): String {
        //Get the board address
        val address = getHexAdress(deskNo - 1)
        //Assemble the data
        val stringBuilder = StringBuilder()
        stringBuilder.append("408096")//Header
        stringBuilder.append("04")//Command length
        stringBuilder.append("04")//command
        stringBuilder.append("$address")   //board address
        // A fixed byte sits where the light commands carry the cabinet number.
        stringBuilder.append("EE")
        stringBuilder.append(if (isOpen) "01" else "00")//00 means off, 01 means on
        //Compute the CRC check
        val crc16_modbus = CRC16.CRC16_MODBUS(DataConvertUtil.hexToByteArr(stringBuilder.toString()))
        return stringBuilder.append(crc16_modbus.toString(16).padStart(4, '0')).toString().uppercase()
    }

    /**
     * Open and close the result
     */
    fun openOrCloseResult(replyDatas: String): String {
        var result = "-1"
        // A valid reply is 8 bytes (16 chars) plus a 4-char CRC. The CRC text is compared in
        // uppercase, so lowercase replies return "-1".
        if (replyDatas.startsWith("408096") && replyDatas.length >= 20) {
            val substring = replyDatas.substring(0, 16)
            val crc16_modbus = CRC16.CRC16_MODBUS(DataConvertUtil.hexToByteArr(substring)).toString(16).padStart(4, '0').uppercase(Locale.getDefault())
            if (replyDatas.subSequence(16, 20) == crc16_modbus) {
                // The on/off state is the last byte before the CRC.
                val substring = replyDatas.substring(14, 16)
                if (substring == "00") {
                    result = "0"
                } else if (substring == "01") {
                    result = "1"
                }
            }
        }
        return result
    }

    /**
     * Set the temperature difference
     * @param deskNo  board number
     * @param difference  Set the temperature difference
     */
    fun temperatureDifference(deskNo: Int, difference: Int): String {
        //Get the board address
        val address = getHexAdress(deskNo - 1)
        //Assemble the data
        val stringBuilder = StringBuilder()
        stringBuilder.append("408096")//Header
        // Command, address and value make 3 bytes.
        stringBuilder.append("03")//Command length
        stringBuilder.append("06")//command
        stringBuilder.append("$address")   //board address
        // The value is sent as given, without the -1 offset: 10 becomes "0A".
        stringBuilder.append(getHexAdress(difference))//set temperature difference
        //Compute the CRC check
        val crc16_modbus = CRC16.CRC16_MODBUS(DataConvertUtil.hexToByteArr(stringBuilder.toString()))
        return stringBuilder.append(crc16_modbus.toString(16).padStart(4, '0')).toString().uppercase()
    }

    /**
     * Set the temperature
     * @param deskNo board number
     * @param temperature  temperature
     */
    fun xieChengTemperature(deskNo: Int, temperature: Int): String {
        //Get the board address
        val address = getHexAdress(deskNo - 1)
        //Assemble the data
        val stringBuilder = StringBuilder()
        stringBuilder.append("408096")//Header
        stringBuilder.append("03")//Command length
        stringBuilder.append("06")//command
        stringBuilder.append("$address")   //board address
        // This uses the same command byte as temperatureDifference; only the value differs. 60
        // becomes "3C".
        stringBuilder.append(getHexAdress(temperature))//temperature
        //Compute the CRC check
        val crc16_modbus = CRC16.CRC16_MODBUS(DataConvertUtil.hexToByteArr(stringBuilder.toString()))
        return stringBuilder.append(crc16_modbus.toString(16).padStart(4, '0')).toString().uppercase()
    }

    /**
     * Check the desk temperature
     *
     * @param deskNo  board number
     */
    fun xieChengCheckDeskTemperature(deskNo: Int): String {
        //Get the board address
        val address = getHexAdress(deskNo - 1)
        //Assemble the data
        val stringBuilder = StringBuilder()
        stringBuilder.append("408096")//Header
        stringBuilder.append("03")//Command length
        stringBuilder.append("0D")//command
        stringBuilder.append("$address")   //board address
        // A fixed parameter byte; no cabinet is selected.
        stringBuilder.append("FF")
        //Compute the CRC check
        val crc16_modbus = CRC16.CRC16_MODBUS(DataConvertUtil.hexToByteArr(stringBuilder.toString()))
        return stringBuilder.append(crc16_modbus.toString(16).padStart(4, '0')).toString().uppercase()
    }

    /**
     * Parses the desk temperature reply into eight comma-separated decimal values
     * @param result reply data
     * @return the temperatures, or "-1" if the reply is invalid
     */
    fun xieChengCheckDeskTemperatureResult(result: String): String {
        var execResult = "-1"
        // The reply is a 14-byte body (28 chars) plus a CRC; chars 12..28 hold eight one-byte
        // values.
        if (result.startsWith("408096") && result.length >= 32) {
            val substring = result.substring(0, 28)
            val crc16_modbus = CRC16.CRC16_MODBUS(DataConvertUtil.hexToByteArr(substring)).toString(16).padStart(4, '0').uppercase(Locale.getDefault())
            if (result.subSequence(28, 32) == crc16_modbus) {
                val sub = result.substring(12, 28)
                val stringBuilder = StringBuilder()
                var index = 0
                var valueIndex = 0
                do {
                    val byteHex = sub.substring(index, index + 2)
                    // Each byte is read as unsigned hex, giving 0..255: "1E" becomes 30.
                    stringBuilder.append(byteHex.toInt(16))
                    // No comma after the eighth value.
                    if (valueIndex != 7) {
                        stringBuilder.append(",")
                    }
                    index += 2
                } while (++valueIndex < 8)
                execResult = stringBuilder.toString()
            }
        }
        return execResult
    }


    private fun getHexAdress(adress: Int): String {
        val address: String
        // Pads to two lowercase hex digits: 10 gives "0a" and 60 gives "3c". Values above 255 give
        // three digits and shift every later field.
        if (adress <= 15) {
            address = "0" + adress.toString(16)
        } else {
            address = adress.toString(16)
        }
        return address
    }

    private fun getDeskNo(deskBoxNo: Int): String {
        // Pads in decimal, not hex: 7 gives "07" and 12 stays "12".
        return if (deskBoxNo < 10) "0" + deskBoxNo else deskBoxNo.toString()
    }

    private fun checkCmd(replyDatas: String): Boolean {
        // This reply form is one byte shorter: a 7-byte body (14 chars) plus a CRC.
        if (replyDatas.startsWith("408096") && replyDatas.length >= 18) {
            val substring = replyDatas.substring(0, 14)
            val crc16_modbus = CRC16.CRC16_MODBUS(DataConvertUtil.hexToByteArr(substring)).toString(16).padStart(4, '0').uppercase(Locale.getDefault()).uppercase(Locale.getDefault())
            if (replyDatas.subSequence(14, 18) == crc16_modbus) {
                return true
            }
        }
        return false
    }

    /**
     * Analyze results
     */
    fun checkResult(result: String): String {
        var exAction = "-1"
        if (checkCmd(result)) {
            // The status is the last byte before the CRC. Anything other than 00/01, or a failed
            // check, gives "-1".
            val subCmd = result.substring(12, 14)
            if (subCmd == "00") {
                exAction = "0"
            } else if (subCmd == "01") {
                exAction = "1"
            }
        }
        return exAction
    }
}
