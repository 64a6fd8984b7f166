/*
 * Supplies a suspend (Int, String) error callback that ignores its code and message.
 */
package com.brirafen.basiclib.service.data

private class CmdClearTimeTask {
    suspend operator fun invoke(errorCode: Int, errorMsg: String) {

    }
}

internal fun getCmdClearTimeError(): suspend (Int, String) -> Unit = CmdClearTimeTask()::invoke
