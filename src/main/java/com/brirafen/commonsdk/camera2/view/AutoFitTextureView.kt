/*
 * A TextureView that measures itself to the largest box of a requested width:height ratio that
 * fits inside the size its parent offers. setAspectRatio stores the ratio and asks for a new
 * layout pass, and onMeasure reads it on that pass.
 */
package com.brirafen.commonsdk.camera2.view

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

abstract class AutoFitTextureView(context: Context?, attrs: AttributeSet?, defStyle: Int) : TextureView(context!!, attrs, defStyle) {

    var mRatioWidth = 0
    var mRatioHeight = 0

    fun setAspectRatio(width: Int, height: Int) {
        mRatioHeight = height
        mRatioWidth = width
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // A zero in either part means no ratio is set, so the full offered size is kept and the
        // divisions below never divide by zero.
        if (mRatioWidth == 0 || mRatioHeight == 0) {
            setMeasuredDimension(width, height)
        } else {
            // For a 4:3 ratio in 1080x1920, 1920*4/3 = 2560 exceeds 1080, so the width is kept and
            // the height becomes 1080*3/4 = 810.
            if (width < height * mRatioWidth / mRatioHeight) {
                setMeasuredDimension(width, width * mRatioHeight / mRatioWidth)
            } else {
                setMeasuredDimension(height * mRatioWidth / mRatioHeight, height)
            }
        }
    }
}
