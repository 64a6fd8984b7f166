/*
 * Contract for an ID card reader: open returns 0 on success and 1 on failure; reads start with a
 * listener and timeout, then stop or release.
 */
package com.brirafen.commonsdk.tage.idcard

import android.content.Context
import com.brirafen.devlib.api.IReadCardListener

interface TgIReadCard {

    fun openIdCardDevice(context: Context): Int  //0成功 1失败
    @Throws(InterruptedException::class)
    fun closeAndReleaseIdCard()
    @Throws(InterruptedException::class)
    fun startRead(mListener: IReadCardListener, timeoutMills: Long)
    @Throws(InterruptedException::class)
    fun stopRead()
}
