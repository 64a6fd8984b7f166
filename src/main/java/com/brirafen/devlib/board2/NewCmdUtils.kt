/*
 * Builds hex-text command frames for the board serial protocol and checks framed replies. Each
 * outgoing builder writes 5AA5, a length byte, a command code, a rolling sequence byte and the
 * board and payload bytes. It then appends a CRC16 over everything so far as four hex digits and
 * uppercases the result. For firmware upgrade, getBin or getBinPackCmd splits an image into
 * 48-byte download frames and stores the image size, hex text and firmware version in shared
 * fields. getUpdateRebootCmd and getBinCrcCmd read those fields, so one of the two must run first.
 * checkCRC and checkErrorCRC go the other way: they trim a received hex string to its declared
 * length and accept it only if its CRC matches.
 */
package com.brirafen.devlib.board2

import android.content.Context
import android.util.Log
import com.brirafen.devlib.board.CRC16
import com.brirafen.devlib.board.DataConvertUtil
import com.brirafen.devlib.board2.upgrade.BinHelper
import java.io.IOException
import java.util.Locale

/**
 * Being an object, the sequence counter and the upgrade fields are shared by every caller in the
 * process.
 */
object NewCmdUtils {
    /**
     * Holds the sequence number most recently issued.
     */
    private var mSEQ = 0
    private val seq: String
        get() {
            // The counter is incremented before it is read, so the first frame carries 01. After
            // 255 it wraps to 0, so values run 1..255, 0, 1 and on. Every builder reads seq once,
            // so each frame consumes one value, including every download chunk.
            mSEQ++
            if (mSEQ > 255) {
                mSEQ = 0
            }
            return DataConvertUtil.getHexAddress(mSEQ)
        }

    /**
     * 获取箱板信息的命令  0x01
     *
     * @param deskNo
     * @return
     */
    fun getBoardInfoCmd(deskNo: Int): String {
        // Length 05 counts the bytes after the length byte: command, sequence, board and the two
        // CRC bytes. The whole frame is length + 3 bytes, 8 here.
        val sb = StringBuilder()
        // Board numbers are one-based for callers and zero-based on the wire, so deskNo 1 is sent
        // as board 00.
        val deskNoStr = DataConvertUtil.getHexAddress(deskNo - 1)
        sb.append("5AA5")
        sb.append("05") //长度
        sb.append("01") //指令
        sb.append(seq)
        sb.append(deskNoStr)
        val result = sb.toString()
        // The CRC covers the header and length byte too, that is, everything built so far.
        val crc16 = CRC16.calcCrc16(DataConvertUtil.hexToByteArr(result))
        // toHexString drops leading zeros, so a CRC of 0x3A gives "3a". The loop pads it to
        // "003a", and the final uppercase makes it 003A.
        val crc16sb = StringBuilder(Integer.toHexString(crc16))
        while (crc16sb.length < 4) {
            crc16sb.insert(0, "0")
        }
        sb.append(crc16sb.toString())
        return sb.toString().uppercase(Locale.getDefault())
    }

    /**
     * 获取cpuid的命令  0x02
     *
     * @param deskNo
     * @return
     */
    fun getCpuIdCmd(deskNo: Int): String {
        // Same frame as getBoardInfoCmd; only the command code 02 differs.
        val sb = StringBuilder()
        val deskNoStr = DataConvertUtil.getHexAddress(deskNo - 1)
        sb.append("5AA5")
        sb.append("05") //长度
        sb.append("02") //指令
        sb.append(seq)
        sb.append(deskNoStr)
        val result = sb.toString()
        val crc16 = CRC16.calcCrc16(DataConvertUtil.hexToByteArr(result))
        val crc16sb = StringBuilder(Integer.toHexString(crc16))
        while (crc16sb.length < 4) {
            crc16sb.insert(0, "0")
        }
        sb.append(crc16sb.toString())
        return sb.toString().uppercase(Locale.getDefault())
    }

