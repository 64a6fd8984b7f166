/*
 * Draws a vertical index strip at the right edge of the view and lets a finger drag along it to
 * pick an entry. onMeasure sizes every row from the first entry's text width and centres the
 * column vertically, and both onDraw and dispatchTouchEvent rely on those sizes. touchPosition is
 * the state they share: dragging sets it and calls the listener, lifting the finger clears it, and
 * drawing shows the chosen row in selectTextColor plus a large copy inside a grey circle at the
 * view's centre.
 */
package com.brirafen.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

class ScrollSideBar : View {

    /**
     * Property initialisers run before this body, so both Paint objects already exist. The other
     * two constructors repeat this same setup of the 8sp strip paint, the bold 36sp label paint
     * and the 50dp radius.
     */
    constructor(context: Context?) : super(context) {
        paint.flags = Paint.ANTI_ALIAS_FLAG
        paint.strokeWidth = 10f

        paint.textSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8f, getContext().resources.displayMetrics)

        paint.color = textColor

        selectPaint.flags = Paint.ANTI_ALIAS_FLAG
        selectPaint.strokeWidth = 10f
        selectPaint.textSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 36f, getContext().resources.displayMetrics)
        selectPaint.color = textColor
        selectPaint.typeface = Typeface.DEFAULT_BOLD

        selectHighlightR = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, getContext().resources.displayMetrics)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        paint.flags = Paint.ANTI_ALIAS_FLAG
        paint.strokeWidth = 10f

        paint.textSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8f, getContext().resources.displayMetrics)

        paint.color = textColor

        selectPaint.flags = Paint.ANTI_ALIAS_FLAG
        selectPaint.strokeWidth = 10f
        selectPaint.textSize =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 36f, getContext().resources.displayMetrics)
        selectPaint.color = textColor
        selectPaint.typeface = Typeface.DEFAULT_BOLD

        selectHighlightR = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, getContext().resources.displayMetrics)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        paint.flags = Paint.ANTI_ALIAS_FLAG
        paint.strokeWidth = 10f

        paint.textSize =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8f, getContext().resources.displayMetrics)

        paint.color = textColor

        selectPaint.flags = Paint.ANTI_ALIAS_FLAG
        selectPaint.strokeWidth = 10f
        selectPaint.textSize =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 36f, getContext().resources.displayMetrics)
        selectPaint.color = textColor
        selectPaint.typeface = Typeface.DEFAULT_BOLD

        selectHighlightR = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, getContext().resources.displayMetrics)
    }

    private val sourceData = ArrayList<String>()
    private val paint = Paint()
    private val selectPaint = Paint()
    private var textColor = Color.BLACK
    private var selectTextColor = Color.WHITE
    private var tagBackgroundColor = Color.parseColor("#EBEEF5")
    /**
     * Index of the row under the finger, or -1 for none. A drag well above the strip can leave it
     * negative, and drawing treats that as none too.
     */
    private var touchPosition = -1
    private var selectHighlightR = 0f

    private var itemTextHeight: Float = 0f
    private var itemTextWidth: Float = 0f
    private var standardHeight: Float = 0f

    fun setSourceData(source: ArrayList<String>) {
        sourceData.clear()
        sourceData.addAll(source)
        // Row sizes are worked out in onMeasure, so new data needs a new measure pass.
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (sourceData.isEmpty()) {
            return
        }

        itemTextWidth = paint.measureText(sourceData.first())
        // Every row is sized from the first entry's text width w, and each row is 2w tall.
        itemTextHeight = itemTextWidth + itemTextWidth

        // measuredHeight / 2 is integer division. For example, height 1000, w 10 and 26 entries
        // give 500 - 260 = 240, so the rows span y 240 to 760.
        standardHeight = (measuredHeight / 2) - ((itemTextHeight * sourceData.size) / 2)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // With fewer than two entries nothing is drawn, though touches are still handled.
        if (sourceData.size < 2) {
            return
        }

        drawSections(canvas)

        drawSelectSection(canvas)

    }

    /**
     * 绘制选中项
     */
    private fun drawSelectSection(canvas: Canvas?) {
        if (touchPosition < 0) {
            return
        }

        // Redraws the row that drawSections skipped, in the same place, in selectTextColor;
        // drawSections sets the shared paint's colour back on the next frame.
        paint.color = selectTextColor
        canvas?.drawText(
            sourceData[touchPosition],
            (width - itemTextWidth - ((itemTextWidth) / 2)),
            (standardHeight + itemTextWidth + (itemTextWidth / 2)) + (itemTextHeight * touchPosition),
            paint
        )

        selectPaint.color = Color.GRAY
        canvas?.drawCircle((width / 2f), (height / 2f), selectHighlightR, selectPaint)

        var selectSectionTextWidth = selectPaint.measureText(sourceData[touchPosition])

        selectPaint.color = selectTextColor
        // The label is centred horizontally by its measured width, and its baseline sits half that
        // width below the centre line.
        canvas?.drawText(
            sourceData[touchPosition],
            (width / 2f) - (selectSectionTextWidth / 2),
            (height / 2f) + (selectSectionTextWidth / 2),
            selectPaint
        )
    }

    /**
     * 绘制分段标记
     */
    private fun drawSections(canvas: Canvas?) {
        if (sourceData.isEmpty()) {
            return
        }

        paint.color = tagBackgroundColor
        // Spans x from width - 2w to the right edge, and y from half a row above the first row to
        // half a row below the last; with the numbers above, that is y 230 to 770.
        canvas?.drawRoundRect(
            RectF(
                width - itemTextWidth - (itemTextWidth),
                standardHeight - (itemTextHeight / 2),
                width.toFloat(),
                standardHeight + (itemTextHeight / 2) + itemTextHeight * sourceData.size
            ),
            8f, 8f, paint
        )

        paint.color = textColor

        repeat(sourceData.size) {
            if (touchPosition != it) {
                // Text starts at width - 1.5w with its baseline at standardHeight + 1.5w + 2w·i,
                // three quarters of the way down row i; for row 0 with the numbers above, that
                // gives 255.
                canvas?.drawText(
                    sourceData[it],
                    width - itemTextWidth - ((itemTextWidth) / 2),
                    (standardHeight + itemTextWidth + (itemTextWidth / 2)) + (itemTextHeight * it),
                    paint
                )

            }
        }

    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return true
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Returning false on ACTION_DOWN declines the whole gesture, so its later events
                // never reach this view; that happens for touches left of the 2w-wide strip.
                if (event.x < (width - itemTextWidth * 2)) {
                    return false
                }

                // Touches above or below the rows are also declined. An accepted DOWN selects
                // nothing; selection begins with the first MOVE.
                if (event.y < standardHeight || event.y > (standardHeight + itemTextHeight * sourceData.size)) {
                    return false
                }
            }
            MotionEvent.ACTION_MOVE -> {

                // toInt truncates toward zero. With standardHeight 240 and row height 20, y 305
                // gives 3.25, which is row 3, and y 230 gives -0.5, which is row 0.
                val tempPosition = ((event.y - standardHeight) / (itemTextHeight)).toInt()

                if (touchPosition == tempPosition) return false

                touchPosition = tempPosition

                // Below the column, the index is clamped to the last row.
                if (touchPosition >= sourceData.size) {
                    touchPosition = sourceData.size - 1
                }

                Log.e("touchPosition", "$touchPosition")

                // The listener hears only indices inside the data, once per row change.
                if (touchPosition >= 0) {
                    this.onSectionSelectListener?.onSectionSelected(sourceData[touchPosition])
                }

                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                // Lifting the finger clears the selection, so the next draw removes the circle and
                // the label.
                touchPosition = -1
                invalidate()
            }
        }
        return true
    }

    private var onSectionSelectListener: OnSectionSelectListener? = null

    interface OnSectionSelectListener {

        fun onSectionSelected(section: String)
    }

    fun setOnSectionSelectListener(onSectionSelectListener: OnSectionSelectListener) {
        this.onSectionSelectListener = onSectionSelectListener
    }

}
