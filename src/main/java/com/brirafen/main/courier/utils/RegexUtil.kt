/*
 * Extension checks on scanned strings: a two-letter prefix test, a full match of the package code,
 * and a waybill match that can also return the waybill number itself.
 */
package com.brirafen.main.courier.utils

import java.util.regex.Pattern

fun String.isJDStartWith(): Boolean = startsWith("JD") || startsWith("ZY")

/**
 * 判断是否是京东包裹一段码
 */
fun String.isJDExpressPackageNo(): Boolean {
    val regex =
        "^((JD|ZY)[0-9A-GI-MO-RT-Z]{12}\\d|ZYN000[0-9]{9})([-,N])([1-9][0-9]{0,5})([-,S])([0-9A-GI-MO-RT-Z]{1,6})([-,H]\\w{0,8})?$"
    return regex.toRegex().matches(this)
}

/**
 * 判断京东快递单号
 */
fun String.isJDExpressNo(): Boolean {
    val regex = "^((JD|ZY)[0-9A-GI-MO-RT-Z]{12}\\d|ZYN000[0-9]{9}).*$"
    return regex.toRegex().matches(this)
}

/**
 * 获取京东快递单号
 */
fun String.getJdExpressNo(): String? {
    val regex = "^((JD|ZY)[0-9A-GI-MO-RT-Z]{12}\\d|ZYN000[0-9]{9}).*$"
    val pattern = Pattern.compile(regex)
    val matcher = pattern.matcher(this)
    return if (matcher.find()) {
        // Group 1 spans both alternatives, so trailing text is dropped, e.g. "ZYN000123456789-1-2"
        // yields "ZYN000123456789".
        matcher.group(1)
    } else {
        null
    }
}
