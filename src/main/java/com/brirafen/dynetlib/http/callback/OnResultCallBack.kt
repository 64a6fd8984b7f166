/*
 * Callback that reports a typed success value, or an integer code with error message.
 */
package com.brirafen.dynetlib.http.callback

interface OnResultCallBack<T> {
    /**
     * 成功
     */
    fun onSuccess(t: T)

    /**
     * 错误
     */
    fun onError(code: Int, errorMsg: String)
}
