/*
 * Exposes an AIDL binder whose connect call sets receiveWatchDog to true on the application-wide
 * BaseApplication instance; every bind returns the same stub object.
 */
package com.brirafen.minibox.remote

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.watchdog.IMyAidlInterface

class RemoteService : Service() {

    private val stub = object : IMyAidlInterface.Stub() {
        override fun basicTypes(
            anInt: Int,
            aLong: Long,
            aBoolean: Boolean,
            aFloat: Float,
            aDouble: Double,
            aString: String?
        ) {

        }

        // Both arguments are ignored, so any call from any caller sets the flag.
        override fun connect(packageId: String?, isNeedToSmartSendData: Boolean) {
            BaseApplication.getInstance().receiveWatchDog = true
        }


    }

    override fun onBind(intent: Intent?): IBinder? {
        return stub
    }
}
