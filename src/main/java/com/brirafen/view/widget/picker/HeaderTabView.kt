/*
 * Shows a horizontal row of single-line text tabs that are added one at a time, with one tab
 * highlighted bold in the select color. addTab stores each TextView in a SparseArray keyed by its
 * insertion index. The click handler uses that index to skip empty or already-selected tabs, then
 * selects the tab and notifies the listener. onMeasure caps each tab's width at the row width
 * divided by weightSum, so setSum should be given the tab count before layout. clearTextAtIndex
 * blanks trailing titles, which also makes those tabs ignore clicks.
 */
package com.brirafen.view.widget.picker

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

class HeaderTabView : LinearLayout {

    private val margin: Int =  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, context.resources.displayMetrics).toInt() // 格子间间距
    /**
     * Index of the highlighted tab. It starts at 0, but no tab gets selected styling until
     * changeSelectTab runs.
     */
    private var currentSelectTabPosition: Int = 0

    private var onTabSelectListener: OnTabSelectListener? = null

    /**
     * Read only inside addTab, so each tab keeps the size and color it had when it was created.
     */
    private var titleTextSize = 14f
    private var textColor = Color.BLACK

    private var textSelectColor = Color.RED

    /**
     * Keys run 0..n-1 in the order tabs were added. Because of this, tabs[i] in the loops is a key
     * lookup that matches the index.
     */
    private val tabs = SparseArray<TextView>()

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        setHorizontalGravity(Gravity.FILL_HORIZONTAL)
    }

    /**
     * 设置标签数量，必须大于0
     * @param sum
     */
    fun setSum(sum: Int) {
        // Used only as the divisor in itemWidth. A width of 300 with a sum of 3 caps each tab at
        // 100 px.
        weightSum = sum.toFloat()
    }

    /**
     * 选中标签文字颜色
     * @param tabSelectTextColor
     */
    fun setTabSelectTextColor(tabSelectTextColor: Int) {
        // Applied by changeSelectTab, so the new color appears only at the next selection change.
        textSelectColor = tabSelectTextColor
    }

    /**
     * 每个Tab可显示的最长宽度
     */
    private val itemWidth: Int
        get() = (measuredWidth / weightSum).toInt()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 获取Tab数量
        val tabSum = tabs.size()
        // super.onMeasure has already measured the children, so these caps take effect on a later
        // measure pass.
        val maxWidth = itemWidth
        if (tabSum > 0) {
            for (i in 0 until tabSum) {
                tabs[i].maxWidth = maxWidth
            }
        }
    }

    /**
     * 添加一个Tab
     * @param title 标签文字
     */
    fun addTab(title: String) {
        // Captured before the put, so it equals the new tab's key and stays fixed inside the click
        // closure.
        val tabPosition = tabs.size()
        val tabView = TextView(context)
        tabView.layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        tabView.text = title
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize)
        tabView.isSingleLine = true
        tabView.ellipsize = TextUtils.TruncateAt.END
        tabView.setPadding(margin,0,margin,0)
        tabView.setTextColor(textColor)
        tabView.setOnClickListener {
            // The title is read at click time, so tabs blanked by clearTextAtIndex ignore clicks.
            val tabTitle = tabs[tabPosition].text
            if (tabTitle.isEmpty()) {
                return@setOnClickListener
            }

            // Tapping the current tab neither restyles nor notifies. Since the position starts at
            // 0, the first tap on tab 0 is also ignored.
            if (currentSelectTabPosition == tabPosition) {
                return@setOnClickListener
            }

            onClickSelectPosition(tabPosition)


        }
        addView(tabView)
        tabs.put(tabPosition, tabView)
    }

    /**
     * 点击选择Tab
     * @param position
     */
    fun onClickSelectPosition(position: Int) {
        // Programmatic calls also notify the listener, unlike setting selectPosition.
        changeSelectTab(position)
        if (onTabSelectListener != null) {
            onTabSelectListener!!.onTabSelected(position)
        }
    }

    /**
     * 改变选中的Tab
     * @param key
     */
    private fun changeSelectTab(key: Int) {
        currentSelectTabPosition = key
        val tabSum = tabs.size()
        if (tabSum > 0) {
            for (i in 0 until tabSum) {
                // Only the tab whose key matches gets bold select styling. A key outside 0..n-1
                // leaves every tab plain.
                if (i == key) {
                    tabs[i].setTextColor(textSelectColor)
                    tabs[i].typeface = Typeface.DEFAULT_BOLD
                } else {
                    tabs[i].setTextColor(textColor)
                    tabs[i].typeface = Typeface.DEFAULT
                }
            }
        }
    }

    /**
     * 设置Tab标题
     * @param position
     * @param title
     */
    fun setTabTitle(position: Int, title: String) {
        val tabView = tabs[position]
        // An unknown position returns null from the SparseArray and is ignored.
        if (null != tabView) {
            tabView.text = title
        }
    }

    /**
     * 清空Tab的文字
     * @param startPosition
     */
    fun clearTextAtIndex(startPosition: Int) {
        val tabSum = tabs.size()
        // A start at or beyond the tab count does nothing. With 3 tabs, clearTextAtIndex(1) blanks
        // tabs 1 and 2.
        if (startPosition < tabSum) {
            for (i in startPosition until tabSum) {
                setTabTitle(i, "")
            }
        }
    }

    fun setOnTabSelectListener(onTabSelectListener: OnTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener
    }

    var selectPosition: Int
        get() = currentSelectTabPosition
        set(position) {
            // Restyles the tabs without calling the listener. changeSelectTab repeats this
            // assignment.
            currentSelectTabPosition = position
            changeSelectTab(position)
        }

    /**
     * 标签点击时的回调接口
     */
    interface OnTabSelectListener {
        /**
         * Receives the tab index passed to onClickSelectPosition.
         */
        fun onTabSelected(position: Int)
    }
}
