/*
 * Builds and parses ASCII hex frames for a board driving up to 64 cabinet boxes, in two families:
 * frames starting AFFAAA and frames starting AFFA01 that carry extra electromagnetic-lock bytes.
 * Builders turn a box number or box settings into fixed-width hex fields, append an XOR checksum
 * from checkXor and close with 0D0A; a box number outside 1..64 yields an empty string instead of
 * a frame. Parsers uppercase the reply, check length, header and trailer, and most also check the
 * checksum. They then slice fields at fixed character offsets and return StatusVo objects or null.
 * The private lists are scratch space used only by yaParseOpenCmdWihCars.
 */
package com.brirafen.devlib.board

import com.brirafen.devlib.bean.StatusVo
import java.math.BigInteger
import java.util.Locale

object CarsCmdUtils {
    /**
     * Scratch buffers reused across calls of yaParseOpenCmdWihCars; that method clears all three
     * before filling them, so their contents only reflect the most recent parse.
     */
    private val list = ArrayList<String>()
    private val oddList = ArrayList<String>()
    private val evenList = ArrayList<String>()

    /**
     * Produces at least two lowercase hex characters: 5 becomes "05", 200 becomes "c8"; values
     * above 255 give three or more characters and lengthen the frame.
     */
    private fun getHexAdress(adress: Int): String {
        var hexSrialNo = ""
        if (adress <= 15) {
            hexSrialNo = "0" + Integer.toHexString(adress)
        } else {
            hexSrialNo = Integer.toHexString(adress)
        }
        return hexSrialNo
    }

    /**
     * Left-pads with zeros to the given width and never truncates, e.g. 300 with length 4 gives
     * "012c".
     */
    private fun getHexAdress(adress: Int, length: Int): String {
        var finalString = Integer.toHexString(adress)
        while (finalString.length < length) {
            finalString = "0" + finalString
        }
        return finalString
    }

    /**
     * 功能  开柜指令
     */
    fun formOpenCmdCars(serialNumber: Int, broadCmd: String, deskBoxNo: Int, isOpenBatch: Boolean): String {
        val serialNumber = getHexAdress(serialNumber)//广播
        // Only box numbers 1..64 produce a frame, matching the 8 by 8 grid of bits in the data
        // field; anything else returns "".
        if (deskBoxNo > 0 && deskBoxNo <= 64) {
            val position = deskBoxNo - 1                                       //指令0开始
            // Each row is one data byte and each column one bit in it; e.g. box 10 gives position
            // 9, row 1, column 1.
            val row = position / 8     //第几行  0开始
            val column = position % 8      //第几列  0开始
            val hexDeskBoxNo = getHexNo(column)                                  //十六进制data
            // Batch mode ignores the position and sends all eight bytes as FF.
            val data = if (isOpenBatch) getBatchData() else getData(row, hexDeskBoxNo)
            // The checksum covers the serial byte, command, data and the aabb tail, but not the
            // AFFAAA header.
            val partCmd = "$serialNumber$broadCmd$data" + "aabb"
            val checkXor = checkXor(partCmd)
            // The aabb tail stays lowercase in the output while the checksum is uppercase; the
            // parsers uppercase replies before comparing.
            return "AFFAAA" + serialNumber + broadCmd + data + "aabb" + checkXor + "0D0A"
        }
        return ""
    }

    private fun getSetOrCheckData(
        deskBoxNo: Int,
        lockNo: Int,
        longNum: Int,
        wideNum: Int,
        highNum: Int,
        row: Int,
        cloumn: Int
    ): String {
        // Field order is box, lock, three 4-character sizes, row, column; each call site chooses
        // which size goes into which slot.
        val sb = StringBuilder()
        sb.append(getHexAdress(deskBoxNo))//桌号
        sb.append(getHexAdress(lockNo))//门锁号
        sb.append(getHexAdress(longNum, 4)) // 长
        sb.append(getHexAdress(wideNum, 4))	// 宽
        sb.append(getHexAdress(highNum, 4))// 高
        sb.append(getHexAdress(row))//行
        sb.append(getHexAdress(cloumn))//列
        return sb.toString()
    }

