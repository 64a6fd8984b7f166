/*
 * Builds hex command strings for a board and interprets its hex replies, all handled as text made
 * of two-character hex bytes. formCmd joins a header, two addresses from getHexAddress and a
 * command code, then appends a one-byte XOR checksum that checkXor computes over everything before
 * it. The reply helpers check a reply's leading byte and either return the reply unchanged or
 * return a sentinel: "-1" or an empty string. parseDeskCheckResult turns a reply of at least 64
 * characters into a string of '0'/'1' flags, choosing one of three layouts by which byte holds
 * "33".
 */
package com.brirafen.commonsdk.jinlinbao.board

import com.brirafen.devlib.board.DataConvertUtil
import java.util.Locale

object JinLinBaoCmdUtils {
    // XOR of all hex byte pairs, as at least two uppercase hex digits
    private fun checkXor(data: String): String {
        var sum = 0
        var i = 0
        // The index jumps two at a time, so the input must have even length; an odd trailing digit
        // makes substring run past the end and throw.
        while (i < data.length) {
            i += 2
            sum = sum xor data.substring(i - 2, i).toInt(16)
        }

        // Example: "0A0B" gives 0x0A xor 0x0B = 1, so toHexString yields "1", which is padded to
        // "01"; results above 0xFF cannot occur because every operand is a single byte.
        var checkStr = Integer.toHexString(sum).uppercase()
        while (checkStr.length < 2) {
            checkStr = "0$checkStr"
        }
        return checkStr
    }

    /**
     * Pads values 0..15 to two lowercase hex digits, so 5 becomes "05" and 26 becomes "1a"; values
     * above 0xFF give three or more digits and would shift every later byte in the command.
     */
    private fun getHexAddress(address: Int): String {
        return if (address <= 0xf) "0" + Integer.toHexString(address) else Integer.toHexString(address)
    }

    /**
     * Example: head "8A", deskNo 1, deskBox "2", code "11" gives "8A010211", then
     * 0x8A^0x01^0x02^0x11 = 0x98, so the result is "8A01021198".
     */
    fun formCmd(cmdHead: String, cmdCode: String, deskNo: Int, deskBox: String): String {
        val builder = StringBuilder()

        val hexDeskNo = getHexAddress(deskNo)
        // deskBox must be a decimal number; a non-numeric value makes toInt throw
        // NumberFormatException before anything is built.
        val hexDeskbox = getHexAddress(deskBox.toInt())
        builder.append(cmdHead)
        builder.append(hexDeskNo)
        builder.append(hexDeskbox)
        builder.append(cmdCode)
        var cmd = builder.toString()
        // The checksum is taken before it is appended, so it covers only the header, the addresses
        // and the code; the lowercase address digits parse the same as uppercase inside checkXor.
        cmd = checkXor(cmd)
        builder.append(cmd)
        return builder.toString()
    }

    /**
     * Returns the reply unchanged when its first byte is "81", otherwise "-1"; the comparison is
     * case-sensitive and a reply shorter than two characters throws on indexing.
     */
    fun deskBoxStatus(replyDatas: String): String {
        if ("81" != String(charArrayOf(replyDatas[0], replyDatas[1]))) {
            return "-1"
        }
        return replyDatas
    }

    /**
     * Unlike deskBoxStatus, a reply not starting with "8A" gives an empty string rather than "-1",
     * so callers must test for the right sentinel.
     */
    fun checkCmd(replyDatas: String): String {
        if (!replyDatas.startsWith("8A")) {
            return ""
        }
        return replyDatas
    }

