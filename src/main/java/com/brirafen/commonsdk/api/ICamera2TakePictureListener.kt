/*
 * Callback that reports a photo capture's success flag and a message.
 */
package com.brirafen.commonsdk.api

interface ICamera2TakePictureListener {
    /**
     * 拍照结果返回
     */
    fun onPicture(result: Boolean, msg: String)
}
