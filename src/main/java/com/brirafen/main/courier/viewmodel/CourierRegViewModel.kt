/*
 * Fetches the courier registration link, publishes it through LiveData, and renders its
 * excuteResult string as a QR code bitmap. Both steps run in sequence inside one launch, so qrcode
 * updates only after regInfo is set.
 */
package com.brirafen.main.courier.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import com.brirafen.basiclib.base.viewmodel.BaseViewModel
import com.brirafen.basiclib.base.viewmodel.ErrorState
import com.brirafen.basiclib.util.expand.dp2Px
import com.brirafen.main.courier.repository.CourierRegRepository
import com.brirafen.network.bean.CourierRegisterLink
import com.solbelix.zxing.lib.util.CodeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CourierRegViewModel :BaseViewModel(){
    private val regRepository by lazy {
        CourierRegRepository()
    }
    val regInfo = MutableLiveData<CourierRegisterLink>()
    val qrcode by lazy { MutableLiveData<Bitmap>() }

    fun getCourierRegisterLink(){
        launch({
            val courierInfo = regRepository.getCourierRegisterLink()
            regInfo.value=courierInfo
            createQrcode(courierInfo.excuteResult)
        }, { _, s ->
            mStateLiveData.value= ErrorState(s)
        }, isShowDialog = false)
    }

    private suspend fun createQrcode(content:String){
        withContext(Dispatchers.IO) {
            // Encoding runs on the IO dispatcher, and the size is 315 dp converted to pixels. The
            // assignment switches back to Main because LiveData.value must be set on the main
            // thread.
            val result= CodeUtils.createQRCode(content, 315f.dp2Px().toInt())
            withContext(Dispatchers.Main) { qrcode.value=result }
        }
    }
}
