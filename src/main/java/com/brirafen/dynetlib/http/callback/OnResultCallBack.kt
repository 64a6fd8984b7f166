package com.brirafen.dynetlib.http.callback

/**
 * errorMsg is nullable, so callers must not assume there is a message.
 */
interface OnResultCallBack<T> {
    /**
     * 成功
     */
    fun onSuccess(t: T)

    /**
     * 错误
     */
    fun onError(code: Int, errorMsg: String?)
}
