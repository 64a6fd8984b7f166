/*
 * Toasts use the application context. A call made on the main thread shows at once, and calls from
 * other threads are posted to the main looper.
 */
package com.brirafen.basiclib.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.brirafen.basiclib.base.BaseApplication

/**
 * Short on-screen tips, from any thread.
 */
object TipUtil {
    fun toastShort(msg: String) {
        val show = Runnable { Toast.makeText(BaseApplication.instance, msg, Toast.LENGTH_SHORT).show() }
        if (Looper.myLooper() == Looper.getMainLooper()) show.run() else Handler(Looper.getMainLooper()).post(show)
    }
}
