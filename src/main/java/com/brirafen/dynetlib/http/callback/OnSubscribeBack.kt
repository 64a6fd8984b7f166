/*
 * Callback with only a success path, receiving a typed value and no error.
 */
package com.brirafen.dynetlib.http.callback

interface OnSubscribeBack<T> {
    fun onSuccess(t: T)
}
