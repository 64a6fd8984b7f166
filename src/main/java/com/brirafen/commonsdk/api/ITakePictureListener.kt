/*
 * Callback that receives only a success flag when a picture completes.
 */
package com.brirafen.commonsdk.api

interface ITakePictureListener {

    /**
     * 拍照结果返回
     */
    fun onPicture(result: Boolean)
}
