package com.brirafen.network.bean

import com.brirafen.dynetlib.http.execption.ApiException

class HttpResponse<T> {
    var IsSuccess = false
    var Code = 0
    var Message = ""
    /**
     * Throws ApiException(Code, Message) unless Code is 200 and Data is present.
     */
    val data: T
        get() {
            if (Code == 200 && Data != null) {
                return Data!!
            } else {
                throw ApiException(Code, Message)
            }
        }
    private var Data: T? = null
}
