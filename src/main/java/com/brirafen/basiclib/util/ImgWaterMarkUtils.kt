/*
 * Makes new bitmaps with either a watermark bitmap or a line of text drawn onto a copy of a source
 * image. One overload instead reads an image file, stamps it with the current time and a label,
 * and writes the result back over the same file as JPEG. The position helpers turn padding given
 * in dp, and the sizes of the images or measured text, into a top-left point or a text baseline in
 * pixels. They then delegate to createWaterMaskBitmap or drawTextToBitmap, which do the drawing.
 * dp2px converts every padding and text size using the display density of a Context.
 */
package com.brirafen.basiclib.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.Log

import com.brirafen.basiclib.base.BaseApplication

import java.io.FileInputStream
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date

object ImgWaterMarkUtils {
    /**
     * Padding is given in dp and converted to pixels; it becomes the watermark's top-left corner
     * directly. A null src yields null.
     */
    fun createWaterMaskLeftTop(
        context: Context,
        src: Bitmap?,
        watermark: Bitmap,
        paddingLeft: Int,
        paddingTop: Int
    ): Bitmap? {
        return createWaterMaskBitmap(src, watermark, dp2px(context, paddingLeft.toFloat()), dp2px(context, paddingTop.toFloat()))
    }

    /**
     * Draws src at the origin of a new ARGB_8888 bitmap of the same size, then draws the watermark
     * with its top-left corner at (paddingLeft, paddingTop) in pixels. Any part of the watermark
     * outside the bounds is clipped, including parts pushed out by negative offsets. Neither input
     * is changed or recycled.
     */
    private fun createWaterMaskBitmap(
        src: Bitmap?,
        watermark: Bitmap,
        paddingLeft: Float,
        paddingTop: Float
    ): Bitmap? {
        if (src == null) {
            return null
        }
        val width = src.width
        val height = src.height
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(src, 0f, 0f, null)
        canvas.drawBitmap(watermark, paddingLeft, paddingTop, null)
        canvas.save()
        canvas.restore()
        return bitmap
    }

    //添加时间水印
    fun addTimeWaterMark(mBitmap: Bitmap): Bitmap {
        // The result is a new ARGB_8888 bitmap, and mBitmap itself is left unchanged.
        val mWidth = mBitmap.width
        val mHeight = mBitmap.height
        val bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(mBitmap, 0f, 0f, null)
        val paint = Paint()

        //水印时间
        val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // Uses the device's current time with the default locale and time zone, to the second.
        val createTime = timeFormat.format(Date())
        paint.color = Color.RED        //水印字体颜色
        // Unlike the other text helpers, this size is in pixels and is not passed through dp2px.
        paint.textSize = 20f        //水印字体大小
        paint.isAntiAlias = true    //是否使用抗锯齿
        //设置水印在左下方显示
        val timeX = mWidth * 1 / 10
        // Integer math puts x at one tenth of the width and the baseline at 14/15 of the height.
        // For a 1000×1500 image that is x=100 and y=1400.
        val timeY = mHeight * 14 / 15
        canvas.drawText(createTime, timeX.toFloat(), timeY.toFloat(), paint)
        canvas.save()
        canvas.restore()
        return bitmap
    }

    /**
     * Keeps the watermark's right and bottom edges the converted padding in from the image edges.
     * For a 1000×800 src, a 200×100 watermark and 10 dp at density 2 (20.5 px), the corner is
     * (779.5, 679.5).
     */
    fun createWaterMaskRightBottom(
        context: Context, src: Bitmap, watermark: Bitmap,
        paddingRight: Int, paddingBottom: Int
    ): Bitmap? {
        return createWaterMaskBitmap(
            src, watermark, (src.width - watermark.width - dp2px(context, paddingRight.toFloat())).toFloat(),
            (src.height - watermark.height - dp2px(context, paddingBottom.toFloat())).toFloat()
        )
    }

    /**
     * X is computed as in the bottom-right case, and Y is just the top padding in pixels.
     */
    fun createWaterMaskRightTop(
        context: Context, src: Bitmap, watermark: Bitmap,
        paddingRight: Int, paddingTop: Int
    ): Bitmap? {
        return createWaterMaskBitmap(
            src, watermark, (src.width - watermark.width - dp2px(
                context,
                paddingRight.toFloat()
            )).toFloat(), dp2px(context, paddingTop.toFloat())
        )
    }