    /**
     * 功能  设置检查跟新指令 时使用
     */
    fun formSetOrCheckCmdCars(
        serialNumber: Int,
        broadCmd: String,
        deskBoxNo: Int,
        lockNo: Int,
        longNum: Int,
        wideNum: Int,
        highNum: Int,
        row: Int,
        cloumn: Int
    ): String {
        val serialNumber = getHexAdress(serialNumber)//广播
        if (deskBoxNo > 0 && deskBoxNo <= 64) {
            val data = getSetOrCheckData(
                deskBoxNo, lockNo, longNum,
                wideNum, highNum, row, cloumn
            )
            // Unlike the open frame, there is no aabb tail here; the checksum covers serial,
            // command and data only.
            val partCmd = "$serialNumber$broadCmd$data"
            val checkXor = checkXor(partCmd)
            return "AFFAAA" + serialNumber + broadCmd + data + checkXor + "0D0A"
        }
        return ""
    }

    /**
     * 功能  获取数据位十六进制字符串
     */
    private fun getHexNo(index: Int): String {
        val sb = StringBuilder()
        // Builds an 8-character bit string with a single 1 at position index, then reverses it so
        // column 0 is the rightmost bit; column 1 gives "00000010" before conversion by
        // DataConvertUtil.binaryToHex.
        for (i in 0..7) {
            if (index == i) {
                sb.append("1")
            } else {
                sb.append("0")
            }
        }
        return DataConvertUtil.binaryToHex(sb.reverse().toString())
    }

    /**
     * 功能  生成8字节数据位，第 index 个为 hexDeskBoxNo，其余为 00
     */
    private fun getData(index: Int, hexDeskBoxNo: String): String {
        val sb = StringBuilder()
        // Of the eight slots, slot index holds hexDeskBoxNo and every other slot is "00", so only
        // the addressed row carries a set bit.
        for (i in 0..7) {
            if (index == i) {
                sb.append(hexDeskBoxNo)
            } else {
                sb.append("00")
            }
        }
        return sb.toString()
    }

    /**
     * 功能   全部
     */
    private fun getBatchData(): String {
        val sb = StringBuilder()
        for (i in 0..7) {
            sb.append("FF")
        }
        return sb.toString()
    }

    /**
     * 功能  XOR 校验
     */
    fun checkXor(data: String): String {
        // XORs the string two hex characters at a time and returns the result as two uppercase
        // characters; the input is expected to hold an even number of hex digits. Example: "0181"
        // gives 0x01 xor 0x81 = 0x80, so "80".
        var temp = 0
        var i = 0
        while (i < data.length) {
            val partHex = data.substring(i, i + 2)
            val hexValue = partHex.toInt(16)
            temp = temp xor hexValue
            i += 2
        }
        // A XOR of bytes never exceeds 0xFF, so padding to two characters is the only adjustment
        // needed, e.g. 0x5 becomes "05".
        val hex = Integer.toHexString(temp).uppercase(Locale.ROOT)
        var checkSum: String = hex
        while (checkSum.length < 2) {
            //长度不足2位补齐为2位
            checkSum = "0$checkSum"
        }
        return checkSum
    }

    /**
     * 功能   获取返回指令中的类型
     */
    fun parseCariCmdReponse(result: String): Int? {
        var content = result.uppercase(Locale.ROOT)
        // Replies shorter than 52 characters, or lacking the AFFAAA header or the 0D0A trailer,
        // are rejected with null.
        if (content.length < 52 || !content.startsWith("AFFAAA")
            || !content.endsWith("0D0A")
        ) {
            return null
        }

        // Offsets are character positions: 0..6 is the header, 6..8 the serial byte, 8..10 the
        // command byte.
        val cmdType = content.substring(8, 10)
        val checkSum = content.substring(46, 48)
        // The checksum is recomputed over characters 6..46 (20 bytes from the serial byte onward)
        // and compared with the byte at 46..48.
        val data = content.substring(6, 46)
        val checkSumCal = checkXor(data)
        if (checkSum != checkSumCal) {
            return null
        }
        // Maps the reply command byte to 1 for open, 2 for query, 3 for set, and -1 for any other
        // command in a valid frame.
        return when (cmdType) {
            "81" -> 1 //开柜
            "83" -> 2   //查询
            "84" -> 3   //设置
            else -> -1
        }
    }

