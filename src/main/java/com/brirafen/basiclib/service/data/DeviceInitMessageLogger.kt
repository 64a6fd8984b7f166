/*
 * Supplies a suspend (Int, String) error callback that logs only the message at error level under
 * the dataTimeTask tag.
 */
package com.brirafen.basiclib.service.data

import android.util.Log

private class DeviceInitMessageLogger {
    suspend operator fun invoke(errorCode: Int, errorMsg: String) {
        Log.e("dataTimeTask", "HTTP-Sys-message=$errorMsg")
    }
}

internal fun deviceInitError(): suspend (Int, String) -> Unit = DeviceInitMessageLogger()::invoke