    /**
     * Replies shorter than 64 characters or not starting with "80" give "-1" before any fixed
     * index is read, so every index used below (up to 61) is in range.
     */
    fun parseDeskCheckResult(deskNo: Int, replyDatas: String): String {
        if (replyDatas.isEmpty() || replyDatas.length < 64) {
            return "-1"
        }
        if (!replyDatas.startsWith("80")) {
            return "-1"
        }
        val aForm = String(
            charArrayOf(
                replyDatas[10],
                replyDatas[11]
            )
        ).uppercase(
            Locale.getDefault()
        )

        // The byte at characters 10-11 is tested first, so when both it and the byte at 12-13 are
        // "33", this three-byte layout wins.
        if ("33" == aForm) {
            val builderA = StringBuilder()
            // The bytes at characters 4-5, 6-7 and 8-9 each go through
            // DataConvertUtil.formBinaryString with width 8; reverse() then flips the whole
            // concatenation, so the last character of the third byte's string comes first.
            val openCAResult =
                (builderA.append(
                    DataConvertUtil.formBinaryString(
                        String(
                            charArrayOf(
                                replyDatas[4],
                                replyDatas[5]
                            )
                        ), 8
                    )
                )
                    .append(
                        DataConvertUtil.formBinaryString(
                            String(
                                charArrayOf(
                                    replyDatas[6],
                                    replyDatas[7]
                                )
                            ), 8
                        )
                    )
                    .append(
                        DataConvertUtil.formBinaryString(
                            String(
                                charArrayOf(
                                    replyDatas[8],
                                    replyDatas[9]
                                )
                            ), 8
                        )
                    ).reverse()).toString()
            val checkResultA = StringBuilder()
            var i = 1
            // Each '0' becomes '1' and each '1' becomes '0', so "1101" turns into "0010"; any
            // other character is dropped, which would shorten the result.
            while (i <= openCAResult.length) {
                val chAt = openCAResult[i - 1]
                if (chAt.toString() == "0") {
                    checkResultA.append(1)
                } else if (chAt.toString() == "1") {
                    checkResultA.append(0)
                }
                i++
            }
            return checkResultA.toString()
        }

        // This byte is reached only when the byte at 10-11 is not "33", yet that byte is still
        // read as data by the four-byte layout below.
        val Dform = String(
            charArrayOf(
                replyDatas[12],
                replyDatas[13]
            )
        ).uppercase(
            Locale.getDefault()
        )
        if ("33" == Dform) {
            val builderD = StringBuilder()
            // Same steps as the three-byte branch, over four bytes at characters 4 to 11, reversed
            // as one string before inversion.
            val openCDResult =
                (builderD.append(
                    DataConvertUtil.formBinaryString(
                        String(
                            charArrayOf(
                                replyDatas[4],
                                replyDatas[5]
                            )
                        ), 8
                    )
                )
                    .append(
                        DataConvertUtil.formBinaryString(
                            String(
                                charArrayOf(
                                    replyDatas[6],
                                    replyDatas[7]
                                )
                            ), 8
                        )
                    )
                    .append(
                        DataConvertUtil.formBinaryString(
                            String(
                                charArrayOf(
                                    replyDatas[8],
                                    replyDatas[9]
                                )
                            ), 8
                        )
                    )
                    .append(
                        DataConvertUtil.formBinaryString(
                            String(
                                charArrayOf(
                                    replyDatas[10],
                                    replyDatas[11]
                                )
                            ), 8
                        )
                    ).reverse()).toString()
            val checkResultD = StringBuilder()
            var i = 1
            while (i <= openCDResult.length) {
                val chAt = openCDResult[i - 1]
                if (chAt.toString() == "0") {
                    checkResultD.append(1)
                } else if (chAt.toString() == "1") {
                    checkResultD.append(0)
                }
                i++
            }
            return checkResultD.toString()
        }
        //具体板子是否接入

        var form = String(
            charArrayOf(
                replyDatas[60],
                replyDatas[61]
            )
        ).uppercase(
            Locale.getDefault()
        )
        // A marker "33" in the byte at characters 60-61 selects the 28-flag layout; the bytes
        // checked below are not uppercased, but their expected values hold only decimal digits, so
        // case does not matter.
        if ("33" == form) {
            val builder = StringBuilder()

            // Each byte is compared to one single-bit value, cycling 01, 02, 04 ... 80 across a
            // group of eight; a match appends '0' and anything else appends '1'. For example, "01"
            // here gives '0', while "00" or "03" gives '1'.
            form = String(charArrayOf(replyDatas[44], replyDatas[45]))
            if ("01" == form) {
                builder.append(0)
            } else {
                builder.append(1)
            }
            form = String(charArrayOf(replyDatas[46], replyDatas[47]))
            if ("02" == form) {
                builder.append(0)
            } else {
                builder.append(1)
            }
            form = String(charArrayOf(replyDatas[48], replyDatas[49]))
            if ("04" == form) {
                builder.append(0)
            } else {
                builder.append(1)
            }
            form = String(charArrayOf(replyDatas[50], replyDatas[51]))
            if ("08" == form) {
                builder.append(0)
            } else {
                builder.append(1)
            }
            form = String(charArrayOf(replyDatas[52], replyDatas[53]))
            if ("10" == form) {
                builder.append(0)
            } else {
                builder.append(1)
            }
            form = String(charArrayOf(replyDatas[54], replyDatas[55]))
            if ("20" == form) {
                builder.append(0)
            } else {
                builder.append(1)
            }
            form = String(charArrayOf(replyDatas[56], replyDatas[57]))
            if ("40" == form) {
                builder.append(0)
            } else {
                builder.append(1)
            }
            form = String(charArrayOf(replyDatas[58], replyDatas[59]))
            if ("80" == form) {
                builder.append(0)
            } else {
                builder.append(1)
            }


            // The groups run from the highest offsets down: characters 44-59 first, then this
            // group at 28-43, then 12-27, then 4-11.
            form = String(charArrayOf(replyDatas[28], replyDatas[29]))
            if ("01" == form) {
                builder.append(0)
            } else {
                builder.append(1)
            }
            form = String(charArrayOf(replyDatas[30], replyDatas[31]))
            if ("02" == form) {
                builder.append(0)
            } else {
                builder.append(1)
            }
            form = String(charArrayOf(replyDatas[32], replyDatas[33]))
            if ("04" == form) {
                builder.append(0)
            } else {
                builder.append(1)
            }
            form = String(charArrayOf(replyDatas[34], replyDatas[35]))
            if ("08" == form) {
                builder.append(0)
            } else {
                builder.append(1)
            }
            form = String(charArrayOf(replyDatas[36], replyDatas[37]))
            if ("10" == form) {
                builder.append(0)
            } else {
                builder.append(1)
            }
            form = String(charArrayOf(replyDatas[38], replyDatas[39]))
            if ("20" == form) {
                builder.append(0)
            } else {
                builder.append(1)
            }
            form = String(charArrayOf(replyDatas[40], replyDatas[41]))
            if ("40" == form) {
                builder.append(0)
            } else {
                builder.append(1)
            }
            form = String(charArrayOf(replyDatas[42], replyDatas[43]))
            if ("80" == form) {
                builder.append(0)
            } else {
                builder.append(1)
            }

            // The third group of eight bytes starts at the byte that the earlier branch read as
            // its marker; here it is an ordinary flag byte.
            form = String(charArrayOf(replyDatas[12], replyDatas[13]))
            if ("01" == form) {
                builder.append(0)
            } else {
                builder.append(1)
            }
            form = String(charArrayOf(replyDatas[14], replyDatas[15]))
            if ("02" == form) {
                builder.append(0)
            } else {
                builder.append(1)
            }
            form = String(charArrayOf(replyDatas[16], replyDatas[17]))
            if ("04" == form) {
                builder.append(0)
            } else {
                builder.append(1)
            }
            form = String(charArrayOf(replyDatas[18], replyDatas[19]))
            if ("08" == form) {
                builder.append(0)
            } else {
                builder.append(1)
            }
            form = String(charArrayOf(replyDatas[20], replyDatas[21]))
            if ("10" == form) {
                builder.append(0)
            } else {
                builder.append(1)
            }
            form = String(charArrayOf(replyDatas[22], replyDatas[23]))
            if ("20" == form) {
                builder.append(0)
            } else {
                builder.append(1)
            }
            form = String(charArrayOf(replyDatas[24], replyDatas[25]))
            if ("40" == form) {
                builder.append(0)
            } else {
                builder.append(1)
            }
            form = String(charArrayOf(replyDatas[26], replyDatas[27]))
            if ("80" == form) {
                builder.append(0)
            } else {
                builder.append(1)
            }

            // The last group has only four bytes, expecting 01, 02, 04 and 08, so the result is
            // 8+8+8+4 = 28 characters.
            form = String(charArrayOf(replyDatas[4], replyDatas[5]))
            if ("01" == form) {
                builder.append(0)
            } else {
                builder.append(1)
            }
            form = String(charArrayOf(replyDatas[6], replyDatas[7]))
            if ("02" == form) {
                builder.append(0)
            } else {
                builder.append(1)
            }
            form = String(charArrayOf(replyDatas[8], replyDatas[9]))
            if ("04" == form) {
                builder.append(0)
            } else {
                builder.append(1)
            }
            form = String(charArrayOf(replyDatas[10], replyDatas[11]))
            if ("08" == form) {
                builder.append(0)
            } else {
                builder.append(1)
            }
            return builder.toString()
        }
        // Reached when none of the three marker bytes is "33", which gives the same "-1" as a
        // short or wrongly prefixed reply.
        return "-1"
    }
}
