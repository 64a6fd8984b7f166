/*
 * Supplies a suspend (Int, String) error callback that logs the message at error level under the
 * dataTimeTask tag; the code is not logged.
 */
package com.brirafen.basiclib.service.data

import android.util.Log

private class SystemInfoDownloadLogger {
    suspend operator fun invoke(errorCode: Int, errorMsg: String) {
        Log.e("dataTimeTask", "HTTP-Sys-message=$errorMsg")
    }
}

internal fun downloadSystemInfoError(): suspend (Int, String) -> Unit = SystemInfoDownloadLogger()::invoke
