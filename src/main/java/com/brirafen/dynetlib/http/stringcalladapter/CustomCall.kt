/*
 * Wraps a Retrofit Call so that get runs it on the calling thread and returns the body, which
 * Retrofit sets to null for an unsuccessful response.
 */
package com.brirafen.dynetlib.http.stringcalladapter

import java.io.IOException
import retrofit2.Call

class CustomCall<R>(private val call: Call<R>) {

    @Throws(IOException::class)
    fun get(): R? {
        return call.execute().body()
    }
}