    /**
     * 获取箱板唯一识别返回的命令  0x03
     *
     * @param deskNo
     * @return
     */
    fun getCodeCmd(deskNo: Int): String {
        // Same frame as getBoardInfoCmd, with command code 03.
        val sb = StringBuilder()
        val deskNoStr = DataConvertUtil.getHexAddress(deskNo - 1)
        sb.append("5AA5")
        sb.append("05") //长度
        sb.append("03") //指令
        sb.append(seq)
        sb.append(deskNoStr)
        val result = sb.toString()
        val crc16 = CRC16.calcCrc16(DataConvertUtil.hexToByteArr(result))
        val crc16sb = StringBuilder(Integer.toHexString(crc16))
        while (crc16sb.length < 4) {
            crc16sb.insert(0, "0")
        }
        sb.append(crc16sb.toString())
        return sb.toString().uppercase(Locale.getDefault())
    }

    /**
     * 配置升级的数据 0x04
     */
    fun getUpdateConfigCmd(deskNo: Int, second: Int, state: Boolean = false): String {
        val sb = StringBuilder()
        val deskNoStr = DataConvertUtil.getHexAddress(deskNo - 1)
        // Integer division: second 60 gives 15, sent as 0F, and second 10 gives 2. Length 07
        // counts this value as a single byte.
        val size = second / 4
        val pksize = DataConvertUtil.getHexAddress(size)
        // The default state false sends 01; true sends 00.
        val enc = if (!state) "01" else "00"
        sb.append("5AA5")
        // 07 = command, sequence, board, the size byte and the flag byte, plus two CRC bytes.
        sb.append("07") //长度
        sb.append("04") //指令
        sb.append(seq)
        sb.append(deskNoStr)
        sb.append(pksize)
        sb.append(enc)
        val result = sb.toString()
        val crc16 = CRC16.calcCrc16(DataConvertUtil.hexToByteArr(result))
        val crc16sb = StringBuilder(Integer.toHexString(crc16))
        while (crc16sb.length < 4) {
            crc16sb.insert(0, "0")
        }
        sb.append(crc16sb.toString())
        return sb.toString().uppercase(Locale.getDefault())
    }

    /**
     * 发送清除动态数据申请的指令 0x14
     *
     * @param deskNo
     * @return
     */
    fun getCleanOtaDataCmd(deskNo: Int): String {
        // Same frame as getBoardInfoCmd, with command code 14.
        val sb = StringBuilder()
        val deskNoStr = DataConvertUtil.getHexAddress(deskNo - 1)
        sb.append("5AA5")
        sb.append("05") //长度
        sb.append("14") //指令
        sb.append(seq)
        sb.append(deskNoStr)
        val result = sb.toString()
        val crc16 = CRC16.calcCrc16(DataConvertUtil.hexToByteArr(result))
        val crc16sb = StringBuilder(Integer.toHexString(crc16))
        while (crc16sb.length < 4) {
            crc16sb.insert(0, "0")
        }
        sb.append(crc16sb.toString())
        return sb.toString().uppercase(Locale.getDefault())
    }

    /**
     * 重启升级                     0x13
     *
     * @param deskNo
     * @return
     */
    fun getUpdateRebootCmd(deskNo: Int): String {
        val sb = StringBuilder()
        // 0x0d = 13 bytes: command, sequence and board (3), image size (2), image CRC (2),
        // firmware version (4) and frame CRC (2).
        val lenStr = DataConvertUtil.getHexAddress(0x0d)
        val deskNoStr = DataConvertUtil.getHexAddress(deskNo - 1)
        sb.append("5AA5")
        sb.append(lenStr) //长度
        sb.append("13") //指令
        sb.append(seq)
        sb.append(deskNoStr)
        // binSizeHex, binString and binFwVer come from the last getBin or getBinPackCmd call, so
        // one of those must have run for this image first.
        sb.append(binSizeHex)
        // This CRC16 runs over the whole firmware image and is separate from the frame CRC
        // appended below.
        val bincrc16 = CRC16.calcCrc16(DataConvertUtil.hexToByteArr(binString))
        val crc16sb = StringBuilder(Integer.toHexString(bincrc16))
        while (crc16sb.length < 4) {
            crc16sb.insert(0, "0")
        }
        sb.append(crc16sb.toString().uppercase())
        // The firmware version as 8 hex digits, the four bytes counted in the length.
        sb.append(binFwVer)
        val result = sb.toString()
        val crc16 = CRC16.calcCrc16(DataConvertUtil.hexToByteArr(result))
        val crc16sb2 = StringBuilder(Integer.toHexString(crc16))
        while (crc16sb2.length < 4) {
            crc16sb2.insert(0, "0")
        }
        sb.append(crc16sb2.toString())
        return sb.toString().uppercase(Locale.getDefault())
    }

