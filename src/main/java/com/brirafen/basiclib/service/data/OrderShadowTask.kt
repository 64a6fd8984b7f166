/*
 * Supplies a suspend (Int, String) error callback that ignores both the code and the message.
 */
package com.brirafen.basiclib.service.data

private class OrderShadowTask {
    suspend operator fun invoke(errorCode: Int, errorMsg: String) {

    }
}

internal fun getOrderShadowError(): suspend (Int, String) -> Unit = OrderShadowTask()::invoke
