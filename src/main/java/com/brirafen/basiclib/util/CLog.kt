/*
 * Writes debug lines to logcat and turns any object into JSON text for them.
 */
package com.brirafen.basiclib.util

import android.util.Log
import com.google.gson.Gson

/**
 * Debug logging with objects written out as JSON.
 */
object CLog {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun objToStr(obj: Any?): String = toString(obj)

    fun toString(obj: Any?): String {
        return try {
            Gson().toJson(obj)
        } catch (e: Exception) {
            // Falls back to the object's own toString when Gson throws an exception.
            obj.toString()
        }
    }
}
