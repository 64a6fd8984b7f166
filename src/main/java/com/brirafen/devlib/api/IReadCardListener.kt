package com.brirafen.devlib.api

import android.graphics.Bitmap

/**
 * 读卡结果回调
 */
interface IReadCardListener {

    /**
     * @param name 姓名，未读到时为空串
     * @param idCardNo 身份证号，未读到时为空串
     * @param picBitmap 照片，无照片时为 null
     * @param failName 照片文件名，无照片时为空串
     */
    fun onReadResultCallback(name: String, idCardNo: String, picBitmap: Bitmap?, failName: String)
}
