/*
 * A call counts as a fast click when it comes under minDelayTime ms after the previous call. Every
 * call records its time, even when it returns true.
 */
package com.brirafen.basiclib.util

object FastClickLimit {

    private var lastClickTime: Long = 0

    fun isFastClick(minDelayTime: Long = 300): Boolean {
        var flag = false
        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - lastClickTime < minDelayTime) {
            flag = true
        }
        lastClickTime = currentClickTime
        return flag
    }

    fun resetLastClickTime() {
        lastClickTime = 0
    }


}
