package com.brirafen.basiclib.util

import android.util.Log

/**
 * Logcat under the app's tag.
 */
object LogUtil {
    private const val TAG = "DyMiniBox"

    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
