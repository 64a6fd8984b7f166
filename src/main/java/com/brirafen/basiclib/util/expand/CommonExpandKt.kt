@file:JvmName("CommonExpandKt")

package com.brirafen.basiclib.util.expand

import android.content.res.Resources
import android.util.TypedValue
import java.text.DecimalFormat
import java.util.regex.Pattern

/**
 * Uses the system display metrics; at density 2.0, 8dp gives 16px.
 */
fun dp2Px(dp: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
}

/** The same conversion as dp2Px, called on the dp value: 8f.dp2Px(). */
@JvmName("dp2PxOf")
fun Float.dp2Px(): Float = dp2Px(this)

fun sp2Px(sp: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().displayMetrics)
}

/**
 * 根据手机号规则 匹配是否手机号
 * 手机号规则 ：11位
 * 1字头 且 3-9任意数字
 * */
fun String.isMobile(): Boolean {
    // Pattern.matches needs the whole string to match, so the value must be exactly 11 digits with
    // no spaces or prefix.
    val reg = "[1][3-9]\\d{9}"
    return Pattern.matches(reg, this)
}


/**
 * 保留小数位
 *
 * @param formatTemplate 格式模板
 */
fun Any.keepDigit(formatTemplate: String = "0.00"): String {
    // The default template pads and rounds to two decimals: 5 gives "5.00", 3.14159 gives "3.14".
    val format = DecimalFormat(formatTemplate)
    return format.format(this) ?: ""
}