    /**
     * 功能   解析开柜指令返回错误数据
     */
    fun parseOpenCmdWihCars(result: String): MutableList<StatusVo>? {
        val content = result.uppercase(Locale.ROOT)
        if (content.length < 52 || !content.startsWith("AFFAAA")
            || !content.endsWith("0D0A")
        ) {
            return null
        }
        val checkSum = content.substring(46, 48)
        val data = content.substring(6, 46)
        val checkSumCal = checkXor(data)
        if (checkSum != checkSumCal) {
            return null
        }
        val cmdType = content.substring(8, 10)
        if (cmdType != "81") {
            return null
        }
        // Lock bits occupy characters 12..28 and door bits 28..44, eight bytes each, one bit per
        // box.
        val lockData = content.substring(12, 28)
        val doorData = content.substring(28, 44)
        val errorCode = content.substring(44, 46)
        var temp1 = StringBuilder()
        var k1 = 7
        // Appends the eight bytes' bit strings from the last byte back to the first; the reversal
        // below then puts byte 0 first and flips the character order within each byte.
        do {
            temp1.append(
                DataConvertUtil.formBinaryString(
                    lockData.substring(k1 * 2, k1 * 2 + 2),
                    8
                )
            )
        } while (--k1 >= 0)
        // After this, character i-1 falls in byte (i-1)/8, so box 10 reads from byte 1, matching
        // the row layout formOpenCmdCars uses.
        temp1 = temp1.reverse()
        var temp2 = StringBuilder()
        var m1 = 7
        do {
            temp2.append(
                DataConvertUtil.formBinaryString(
                    doorData.substring(m1 * 2, m1 * 2 + 2),
                    8
                )
            )
        } while (--m1 >= 0)
        temp2 = temp2.reverse()
        val coltains = ArrayList<StatusVo>()
        var i = 1
        // Emits exactly 64 StatusVo entries, numbered 1..64, each carrying the lock character and
        // the door character for that box.
        do {
            val state = temp1[i - 1].toString()
            val isClose = temp2[i - 1].toString()
            coltains.add(StatusVo(1, i, state, isClose))
        } while (++i <= 64)
        return coltains
    }

    /**
     * 功能    c查询 or 设置柜子状态指令返回
     */
    fun parseSetOrCheckCmdWihCars(result: String): StatusVo? {
        val content = result.uppercase(Locale.ROOT)
        if (content.length < 52 || !content.startsWith("AFFAAA")
            || !content.endsWith("0D0A")
        ) {
            return null
        }
        val checkSum = content.substring(46, 48)
        val data = content.substring(6, 46)
        val checkSumCal = checkXor(data)
        if (checkSum != checkSumCal) {
            return null
        }
        val cmdType = content.substring(8, 10)//cmd 信息
        if (cmdType != "83" && cmdType != "84") {
            return null
        }

        // Layout: box at 12..14, lock at 14..16, then length, width and height as 4-character
        // fields, row and column counts, three 4-character version fields, and the error byte at
        // 44..46.
        val deskBoxNo = content.substring(12, 14).toInt(16)
        val lock = content.substring(14, 16).toInt(16)        //门锁号
        val longNum = content.substring(16, 20).toInt(16)        //长
        val wideNum = content.substring(20, 24).toInt(16)        //宽
        val highNum = content.substring(24, 28).toInt(16)        //高
        val row = content.substring(28, 30).toInt(16)     // 总行
        val coloumn = content.substring(30, 32).toInt(16)  //总列
        val protocolVer = content.substring(32, 36)        //协议版本
        val hardVer = content.substring(36, 40)        //硬件版本
        val softVer = content.substring(40, 44)        //软件版本
        val errorCode = content.substring(44, 46)   //错误码

        // Lock and door status are fixed to "0" here; the sizes and versions from the reply are
        // copied onto the object afterward.
        val statusVo = StatusVo(1, deskBoxNo, "0", "0")
        statusVo.lockNum = lock                //门锁号
        statusVo.longNum = longNum              //长
        statusVo.wideNum = wideNum            //宽
        statusVo.highNum = highNum            //高
        statusVo.row = row                    //行
        statusVo.cloumn = coloumn            //列
        statusVo.protocolVer = protocolVer          //协议版本
        statusVo.hardVer = hardVer            //硬件版本
        statusVo.softVer = softVer             //软件版本
        statusVo.errorCode = errorCode//错误码

        return statusVo
    }

