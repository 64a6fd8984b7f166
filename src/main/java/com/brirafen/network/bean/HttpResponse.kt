/*
 * Gson fills this response envelope, and callers read data, which returns the payload or throws
 * ApiException.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

import com.brirafen.dynetlib.http.execption.ApiException

class HttpResponse<T> {
    @SerializedName("IsSuccess") var isSuccess = false
    @SerializedName("Code") var code = 0
    @SerializedName("Message") var message = ""
    val data: T
        get() {
            // isSuccess is not checked here, and a 200 code with a null Data still throws.
            if (code == 200 && Data != null) {
                return Data!!
            } else {
                throw ApiException(code, message)
            }
        }
    /**
     * With no SerializedName, Gson matches the JSON key Data by this field name.
     */
    private var Data: T? = null
}
