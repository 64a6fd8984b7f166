/*
 * Lays out and paints a grid of numbered boxes arranged in columns, and reports taps on those
 * boxes to a listener. Each column is described by a string whose alphanumeric characters give box
 * heights. Column strings come from XML attributes, the secondary constructor or refreshDesk.
 * excuteBoxHeight turns each string into a box count and a pixel unit height, then
 * excuteBoxLocaion builds the pixel rectangles in boxList, and onLayout reruns both steps with the
 * new size. onDraw paints boxList, coloring each digit box from the entry at its number minus one
 * in boxStateList, while a GestureDetector maps single and double taps back to a box number.
 */
package com.brirafen.view.desk

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.brirafen.dyviewlib.R
import java.util.Locale
import java.util.regex.Pattern

class DySmartDesk @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)  : View(context, attrs, defStyleAttr) {

    // A letter's height in units is its position in this alphabet plus one
    private val mainDeskConfig = "abcdefghijklmnopqrstuvwxyz"

    var workModel:Int = 0
    private var lineWide:Float = 1.0f
    /**
     * Last laid-out width and height. onMeasure reuses them for wrap_content, and the box math
     * divides them between columns and height units.
     */
    private var deskWith:Int = 300
    private var deskHeight:Int = 500
    private var textSize:Float = 10.0f
    private var textColor:Int = Color.WHITE;
    private var lineColor:Int = ContextCompat.getColor(context, R.color.white);
    private var backColor:Int = ContextCompat.getColor(context, R.color.blue);
    private var openColor:Int = ContextCompat.getColor(context, R.color.red);
    private var lockColor:Int = ContextCompat.getColor(context, R.color.gray);
    private var failedColor:Int = ContextCompat.getColor(context, R.color.purple);
    private var occupyColor:Int = ContextCompat.getColor(context, R.color.green);
    private var titleName:String? = null;
    /**
     * Pixel height reserved above the boxes. It becomes 50 only when the XML title attribute is
     * present, so refreshDesk can change the title text but never adds or removes the title row.
     */
    private var titleHeight:Int = 0;

    var configList:MutableList<ColumnConfig> = mutableListOf<ColumnConfig>()

    var boxList:MutableList<BoxSize> = mutableListOf<BoxSize>()

    /**
     * Indexed by box number minus one. A digit box with no entry here is outlined but not filled.
     */
    var boxStateList:MutableList<BoxState> = mutableListOf<BoxState>()

    /**
     * Called with 0 for a single tap or 1 for a double tap, plus the tapped digit box's number.
     * Its Boolean result is not read.
     */
    private var callBack:((Int, Int) -> Boolean)? = null;

    var screenLabel: String = "屏幕";

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val rectPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Declared before the init block so it already exists when init builds the detector from it,
     * because Kotlin runs initializers and init blocks in source order.
     */
    private val myOnGestureListener: MyOnGestureListener = MyOnGestureListener();
    private var detector:GestureDetector? = null

    /**
     * Runs after the primary constructor and init with no attributes, so only these strings become
     * columns. The boxes get their positions at the first layout pass.
     */
    constructor( context: Context, list: MutableList<BoxState>? = null, vararg args: String) : this(context, null, 0) {
        for (arg in args){
            this.configList.add(ColumnConfig(arg))
        }
        if (list != null) {
            this.boxStateList.addAll(list)
        }
    }

    /**
     * Replaces the columns and states and recomputes the boxes right away, using the size from the
     * last layout. Before the first layout, that is the 300 by 500 default.
     */
    fun refreshDesk(titleName: String? = null, list: List<String>, stateList: MutableList<BoxState>? = null){
        this.titleName = titleName
        configList.clear()
        for (arg in list){
            this.configList.add(ColumnConfig(arg))
        }
        boxStateList.clear()
        if (stateList != null) {
            this.boxStateList.addAll(stateList)
        }
        excuteBoxHeight()
        invalidate()
    }

    /**
     * Changes only colors, so the box geometry is kept and only a redraw is requested.
     */
    fun refreshBoxListState(stateList: MutableList<BoxState>? = null){
        boxStateList.clear()
        if (stateList != null) {
            this.boxStateList.addAll(stateList)
        }
        invalidate()
    }

    /**
     * Reads attributes first so the paints pick up the configured line width, text size and colors
     * instead of the defaults.
     */
    init {
        initTypedArray(context, attrs)
        linePaint.color = lineColor
        linePaint.strokeWidth = lineWide
        linePaint.style = Paint.Style.STROKE
        textPaint.style = Paint.Style.FILL
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.textSize = textSize
        textPaint.color = textColor
        rectPaint.style = Paint.Style.FILL
        detector = GestureDetector(context, myOnGestureListener);
    }

