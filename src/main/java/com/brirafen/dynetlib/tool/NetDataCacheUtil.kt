/*
 * Reads and writes Int values in one private SharedPreferences file that every key shares.
 */
package com.brirafen.dynetlib.tool

import android.content.Context

/**
 * Small values of the network layer kept across restarts (SharedPreferences).
 */
object NetDataCacheUtil {
    private const val NAME = "dy_net_data"

    fun getInt(context: Context, key: String, defValue: Int): Int {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, defValue)
    }

    fun put(context: Context, key: String, value: Int) {
        // apply writes to disk in the background, so the value may not be on disk yet when this
        // returns.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply()
    }
}