    /**
     * X is the left padding in pixels, and Y leaves the bottom padding below the watermark.
     */
    fun createWaterMaskLeftBottom(
        context: Context, src: Bitmap, watermark: Bitmap,
        paddingLeft: Int, paddingBottom: Int
    ): Bitmap? {
        return createWaterMaskBitmap(
            src, watermark, dp2px(context, paddingLeft.toFloat()), (
                    src.height - watermark.height - dp2px(
                        context,
                        paddingBottom.toFloat()
                    )).toFloat()
        )
    }

    /**
     * Integer division drops a half pixel when the leftover is odd: a gap of 101 gives x=50. A
     * watermark larger than src gets a negative offset and is clipped on both sides.
     */
    fun createWaterMaskCenter(src: Bitmap, watermark: Bitmap): Bitmap? {
        return createWaterMaskBitmap(
            src, watermark, ((src.width - watermark.width) / 2).toFloat(),
            ((src.height - watermark.height) / 2).toFloat()
        )
    }


    /**
     * drawText positions by baseline, so the measured text height is added to the top padding.
     * This keeps the glyphs below the padding line instead of rising above it.
     */
    fun drawTextToLeftTop(
        context: Context,
        bitmap: Bitmap,
        text: String,
        size: Int,
        color: Int,
        paddingLeft: Int,
        paddingTop: Int
    ): Bitmap? {
        var paint: Paint? = null
        var bounds: Rect? = null
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = color
        // The size is converted from dp before measuring, so bounds match the text actually drawn.
        paint.textSize = dp2px(context, size.toFloat())
        bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)
        return drawTextToBitmap(
            context, bitmap, text, paint, bounds,
            dp2px(context, paddingLeft.toFloat()),
            dp2px(context, paddingTop.toFloat()) + bounds.height()
        )
    }

    /**
     * The right edge of the measured text sits paddingRight in from the image edge, and the
     * baseline sits paddingBottom above the bottom. Descenders can reach below that baseline.
     */
    fun drawTextToRightBottom(
        context: Context,
        bitmap: Bitmap,
        text: String,
        size: Int,
        color: Int,
        paddingRight: Int,
        paddingBottom: Int
    ): Bitmap {
        var paint: Paint? = null
        var bounds: Rect? = null
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = color
        paint.textSize = dp2px(context, size.toFloat())
        bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)
        return drawTextToBitmap(
            context, bitmap, text, paint, bounds,
            bitmap.width - bounds.width() - dp2px(context, paddingRight.toFloat()),
            bitmap.height - dp2px(context, paddingBottom.toFloat())
        )
    }

    /**
     * Uses the right alignment of drawTextToRightBottom with the baseline offset of
     * drawTextToLeftTop.
     */
    fun drawTextToRightTop(
        context: Context,
        bitmap: Bitmap,
        text: String,
        size: Int,
        color: Int,
        paddingRight: Int,
        paddingTop: Int
    ): Bitmap? {
        var paint: Paint? = null
        var bounds: Rect? = null
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = color
        paint.textSize = dp2px(context, size.toFloat())
        bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)
        return drawTextToBitmap(
            context, bitmap, text, paint, bounds,
            bitmap.width - bounds.width() - dp2px(context, paddingRight.toFloat()),
            dp2px(context, paddingTop.toFloat()) + bounds.height()
        )
    }

    /**
     * Returns null for a null or empty path without touching any file. Otherwise it stamps the
     * image at 16 dp from the top-right in red 18 dp text and overwrites the same path via
     * bitmap2Path. A missing file throws from FileInputStream, and an undecodable file leaves
     * bitmap null, so the !! below throws.
     */
    fun drawTextToRightTop(imgUrl: String?, text: String): String? {
        if (null == imgUrl || imgUrl.isEmpty()) {
            return null
        }
        val stream = FileInputStream(imgUrl)
        // use closes the input stream once decoding ends, even if decoding throws.
        var bitmap = stream.use { BitmapFactory.decodeStream(WeakReference(it).get()) }
        bitmap = WeakReference(bitmap).get()
        // Density comes from the application context held by BaseApplication, as no Context is
        // passed in.
        val context = BaseApplication.getInstance().applicationContext
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.RED
        paint.strokeWidth = 0.1f
        paint.textSize = dp2px(context, 18f)
        val rect = Rect()
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // The timestamp, a fixed label and the caller's text are joined into one line before
        // measuring.
        val s = "${formatter.format(Date())} 快递柜-$text"
        paint.getTextBounds(s, 0, s.length, rect)
        val bitmap1 = drawTextToBitmap(
            context, bitmap!!, s, paint, rect,
            bitmap.width - rect.width() - dp2px(context, 16f),
            dp2px(context, 16f) + rect.height()
        )
        val b = WeakReference(bitmap1).get()
        // The decoded source is no longer needed once drawTextToBitmap has made its own mutable
        // copy. The stamped copy is recycled later, in bitmap2Path.
        bitmap.recycle()
        return bitmap2Path(b, imgUrl)
    }

    fun drawTextToLeftBottom(
        context: Context,
        bitmap: Bitmap,
        text: String,
        size: Int,
        color: Int,
        paddingLeft: Int,
        paddingBottom: Int
    ): Bitmap? {
        var paint: Paint? = null
        var bounds: Rect? = null
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = color
        paint.textSize = dp2px(context, size.toFloat())
        bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)
        return drawTextToBitmap(
            context, bitmap, text, paint, bounds,
            dp2px(context, paddingLeft.toFloat()),
            bitmap.height - dp2px(context, paddingBottom.toFloat())
        )
    }

    /**
     * The baseline at (height + textHeight) / 2 centers the text box vertically. For a
     * 600-pixel-high bitmap and 40-pixel text, y = 320.
     */
    fun drawTextToCenter(
        context: Context,
        bitmap: Bitmap,
        text: String,
        size: Int,
        color: Int
    ): Bitmap? {
        var paint: Paint? = null
        var bounds: Rect? = null
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = color
        paint.textSize = dp2px(context, size.toFloat())
        bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)
        return drawTextToBitmap(
            context, bitmap, text, paint, bounds,
            ((bitmap.width - bounds.width()) / 2).toFloat(),
            ((bitmap.height + bounds.height()) / 2).toFloat()
        )
    }

    /**
     * Every text helper ends here. It copies bitmap to a new mutable bitmap, keeping its config or
     * falling back to ARGB_8888 when the config is null, and draws text with its baseline at
     * (paddingLeft, paddingTop). It also turns on dither and filtering on the caller's paint.
     * context and bounds are not read.
     */
    private fun drawTextToBitmap(
        context: Context, bitmap: Bitmap, text: String, paint: Paint, bounds: Rect,
        paddingLeft: Float, paddingTop: Float
    ): Bitmap {
        val config = bitmap.config
        paint.isDither = true //获取跟清晰的图像采样
        paint.isFilterBitmap = true //过滤一些
        val bitmapCopy = bitmap.copy(config ?: Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(bitmapCopy)
        canvas.drawText(text, paddingLeft, paddingTop, paint)
        return bitmapCopy
    }

    /**
     * Adds 0.5 but does not round, so the result keeps a fraction: 10 dp at density 2 gives 20.5
     * px, and 0 dp gives 0.5 px.
     */
    fun dp2px(context: Context, dp: Float): Float {
        val scale = context.resources.displayMetrics.density
        return dp * scale + 0.5f
    }

    /**
     * Writes b as JPEG at quality 100, overwriting any file at path, then recycles b. Any
     * exception is logged and swallowed, and path is returned either way. A null b leaves an empty
     * file.
     */
    private fun bitmap2Path(b: Bitmap?, path: String): String {
        try {
            val fileOutputStream = WeakReference(FileOutputStream(path)).get()
            // use closes the stream even when compress or flush throws.
            fileOutputStream.use {
                b?.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                fileOutputStream?.flush()
            }
            b?.recycle()
        } catch (e: Exception) {
            Log.e("TAG", "", e)
        }
        return path
    }
}