    /**
     * 校验箱板CRC 0x12
     */
    fun getBinCrcCmd(deskNo: Int): String {
        val sb = StringBuilder()
        val deskNoStr = DataConvertUtil.getHexAddress(deskNo - 1)

        //最高 默认 0x0000,最低2 byte 为 bin大小
        val otaSize = "0000"
        sb.append("5AA5")
        // 09 = command, sequence and board, the four-byte size field, and two CRC bytes.
        sb.append("09") //长度
        sb.append("12") //指令
        sb.append(seq)
        sb.append(deskNoStr)
        sb.append(otaSize)
        // The low two bytes of the size come from the shared field, so getBin or getBinPackCmd
        // must run before this call.
        sb.append(binSizeHex)
        val result = sb.toString()
        val crc16 = CRC16.calcCrc16(DataConvertUtil.hexToByteArr(result))
        val crc16sb2 = StringBuilder(Integer.toHexString(crc16))
        while (crc16sb2.length < 4) {
            crc16sb2.insert(0, "0")
        }
        sb.append(crc16sb2.toString())
        return sb.toString().uppercase(Locale.getDefault())
    }

    //箱板升级下载数据  0x11
    fun getBin(mCtx: Context, deskNo: Int): List<String> {
        // Reads the asset app.bin, records its size, hex text and firmware version in the shared
        // fields, and cuts the hex text into download frames.
        val assetManager = mCtx.resources.assets //获取assets资源管理器
        val resultList: MutableList<String> = ArrayList()
        try {
            assetManager.open("app.bin").use { `is` ->
            if (`is` != null) {
                // available() is taken as the whole file size, and the image is read with a single
                // read call into a buffer of that size.
                val size = `is`.available() //获取文件的字节数
                val binBuff = ByteArray(size)
                `is`.read(binBuff)
                val binString = DataConvertUtil.byteArrToHex(binBuff)
                var remainingHexLen = size * 2
                // An empty image returns an empty list before any shared field is changed.
                if (remainingHexLen < 1) {
                    return resultList
                }
                val bh = BinHelper(binBuff)
                System.out.printf("HwVersion %d\r\n", bh.getHwVer())
                System.out.printf("FwVersion %d\r\n", bh.getFwVer())
                // These writes feed the later getUpdateRebootCmd and getBinCrcCmd frames.
                binSizeHex = DataConvertUtil.decToHex(size, 4)
                Log.e("MSG", "版本信息：binSizeHex = $binSizeHex")
                this.binString = binString
                binFwVer = DataConvertUtil.decToHex(bh.getFwVer(), 8)
                var pkSize: Int
                var i = 0
                while (remainingHexLen > 0) {
                    // 0x60 hex characters are 48 bytes per packet, with the last packet shorter. A
                    // 100-byte image is 200 hex characters, giving packets of 48, 48 and 4 bytes
                    // at offsets 0000, 0030 and 0060.
                    pkSize = if (remainingHexLen > 0x60) {
                        0x60
                    } else {
                        remainingHexLen
                    }
                    val binStr = binString.subSequence(i, i + pkSize).toString()
                    // i counts hex characters, so i/2 is the byte offset, written as 4 hex digits.
                    val binOffset = DataConvertUtil.decToHex(i / 2, 4)
                    val binOffsetCmd = getDownloadBinCmd(deskNo, binOffset, binStr)
                    resultList.add(binOffsetCmd)
                    Log.e("MSG", "版本信息：binOffset =$binOffset")
                    Log.e(
                        "MSG",
                        "拆分读取：binStr = " + binStr + ", offset = " + i + ", pkSize = " + pkSize + ", size=" + remainingHexLen
                    )
                    Log.e(
                        "MSG",
                        "拆分读取：resultList.size = " + resultList.size + ", binOffsetCmd = " + binOffsetCmd
                    )
                    remainingHexLen -= pkSize
                    i += pkSize
                }
            }
            `is`.close() //关闭输入流
            }
        } catch (e: IOException) {
            // On an IOException the packets built so far are returned, which may be none.
            e.printStackTrace()
        }
        return resultList
    }

