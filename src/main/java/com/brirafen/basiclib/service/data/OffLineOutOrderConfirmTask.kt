/*
 * Supplies a suspend (Int, String) error callback whose body does nothing with either argument.
 */
package com.brirafen.basiclib.service.data

private class OffLineOutOrderConfirmTask {
    suspend operator fun invoke(errorCode: Int, errorMsg: String) {

    }
}

internal fun offLineOutOrderConfirmStatusError(): suspend (Int, String) -> Unit = OffLineOutOrderConfirmTask()::invoke
