@file:JvmName("DeskExpendsKt")

package com.brirafen.basiclib.util.expand

/**
 * 获取后面板口编号
 * @return  返回后面板口编号
 */
fun Int.toBackFaceDeskNo(): Int {
    // Values above 100 already count as back-panel numbers: 5 gives 105, 105 stays 105, and 100
    // gives 200.
    return if (this > 100) {
        this
    } else {
        this + 100
    }
}

fun Int.toNormalDeskDeskNo(): Int {
    return if (this > 100) {
        this - 100
    } else {
        this
    }
}

// The same conversions in the plain-function form some callers use.
@JvmName("backFaceDeskNoOf") fun toBackFaceDeskNo(deskNo: Int): Int = deskNo.toBackFaceDeskNo()
@JvmName("normalDeskDeskNoOf") fun toNormalDeskDeskNo(deskNo: Int): Int = deskNo.toNormalDeskDeskNo()