    /**
     * 发送下载数据 0x11
     *
     * @param deskNo
     * @param binIndex
     * @param binStr
     * @return
     */
    fun getDownloadBinCmd(deskNo: Int, binIndex: String, binStr: String): String {
        val sb = StringBuilder()
        // Length is 7 plus the data bytes: command, sequence, board, a two-byte offset and two CRC
        // bytes. A 48-byte chunk gives 55, sent as 37.
        val lenStr = DataConvertUtil.getHexAddress(7 + binStr.length / 2)
        val deskNoStr = DataConvertUtil.getHexAddress(deskNo - 1)
        sb.append("5AA5")
        sb.append(lenStr) //长度
        sb.append("11") //指令
        sb.append(seq)
        sb.append(deskNoStr)
        // The fixed 7 counts binIndex as two bytes, so callers pass 4 hex digits.
        sb.append(binIndex)
        sb.append(binStr)
        val result = sb.toString()
        val crc16 = CRC16.calcCrc16(DataConvertUtil.hexToByteArr(result))
        val crc16sb = StringBuilder(Integer.toHexString(crc16))
        while (crc16sb.length < 4) {
            crc16sb.insert(0, "0")
        }
        sb.append(crc16sb.toString())
        return sb.toString().uppercase(Locale.getDefault())
    }

    //    升级数据
    var binFwVer: String = ""
    /**
     * Set by getBin and getBinPackCmd together with binFwVer: the image size as 4 hex digits, and
     * the whole image as hex text.
     */
    var binSizeHex: String = ""
    var binString: String = ""

    /**
     * 检查并返回正确格式的字符串
     *
     * @param replyDatas
     * @return
     */
    fun checkErrorCRC(replyDatas: String): String {
        // Rebuilds missing leading characters from the prefix that remains. A reply starting 8096
        // gets 40, one starting 9604 gets 4080, and one starting 04 or 0F gets 408096. Each then
        // goes to checkCRC; any other start returns "".
        if (replyDatas.startsWith("8096")) {
            return checkCRC("40$replyDatas")
        } else if (replyDatas.startsWith("9604")) {
            return checkCRC("4080$replyDatas")
        } else if (replyDatas.startsWith("04")) {
            return checkCRC("408096$replyDatas")
        } else if (replyDatas.startsWith("0F")) {
            return checkCRC("408096$replyDatas")
        }
        return ""
    }

    /**
     * 检查CRC校验数据是否正确，正确的话，截取出对应长度的数据字符串
     *
     * @param replyDatas
     * @return
     */
    fun checkCRC(replyDatas: String?): String {
        // A null reply returns "".
        var data: String = replyDatas ?: return ""
        // Requires more than 12 hex characters and a leading 5AA5; anything else returns "".
        if (data.length > 12 && data.startsWith("5AA5")) {
            // Reply frames carry their length in the fourth byte (characters 6 to 8), one byte
            // later than in the frames this object builds.
            val lenStr = data.substring(6, 8) //指令长度
            val len = lenStr.toInt(16)
            // The expected total is len + 6 bytes. For example, len 05 gives 22 hex characters, of
            // which the last 4 are the CRC.
            val rp_len = (len + 6) * 2
            // A string shorter than the declared frame is treated as incomplete.
            if (rp_len > data.length) {
                return ""
            }
            // Extra trailing characters, such as the start of a following frame, are cut off
            // before the CRC check.
            if (rp_len < data.length) {
                data = data.substring(0, rp_len)
            }
            val receiveData = data.substring(0, rp_len - 4) //截取数据指令区
            val receiveCRC = data.substring(rp_len - 4, rp_len) //截取CRC
            val sb = StringBuilder(Integer.toHexString(CRC16.calcCrc16(DataConvertUtil.hexToByteArr(receiveData))))
            while (sb.length < 4) {
                sb.insert(0, "0")
            }
            // The CRCs are compared case-insensitively; on a match the trimmed frame is returned.
            if (receiveCRC.uppercase(Locale.getDefault()) != sb.toString().uppercase(Locale.getDefault())) {
                return ""
            }
            return data
        }
        return ""
    }

