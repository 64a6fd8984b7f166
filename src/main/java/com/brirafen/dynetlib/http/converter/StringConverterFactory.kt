/*
 * Retrofit converter factory that hands out StringConverter only for response types exactly equal
 * to String, through one shared factory instance.
 */
package com.brirafen.dynetlib.http.converter

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class StringConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // Returning null lets Retrofit try the next registered factory for any other type.
        return if (type == String::class.java) StringConverter.create() else null
    }

    companion object {
        val INSTANCE: StringConverterFactory = StringConverterFactory()

        @JvmStatic
        fun create(): StringConverterFactory = INSTANCE
    }
}
