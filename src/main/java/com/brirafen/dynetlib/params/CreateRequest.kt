/*
 * Builds JSON request strings from maps or from alternating key/value string arguments, and wraps
 * a finished JSON string as an OkHttp body. The JSON-producing methods feed createRequestBody,
 * which tags the text as UTF-8 application/json.
 */
package com.brirafen.dynetlib.params

import android.os.Build
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

object CreateRequest {
    fun createRequest(params: Map<String, Any?>): String {
        val jsObject = JSONObject()
        try {
            if (params.isNotEmpty()) {
                val set = params.keys
                for (key in set) {
                    val value = params[key]
                    // A JSONException ends the loop, and the keys added so far are still returned.
                    jsObject.put(key, value)
                }
            }
        } catch (e: JSONException) {
        }
        return jsObject.toString()
    }

    fun createRequest(params: Map<String, Any?>?, listKey: String): String {
        val jsObject = JSONObject()
        // A null map yields "{}".
        if (params != null) {
            try {
                if (!params.isEmpty()) {
                    val set: Set<String> = params.keys
                    for (key in set) {
                        val value: Any? = params[key]
                        if (key == listKey) {
                            // The key equal to listKey goes through JSONArray(value), which is
                            // only called from KitKat up, so below that level this key is left
                            // out.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                jsObject.put(key, JSONArray(value))
                            }
                        } else jsObject.put(key, value)
                    }
                }
            } catch (e: JSONException) {
            }
        }
        return jsObject.toString()
    }

    fun createRequest(vararg params: String?): String? {
        var js: JSONObject? = null
        js = JSONObject()
        val len: Int = params.size
        // Arguments are read as key, value, key, value, so an odd count returns null.
        if (len % 2 != 0) {
            return null
        }
        try {
            var i = 0
            val pairCount = len / 2
            if (pairCount > 0) {
                do {
                    if (params[i * 2] != null) {
                        // A pair whose key is null is skipped, and a null value adds nothing:
                        // ("a","1","b",null) gives {"a":"1"}.
                        js.put(params[i * 2] as String, params[i * 2 + 1])
                    }
                    ++i
                } while (i < pairCount)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            return null
        }
        return js.toString()
    }

    fun createMapParams(vararg params: String): Map<String, Any>? {
        var map: MutableMap<String, Any>? = null
        map = HashMap()
        val len: Int = params.size
        if (len % 2 != 0) {
            return null
        }
        var i = 0
        val pairCount = len / 2
        if (pairCount > 0) {
            do {
                // A repeated key keeps its last value: ("k","1","k","2") maps k to "2".
                map[params[i * 2]] = params[i * 2 + 1]
                ++i
            } while (i < pairCount)
        }
        return map
    }

    fun createRequestBody(jsonStr: String): RequestBody {
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonStr
        )
    }
}