    /**
     * 功能    加一个电磁锁外设 柜子开箱指令前缀变化
     */
    fun ykFormOpenCmdCars(serialNumber: Int, broadCmd: String, deskBoxNo: Int, isOpenBatch: Boolean): String {
        val serialNumber = getHexAdress(serialNumber)//广播
        if (deskBoxNo > 0 && deskBoxNo <= 64) {
            val position = deskBoxNo - 1         //指令0开始
            val row = position / 8     //第几行  0开始
            val column = position % 8      //第几列  0开始
            val hexDeskBoxNo = getHexNo(column)       //十六进制data
            val data = if (isOpenBatch) getBatchData() else getData(row, hexDeskBoxNo)
            // The checksum for this family starts with the 01 byte after AFFA and covers four
            // trailing 00 bytes after the data, so this frame is longer than the AFFAAA open
            // frame.
            val partCmd = "01${serialNumber}${broadCmd}$data${"00"}${"00"}${"00"}${"00"}"
            val checkXor = checkXor(partCmd)

            val cmd =
                "AFFA01${serialNumber}${broadCmd}$data${"00"}${"00"}${"00"}${"00"}$checkXor${"0D0A"}"
            println("开箱指令：$cmd")
            return cmd
        }
        return ""
    }

    /**
     * 功能    加一个电磁锁外设 柜子开箱指令返回解析 前缀变化
     */
    fun yaParseOpenCmdWihCars(result: String): MutableList<StatusVo>? {
        val content = result.uppercase(Locale.ROOT)
        // These reply frames must be at least 84 characters; the checksum sits at 78..80 and
        // covers characters 4..78, which includes the 01 byte.
        if (content.length < 84 || !content.startsWith("AFFA01")  //帧头
            || !content.endsWith("0D0A")  //帧尾
        ) {
            return null
        }
        val checkSum = content.substring(78, 80)    //校验码
        val data = content.substring(4, 78)
        val checkSumCal = checkXor(data)
        if (checkSum != checkSumCal) {  //校验码
            return null
        }
        val cmdType = content.substring(8, 10)      //cmd
        if (cmdType != "81") {
            return null
        }
        list.clear()
        oddList.clear()
        evenList.clear()
        // Characters 12..76 hold 64 hex digits, one nibble of four status bits per box.
        val info = content.substring(12, 76)     //锁数据
        var lockData = info  //锁数据

        //先分为 奇数偶数
        var j = 0
        // Each hex digit becomes a 4-bit string reversed so its lowest bit comes first; digits at
        // odd positions go to oddList and digits at even positions to evenList.
        var k = lockData.length - 1
        if (k >= 0) {
            do {
                if (j % 2 == 1) {   //奇数
                    oddList.add((hexString2binaryString(lockData[j].toString()) as CharSequence).reversed().toString())
                } else {
                    evenList.add((hexString2binaryString(lockData[j].toString()) as CharSequence).reversed().toString())
                }
            } while (++j <= k)
        }

        // Interleaving odd then even puts each byte's second digit before its first, giving 64
        // entries for a full field; e.g. byte "12" yields "0100" and then "1000".
        var i = 0
        var s = oddList.size
        if (s > 0){
            do {
                list.add(oddList[i])
                list.add(evenList[i])
            }while (++i<s)
        }

        println(list.size.toString()+"  "+list)

        val coltains = ArrayList<StatusVo>()
        var m = 1
        do {
            val state = list[m - 1]
            // Box m takes entry m-1 and passes its four bit characters to the six-argument
            // StatusVo constructor.
            coltains.add(StatusVo(1, m,state[0].toString(),state[1].toString(),state[2].toString(),state[3].toString()))
        } while (++m <= 64)
        return coltains
    }

    /**
     * 功能    加一个电磁锁外设 查询 or设置 前缀变化
     */
    fun ykFormSetOrCheckCmdCars(
        serialNumber: Int,
        broadCmd: String,
        deskBoxNo: Int,
        lockNo: Int,
        longNum: Int,
        wideNum: Int,
        highNum: Int,
        row: Int,
        cloumn: Int,
        location: Int,
    ): String {
        val serialNumber = getHexAdress(serialNumber)//广播
        if (deskBoxNo > 0 && deskBoxNo <= 64) {
            // Sizes are passed as width, height, length, so the frame's three size fields are in
            // that order, the same order yaParseSetOrCheckCmdWihCars reads them back.
            val data = getSetOrCheckData(
                deskBoxNo, lockNo, wideNum,
                highNum, longNum, row, cloumn
            )
            // The location byte and a 00 byte follow the data, and the checksum again begins at
            // the 01 byte.
            val hexlocation = getHexAdress(location)
            val partCmd = "${"01"}${serialNumber}${broadCmd}${data}${hexlocation}${"00"}"
            val checkXor = checkXor(partCmd)
            return "AFFA${"01"}${serialNumber}${broadCmd}${data}${hexlocation}${"00"}$checkXor${"0D0A"}"
        }
        return ""
    }

