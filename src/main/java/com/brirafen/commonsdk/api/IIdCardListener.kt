package com.brirafen.commonsdk.api

import android.graphics.Bitmap

/**
 * Receives IDyReadCard.startRead results. picBitmap may be null when no photo comes back.
 */
interface IIdCardListener {

    /**
     * 注册后的接收结果监听
     * @param name 姓名
     * @param idCardNo 身份证号
     * @param picBitmap 照片
     */
    fun onReadResultCallback(name: String, idCardNo: String, picBitmap: Bitmap?)
}
