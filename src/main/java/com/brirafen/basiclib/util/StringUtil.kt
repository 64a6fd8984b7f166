package com.brirafen.basiclib.util

import com.brirafen.dynetlib.params.DiyiSignUtils

/**
 * String checks used by the forms and the sync.
 */
object StringUtil {
    /** Null, empty, or the text "null". */
    fun isNull(str: String?): Boolean = str == null || str.trim().isEmpty() || str == "null"

    fun isNotNull(str: String?): Boolean = !isNull(str)

    /** Only digits, at least one. */
    fun isNumeric(str: String?): Boolean = !str.isNullOrEmpty() && str.all { it in '0'..'9' }

    /** A mainland mobile number: 11 digits starting with 1 and a second digit 3 to 9. */
    fun isChinaPhoneLegal(str: String?): Boolean = str != null && Regex("^1[3-9]\\d{9}$").matches(str)

    fun getRandomNumStringByLength(length: Int): String = DiyiSignUtils.getRandomNumStringByLength(length)
}