    /**
     * 功能    加一个电磁锁外设 查询 or设置 返回解析 前缀变化
     */
    fun yaParseSetOrCheckCmdWihCars(result: String): StatusVo? {
        val content = result.uppercase(Locale.ROOT)
        if (content.length < 52 || !content.startsWith("AFFA01")
            || !content.endsWith("0D0A")
        ) {
            return null
        }
        val checkSum = content.substring(46, 48)
        // Here the checksum covers characters 4..46, including the 01 byte, unlike the AFFAAA
        // parser, which starts at 6.
        val data = content.substring(4, 46)
        val checkSumCal = checkXor(data)
        if (checkSum != checkSumCal) {  //校验码
            return null
        }
        val cmdType = content.substring(8, 10)//cmd 信息
        if (cmdType != "83" && cmdType != "84") {
            return null
        }

        val deskBoxNo = content.substring(12, 14).toInt(16)              //桌号
        val lock = content.substring(14, 16).toInt(16)                   //门锁号
        // Size fields come back as width, height, length; characters 32..34 and 34..36 hold
        // location and status in place of the protocol version field of the AFFAAA layout.
        val wideNum = content.substring(16, 20).toInt(16)                //宽
        val highNum = content.substring(20, 24).toInt(16)                //高
        val longNum = content.substring(24, 28).toInt(16)                //长
        val row = content.substring(28, 30).toInt(16)              // 总行
        val coloumn = content.substring(30, 32).toInt(16)           //总列
        val location = content.substring(32, 34).toInt(16)               //位置
        val status = content.substring(34, 36).toInt(16)                 //状态

        val hardVer = content.substring(36, 40)                          //硬件版本
        val softVer = content.substring(40, 44)                          //软件版本
        val errorCode = content.substring(44, 46)                        //错误码

        val statusVo = StatusVo(1, deskBoxNo, "0", "0")
        statusVo.lockNum = lock                   //门锁号
        statusVo.longNum = longNum                 //长
        statusVo.wideNum = wideNum             // 宽
        statusVo.highNum = highNum                 //高
        statusVo.location = location                 //位置
        statusVo.row = row                       //行
        statusVo.cloumn = coloumn                //列
        statusVo.protocolVer = statusVo.protocolVer                    //协议版本
        statusVo.hardVer = hardVer               //硬件版本
        statusVo.softVer = softVer               //软件版本
        statusVo.errorCode = errorCode          //错误码

        return statusVo
    }

    /**
     * 功能    加一个电磁锁外设 获取返回指令中的类型 前缀变化
     */
    fun ykParseCariCmdReponse(result: String): Int? {
        var content = result.uppercase(Locale.ROOT)
        // Only the AFFA prefix, the length and the trailer are checked, with no checksum, so
        // frames of either family are classified.
        if (content.length < 52 || !content.startsWith("AFFA")
            || !content.endsWith("0D0A")
        ) {
            return null
        }
        // The command byte sits at 8..10 in both families: AFFAAA takes 0..6 and AFFA01 takes 0..6
        // as well, each followed by the serial byte at 6..8.
        val cmdType = content.substring(8, 10)
        return when (cmdType) {
            "81" -> 1 //开柜
            "83" -> 2   //查询
            "84" -> 3   //设置
            else -> -1
        }
    }
    /**
     * 十六进制字符转四位二进制字符串
     */
    fun hexString2binaryString(hexString: String?): String? {
        // Converts one hex digit through BigInteger and left-pads the binary to four characters,
        // so "5" gives "0101" and "0" gives "0000"; an input of several digits yields more than
        // four characters.
        val bString = BigInteger(hexString, 16).toString(2)
        val builder = StringBuilder()
        when (bString.length) {
            1 -> builder.append("000")
            2 -> builder.append("00")
            3 -> builder.append("0")
        }
        return builder.append(bString).toString()
    }
}