    /**
     * Attributes are read only when an AttributeSet exists. The three column attributes are added
     * in left, middle, right order and empty ones are skipped, so column indices shift when one is
     * missing. recycle runs in finally, so the array is returned even if a read throws.
     */
    private fun initTypedArray(context: Context, attrs: AttributeSet?) {
        attrs?.also {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.DySmartDesk)
            try {
                workModel = typedArray.getInt(R.styleable.DySmartDesk_workmode, 0)
                textSize = typedArray.getFloat(R.styleable.DySmartDesk_text_size, 10f)
                var configTxt: String? = typedArray.getString(R.styleable.DySmartDesk_left_config)
                if (configTxt != null && configTxt.length > 0) {
                    configList.add(ColumnConfig(configTxt))
                }
                configTxt = typedArray.getString(R.styleable.DySmartDesk_middle_config)
                if (configTxt != null && configTxt.length > 0) {
                    configList.add(ColumnConfig(configTxt))
                }
                configTxt = typedArray.getString(R.styleable.DySmartDesk_right_config)
                if (configTxt != null && configTxt.length > 0) {
                    configList.add(ColumnConfig(configTxt))
                }
                titleName = typedArray.getString(R.styleable.DySmartDesk_title)
                if (titleName != null){
                    titleHeight = 50
                }
                lineColor = typedArray.getColor(R.styleable.DySmartDesk_line_color, ContextCompat.getColor(context, R.color.white))
                lineWide = typedArray.getFloat(R.styleable.DySmartDesk_line_wide, 1f)
                backColor = typedArray.getColor(R.styleable.DySmartDesk_back_color, ContextCompat.getColor(context, R.color.blue))
                openColor = typedArray.getColor(R.styleable.DySmartDesk_open_color, ContextCompat.getColor(context, R.color.red))
                occupyColor = typedArray.getColor(R.styleable.DySmartDesk_occupy_color, ContextCompat.getColor(context, R.color.green))
                lockColor = typedArray.getColor(R.styleable.DySmartDesk_lock_color, ContextCompat.getColor(context, R.color.gray))
                failedColor = typedArray.getColor(R.styleable.DySmartDesk_failed_color, ContextCompat.getColor(context, R.color.purple))
                textColor = typedArray.getColor(R.styleable.DySmartDesk_text_color, ContextCompat.getColor(context, R.color.white))
                typedArray.getString(R.styleable.DySmartDesk_screen_label)?.let { screenLabel = it }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                typedArray.recycle()
            }
        }
    }

    /**
     * With wrap_content (AT_MOST) the view asks for its last laid-out size, or 300 and 500 when
     * that is zero. EXACTLY and UNSPECIFIED keep the size from the spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var width = MeasureSpec.getSize(widthMeasureSpec)
        var widthModel = MeasureSpec.getMode(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)
        var heightModel = MeasureSpec.getMode(heightMeasureSpec)

        if (widthModel == MeasureSpec.AT_MOST){
            width = deskWith
            if (width == 0){
                width = 300
            }
        }
        if (heightModel == MeasureSpec.AT_MOST){
            height = deskHeight
            if (height == 0){
                height = 500
            }
        }
        setMeasuredDimension(width, height)
    }

    /**
     * Box geometry depends on the final size, so it is rebuilt on every layout pass, even when
     * changed is false.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        deskWith = width
        deskHeight = height
        excuteBoxHeight()
    }

    /**
     * Characters that are not ASCII letters or digits are skipped. Example: column "a12" with a
     * 500-pixel height and no title gives heights 2, 1 and 2, so count is 3, heightCount is 5 and
     * heightUnit is 100.
     */
    fun excuteBoxHeight(){
        // Each digit is a box of that many height units; a letter is a screen box
        // whose height is its alphabet position plus one

        for (i in 0..configList.size-1){
            var count:Int = 0
            var heightCount:Int = 0
            for (item in configList[i].boxConfig){
                if (isCommonChar(item.toString())){
                    count++
                    var height: Int = 0
                    if(Character.isDigit(item)){
                        height = Integer.parseInt(item.toString())
                    }else{
                        height = (mainDeskConfig.indexOf(item.toString().lowercase(Locale.ROOT)) + 1)
                    }
                    heightCount += height
                }
            }
            // Stays 0 for a column with no usable characters. Integer division drops any
            // remainder, which leaves unused space at the bottom.
            var heightUnit:Int = 0
            if (count > 0){
                heightUnit = (this.deskHeight - titleHeight) / heightCount
            }
            configList[i].boxNum = count
            configList[i].heightUnit = heightUnit
        }
        excuteBoxLocaion()
    }

    /**
     * Builds boxList from scratch from the counts and units set by excuteBoxHeight, so
     * excuteBoxHeight must run first.
     */
    private fun excuteBoxLocaion(){
        // Horizontal margin in pixels kept at both outer edges of the desk.
        val booLeft = 3
        val drawWide = this.deskWith - booLeft * 2
        // Example: width 300 gives drawWide 294, and with three columns boxWide is 98. The columns
        // then span 3 to 98, 98 to 196 and 196 to 297, with the last one stretched to the right
        // margin.
        val boxWide = if (configList.isEmpty()) 0 else drawWide / configList.size
        boxList.clear()
        // Box numbers continue across columns
        var boxNum = 0;
        for (i in 0..configList.size-1){
            // The running bottom edge in pixels. It starts below the title.
            var boxBottom = titleHeight;
            for (boxItem in configList[i].boxConfig){
                var height: Int = 0
                if (isCommonChar(boxItem.toString())) {
                    if (Character.isDigit(boxItem)) {
                        // Only digit boxes advance the number, so a letter box carries the number
                        // of the digit box before it, or 0 at the start.
                        boxNum++
                        height = Integer.parseInt(boxItem.toString())
                    } else {
                        height = (mainDeskConfig.indexOf(boxItem.toString().lowercase(Locale.ROOT)) + 1)
                    }
                    boxBottom += (height * configList[i].heightUnit)
                    // Continuing "a12" with unit 100: the letter box spans 0 to 200 and is marked
                    // main, then boxes 1 and 2 span 200 to 300 and 300 to 500. The arguments are
                    // the number, the column's x extent, the box's top and bottom y, its height in
                    // units, the column index, 0 and the letter flag.
                    boxList.add(BoxSize(boxNum, if (i==0) booLeft else boxWide * i, if (i==(configList.size-1)) (deskWith - booLeft) else boxWide * (i + 1), boxBottom - (height * configList[i].heightUnit), boxBottom, height, i, 0, !Character.isDigit(boxItem)))
                }
            }
        }
    }

    /**
     * Paints in layers: the background, the optional title, then for each box an outline, a fill
     * from its state and the centred label.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawColor(backColor)
        if (titleHeight > 0){
            // The fallback text is shown when the title row exists but titleName has been set to
            // null, for example by refreshDesk.
            drawTextCenter(canvas, titleName ?: "副柜", 0, deskWith, 0, titleHeight, textPaint)
        }
        for (boxItem in boxList){
            canvas?.drawRect(boxItem.left.toFloat(), boxItem.top.toFloat(), boxItem.right.toFloat(), boxItem.bottom.toFloat(), linePaint)
            drawBoxStatus(canvas, boxItem)
            // Letter boxes show screenLabel instead of a number.
            drawTextCenter(canvas, if(boxItem.isMain) screenLabel else boxItem.boxNo.toString(), boxItem.left, boxItem.right, boxItem.top, boxItem.bottom, textPaint)
        }
    }

    /**
     * Matches exactly one ASCII letter or digit, since callers pass single characters.
     */
    private fun isCommonChar(str: String): Boolean {
        var regex = "[a-zA-Z0-9]"
        var p = Pattern.compile(regex)
        var m = p.matcher(str)
        return m.matches()
    }

    /**
     * Letter boxes are always filled black. For digit boxes the checks run in a fixed priority:
     * opened equal to 0 wins, then occupy, then locked, then failed. A box matching none of them
     * keeps the background color.
     */
    private fun drawBoxStatus(canvas: Canvas?, boxItem: BoxSize) {
        if (boxItem.isMain){
            drwaRect(canvas, boxItem, resources.getColor(R.color.black))
            return
        }
        // Skips numbers with no state entry, such as box 5 when only four states were supplied.
        if ((boxItem.boxNo-1) < 0 || (boxItem.boxNo-1) >= boxStateList.size){
            return
        }
        if(boxStateList[boxItem.boxNo-1].opened == 0){
            drwaRect(canvas, boxItem, this.openColor)
        }else if (this.boxStateList[boxItem.boxNo-1].occupy == 1){
            drwaRect(canvas, boxItem, occupyColor)
        }else if (boxStateList[boxItem.boxNo-1].locked == 1){
            drwaRect(canvas, boxItem,  lockColor)
        }else if (boxStateList[boxItem.boxNo-1].failed == 1){
            drwaRect(canvas, boxItem,  failedColor)
        }
    }

    /**
     * The fill is inset by one pixel on each side so the outline drawn before it stays visible.
     */
    private fun drwaRect(canvas: Canvas?, boxItem: BoxSize, color:Int){
        rectPaint.color = color
        canvas?.drawRect(boxItem.left+1.0f, boxItem.top+1.0f, boxItem.right -1.0f, boxItem.bottom-1.0f, rectPaint)
    }

    /**
     * Centers text in the given rectangle. The baseline is placed so the span from fontMetrics.top
     * to fontMetrics.bottom is centred vertically: with top -12 and bottom 3, the baseline sits
     * 7.5 - 3 = 4.5 pixels below the rectangle's centre. Horizontal centering comes from the
     * paint's CENTER alignment.
     */
    private fun drawTextCenter(canvas: Canvas?, text:String, left:Int, right: Int, top:Int, bottom: Int, textPaint: Paint){
        val bounds = RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
        val fontMetrics = textPaint.fontMetrics

        //    * 需要注意的是,fontMetrics里的数值都是float类型的
        //     * 且这些数值都是相对于基线baseline来的
        //     * 所以ascent descent这些值有正有负
        //     * ascent:系统推荐的文字最高处到baseline的距离(负数)
        //     * descent:系统推荐的文字最低处到baseline的距离(正数)
        //     * top:文字能绘制的最高处到baseline之间的距离(负数)
        //     * bottom:文字能绘制的最低处到baseline之间的距离(正数)

        //需要注意的是字体绘制是基于baseLine的,所以就是调整画笔baseLine而已
        val baseLine = bounds.centerY() + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        canvas?.drawText(text, bounds.centerX(), baseLine, textPaint)
    }

    /**
     * Replaces any earlier listener. With none set, taps are not reported.
     */
    fun addItemClickListener(listener: (Int, Int) -> Boolean) {
        this.callBack = listener
    }

    /**
     * Every event goes through the detector, and the result for ACTION_DOWN comes from onDown.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return detector?.onTouchEvent(event) ?: false
    }

    inner class MyOnGestureListener : GestureDetector.SimpleOnGestureListener() {

        /**
         * Without a listener this forwards to onSingleTapConfirmed, which then returns early as
         * well. With a listener, it finds the box under the touch and reports it with 1.
         */
        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (callBack == null) {
                onSingleTapConfirmed(e)
                return super.onSingleTapConfirmed(e)
            }
            if (e.action == MotionEvent.ACTION_DOWN) {
                val x = e.x;
                val y = e.y;
                for (i in 0..boxList.size- 1) {
                    // Strict comparisons mean a touch exactly on a box edge matches no box. The
                    // first box hit ends the search, and letter boxes are never reported.
                    if (x > boxList[i].left && x < boxList[i].right && y > boxList[i].top && y < boxList[i].bottom) {
                        if (callBack != null) {
                            if(boxList[i].isMain){
                                break
                            }
                            callBack?.invoke(1, boxList[i].boxNo) ?: break
                        }
                        break
                    }
                }
            }
            return super.onDoubleTap(e)
        }

        /**
         * Uses the same hit test as onDoubleTap but reports with 0. GestureDetector calls this
         * only once no second tap follows, so a double tap does not also report a single tap.
         */
        override fun onSingleTapConfirmed(motionEvent: MotionEvent): Boolean {
            if (callBack == null) return super.onSingleTapConfirmed(motionEvent)
            // Acts only on events whose action is ACTION_DOWN.
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                val x = motionEvent.x;
                val y = motionEvent.y;
                for (i in 0..boxList.size- 1) {
                    if (x > boxList[i].left && x < boxList[i].right && y > boxList[i].top && y < boxList[i].bottom) {
                        if (callBack != null) {
                            if(boxList[i].isMain){
                                break
                            }
                            callBack?.invoke(0, boxList[i].boxNo) ?: break
                        }
                        break
                    }
                }
            }
            return super.onSingleTapConfirmed(motionEvent)
        }

        /**
         * Returning true claims the initial touch, so the view keeps receiving the rest of the
         * gesture. Without it, no tap would be detected.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }
    }
}
