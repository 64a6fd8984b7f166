/*
 * Adapts the device library's ID card reader, reached through the DyControlCenter singleton, to
 * the IDyReadCard interface. Each call goes to mIdCard only when it exists. Otherwise
 * openIdCardDevice returns -3 and the other calls do nothing.
 */
package com.brirafen.commonsdk.idcard

import android.graphics.Bitmap
import com.brirafen.commonsdk.api.IDyReadCard
import com.brirafen.commonsdk.api.IIdCardListener
import com.brirafen.devlib.api.IReadCardListener
import com.brirafen.devlib.entrance.DyControlCenter

class DyIdCard(private var sdkType: Int) : IDyReadCard {

    override fun openIdCardDevice(comPath: String): Int {
        return DyControlCenter.getInstance().mIdCard?.openIdCardDevice(comPath) ?: -3
    }

    override fun closeAndReleaseIdCard() {
        DyControlCenter.getInstance().mIdCard?.closeAndReleaseIdCard();
    }

    override fun startRead(mListener: IIdCardListener, timeoutMills: Long) {
        DyControlCenter.getInstance().mIdCard?.startRead(object : IReadCardListener {

            override fun onReadResultCallback(
                name: String,
                idCardNo: String,
                picBitmap: Bitmap?,
                failName: String
            ) {
                // failName is dropped here, so the caller sees only the name, number and photo.
                mListener.onReadResultCallback(name, idCardNo, picBitmap);
            }

        }, timeoutMills);
    }

    override fun stopRead() {
        DyControlCenter.getInstance().mIdCard?.stopRead();
    }
}