    /**
     * 开启某个仓门
     *
     * @param deskNo：副板的编号，从1开始计数
     * @param deskBoxNo：副板编号
     * @return
     */
    fun getOpenCmd(deskNo: Int, deskBoxNo: Int): String {
        val sb = StringBuilder()
        val deskNoStr = DataConvertUtil.getHexAddress(deskNo - 1)
        // The box number is also one-based for callers and sent zero-based.
        val openBoxStr = DataConvertUtil.getHexAddress(deskBoxNo - 1)
        sb.append("5AA5")
        // 06 counts command, sequence, box, board and two CRC bytes.
        sb.append("06") //长度
        sb.append("05") //指令
        sb.append(seq)
        // In this command the box byte comes before the board byte, unlike the other frames.
        sb.append(openBoxStr)
        sb.append(deskNoStr)
        val result = sb.toString()
        val crc16 = CRC16.calcCrc16(DataConvertUtil.hexToByteArr(result))
        val crc16sb = StringBuilder(Integer.toHexString(crc16))
        while (crc16sb.length < 4) {
            crc16sb.insert(0, "0")
        }
        sb.append(crc16sb.toString())
        return sb.toString().uppercase(Locale.getDefault())
    }

    /**
     * 批量开启仓门
     *
     * @param deskNo 板号
     * @param data   通道号数组
     * @return
     */
    fun getBitchOpenCmd(deskNo: Int, data: IntArray): String {
        val sb = StringBuilder()
        val deskNoStr = DataConvertUtil.getHexAddress(deskNo - 1) //板号
        // An empty array gives an empty bitmap, so the frame has length 05 and no payload.
        val bitchOpens = getBatchBoxes2byteStr(data)
        println("bitchOpens: $bitchOpens")
        println("bitchOpens.length/2: " + bitchOpens.length / 2)
        // Length is 5 plus the bitmap bytes; a 2-byte bitmap gives 07.
        val lenStr = DataConvertUtil.getHexAddress(5 + bitchOpens.length / 2)
        sb.append("5AA5")
        sb.append(lenStr) //长度
        sb.append("07") //指令
        sb.append(seq)
        sb.append(deskNoStr)
        sb.append(bitchOpens)
        val result = sb.toString()
        val crc16 = CRC16.calcCrc16(DataConvertUtil.hexToByteArr(result))
        val crc16sb = StringBuilder(Integer.toHexString(crc16))
        while (crc16sb.length < 4) {
            crc16sb.insert(0, "0")
        }
        sb.append(crc16sb.toString())
        return sb.toString().uppercase(Locale.getDefault())
    }

    /**
     * 批量关闭亮灯+开仓   0x08
     *
     * @param deskNo  板号
     * @param data 通道号数组
     * @return
     */
    fun getLightsOpenCmd(deskNo: Int, vararg data: Int): String {
        val sb = StringBuilder()
        val deskNoStr = DataConvertUtil.getHexAddress(deskNo - 1) //板号
        // With no channels the payload is a single 00 byte. The length byte counts the bitmap
        // bytes.
        val bitchOpenStr = if (data.isNotEmpty()) getBatchBoxes2byteStr(data) else "00"
        sb.append("5AA5")
        // With no channels the single 00 byte gives length 06.
        sb.append(DataConvertUtil.getHexAddress(5 + bitchOpenStr.length / 2)) //长度
        sb.append("08") //指令
        sb.append(seq)
        sb.append(deskNoStr)
        sb.append(bitchOpenStr)
        val result = sb.toString()
        val crc16 = CRC16.calcCrc16(DataConvertUtil.hexToByteArr(result))
        val crc16sb = StringBuilder(Integer.toHexString(crc16))
        while (crc16sb.length < 4) {
            crc16sb.insert(0, "0")
        }
        sb.append(crc16sb.toString())
        return sb.toString().uppercase(Locale.getDefault())
    }

    /**
     * 获取一块副板所有门的状态
     * @param deskNo
     * @return
     */
    fun getDeskStateCmd(deskNo: Int): String {
        val sb = StringBuilder()
        val deskNoStr = DataConvertUtil.getHexAddress(deskNo - 1)
        sb.append("5AA5")
        sb.append("05") //长度
        // 0F is also one of the leading codes that checkErrorCRC recognises in replies.
        sb.append("0F") //指令
        sb.append(seq)
        sb.append(deskNoStr)
        val result = sb.toString()
        val crc16 = CRC16.calcCrc16(DataConvertUtil.hexToByteArr(result))
        val crc16sb = StringBuilder(Integer.toHexString(crc16))
        while (crc16sb.length < 4) {
            crc16sb.insert(0, "0")
        }
        sb.append(crc16sb.toString())
        return sb.toString().uppercase(Locale.getDefault())
    }

