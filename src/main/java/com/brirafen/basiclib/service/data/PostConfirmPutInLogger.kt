/*
 * Supplies a suspend (Int, String) error callback that writes an operation log through
 * LogController. It puts the message text in the log description and leaves out the numeric code.
 */
package com.brirafen.basiclib.service.data

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.sqlitelib.controller.LogController

private class PostConfirmPutInLogger {
    suspend operator fun invoke(errorCode: Int, errorMsg: String) {
        LogController.createOperateLog(
            BaseApplication.getInstance(),
            "操作日志",
            "用户寄件",
            "超时物品投柜自动确认寄件调用失败：$errorMsg"
        )
    }
}

internal fun postConfirmPutInError(): suspend (Int, String) -> Unit = PostConfirmPutInLogger()::invoke
