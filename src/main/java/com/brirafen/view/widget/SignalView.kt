/*
 * Draws a bar-style signal meter. It draws levelCount bars of rising height in the background
 * color, then redraws the first currentLevel bars in the signal color. When the level is zero and
 * the flag allows it, it draws a cross instead of colored bars. onLayout derives bar width and
 * step height from the view size, and onDraw depends on those values. setCurrentSignalLevel stores
 * the new state and requests a redraw.
 */
package com.brirafen.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.brirafen.dyviewlib.R

class SignalView : View {
    private val paint: Paint by lazy {
        Paint().apply {
            style = Paint.Style.FILL
            strokeCap = Paint.Cap.ROUND
            isAntiAlias = true
        }
    }

    /**
     * Bar count. Both the step height and the bar width computed in onLayout divide by it.
     */
    private var levelCount = 4
    private var signalHeight = 0f
    private var currentLevel = 2
    private var defaultSignalBackgroundColor = Color.GRAY
    private var signalColor = Color.GREEN
    private var noSignalColor = Color.RED
    /**
     * Stroke width of each bar. The initial value is replaced as soon as onLayout runs.
     */
    private var signalWidth= 8f
    private var isNeedNetErrorX=true

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SignalStyle)
        defaultSignalBackgroundColor = typedArray.getColor(R.styleable.SignalStyle_default_signal_background_color, defaultSignalBackgroundColor)
        signalColor = typedArray.getColor(R.styleable.SignalStyle_signal_color, signalColor)
        noSignalColor = typedArray.getColor(R.styleable.SignalStyle_no_signal_color, noSignalColor)
        typedArray.recycle()
    }

    /**
     * When the width is EXACTLY, both sizes become the larger of the two, so 40x60 becomes 60x60.
     * The original height mode is kept, so the parent may still limit the height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        var widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        var heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            if (widthSpecSize > heightSpecSize) {
                heightSpecSize = widthSpecSize
            } else if (heightSpecSize > widthSpecSize) {
                widthSpecSize = heightSpecSize
            }
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(widthSpecSize, widthSpecMode), MeasureSpec.makeMeasureSpec(heightSpecSize, heightSpecMode))
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Each bar is one step taller than the one before. With a height of 80 and 4 levels, the
        // bars rise to 20, 40, 60 and 80 px.
        signalHeight = height * 1f / levelCount
        // Bars and gaps share one width. Four bars leave three gaps, so a width of 70 gives seven
        // slots of 10 px each.
        signalWidth = width * 1f / (levelCount + levelCount - 1)
    }
        

    /**
     * 传入信号等级
     *
     * @param level
     * @param isNeedNetErrorX 是否需要网络异常的X
     */
    fun setCurrentSignalLevel(level: Int,isNeedNetErrorX:Boolean=true) {
        this.currentLevel = level
        this.isNeedNetErrorX=isNeedNetErrorX
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Lines are stroked around their centre, so starting x at half a stroke keeps the first
        // bar inside the left edge. The same offset lowers each bar's top to leave room for the
        // round cap.
        val signalWidthOffset = signalWidth / 2
        var signalStartX:Float=0f+signalWidthOffset
        paint.color = defaultSignalBackgroundColor
        paint.strokeWidth = signalWidth
        for (i in 1..levelCount) {
            canvas?.drawLine(signalStartX, height - i * signalHeight+signalWidthOffset, signalStartX, height * 1f, paint)
            // Advance by one bar width plus one equal gap.
            signalStartX+=(signalWidth+ signalWidth)
        }
        // A zero level draws two full-size diagonals and returns before any bar is colored. If the
        // flag is false, level zero leaves every bar in the background color.
        if (currentLevel == 0&&isNeedNetErrorX) {
            paint.color = noSignalColor
            canvas?.drawLine(0f + signalWidthOffset, 0f, width - signalWidthOffset, height * 1f, paint)
            canvas?.drawLine(width - signalWidthOffset, 0f, 0f + signalWidthOffset, height * 1f, paint)
            return
        }
        paint.color = signalColor
        signalStartX=0f+signalWidthOffset
        // Overdraws the first currentLevel bars from the left. A negative level makes the range
        // empty, so no bar is colored.
        for (i in 1..currentLevel) {
            canvas?.drawLine(signalStartX, height - i * signalHeight+signalWidthOffset, signalStartX, height * 1f, paint)
            signalStartX+=(signalWidth+ signalWidth)
        }
    }
}