    /**
     * Same frame as getBoardInfoCmd, with command code 10.
     */
    fun getBoardVersionCmd(deskNo: Int): String {
        val sb = StringBuilder()
        val deskNoStr = DataConvertUtil.getHexAddress(deskNo - 1)
        sb.append("5AA5")
        sb.append("05") //长度
        sb.append("10") //指令
        sb.append(seq)
        sb.append(deskNoStr)
        val result = sb.toString()
        val crc16 = CRC16.calcCrc16(DataConvertUtil.hexToByteArr(result))
        val crc16sb = StringBuilder(Integer.toHexString(crc16))
        while (crc16sb.length < 4) {
            crc16sb.insert(0, "0")
        }
        sb.append(crc16sb.toString())
        return sb.toString().uppercase(Locale.getDefault())
    }


    /**
     * 将仓门的装态组装成需要发的字符串
     * @param bitchOpens
     * @return
     */
    private fun getBatchBoxes2byteStr(bitchOpens: IntArray): String {
        // Callers decide what to send for an empty array; getLightsOpenCmd substitutes 00.
        if (bitchOpens.isEmpty()) {
            return ""
        }
        var maxNum = 0
        for (cell in bitchOpens) {
            if (cell > maxNum) {
                maxNum = cell
            }
        }
        // (max + 8) / 8 bytes always leave room for the highest channel index: max 7 gives 1 byte,
        // and max 8 gives 2.
        maxNum += 8
        val byteNum = maxNum / 8
        var stateBytes = ByteArray(byteNum)
        val defaultStateValue = getLockDefaultValue(byteNum * 8)
        val channelBits = StringBuilder(defaultStateValue)
        // Channel values are used directly as bit positions, with no minus one, unlike board
        // numbers. A duplicate channel only sets the same bit again.
        for (cell in bitchOpens) {
            channelBits.replace(cell, cell + 1, "1")
        }

        var stateStr = ""
        val stringBuilder = StringBuilder()
        var byteStr = ""
        // 每 8 位一组倒序，低位在前
        for (i in 0 until byteNum) {
            stringBuilder.append(""
                    + StringBuilder(channelBits.substring(i * 8, (i + 1) * 8)).reverse())
        }
        stateStr = stringBuilder.toString()
        // The reversed binary text is turned into bytes and then hex by DataConvertUtil.
        stateBytes = DataConvertUtil.string2bytes(stateStr)
        byteStr = DataConvertUtil.byteArrToHex(stateBytes)
        return byteStr.uppercase()
    }

    /***
     * 获取默认的仓门装态字符串
     * @param boxNum
     * @return
     */
    private fun getLockDefaultValue(boxNum: Int): String {
        // One zero character per channel bit, which the caller overwrites with 1 for each selected
        // channel.
        return "0".repeat(boxNum)
    }

    /**
     * Chunks an in-memory image exactly as getBin does and updates the same shared fields, but
     * does no logging.
     */
    fun getBinPackCmd(deskNo: Int, Bin: ByteArray): List<String> {
        val resultList: MutableList<String> = ArrayList()
        val size = Bin.size
        val binString = DataConvertUtil.byteArrToHex(Bin)
        var remainingHexLen = size * 2
        // An empty array returns an empty list and leaves the shared fields unchanged.
        if (remainingHexLen < 1) {
            return resultList
        }
        val bh = BinHelper(Bin)
        binSizeHex = DataConvertUtil.decToHex(Bin.size, 4)
        this.binString = binString
        binFwVer = DataConvertUtil.decToHex(bh.getFwVer(), 8)
        var pkSize: Int
        var i = 0
        while (remainingHexLen > 0) {
            pkSize = if (remainingHexLen > 0x60) {
                0x60
            } else {
                remainingHexLen
            }
            val binStr = binString.subSequence(i, i + pkSize).toString()
            val binOffset = DataConvertUtil.decToHex(i / 2, 4)
            val binOffsetCmd = getDownloadBinCmd(deskNo, binOffset, binStr)
            resultList.add(binOffsetCmd)
            remainingHexLen -= pkSize
            i += pkSize
        }
        return resultList
    }
}
