/*
 * Retrofit converter that reads an entire response body into memory as a String for calls declared
 * to return String.
 */
package com.brirafen.dynetlib.http.converter

import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * String转换器，解决服务器返回String类型数据
 */

class StringConverter : Converter<ResponseBody, String> {
    override fun convert(value: ResponseBody): String {
        return value.string()
    }

    companion object {
        fun create(): StringConverter = StringConverter()
    }
}
