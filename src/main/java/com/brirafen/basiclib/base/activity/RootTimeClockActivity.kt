/*
 * Builds a shared screen frame with a title bar, a back button and a per-second countdown that
 * ends idle screens. initBaseActivity inflates the frame, inserts the subclass view from
 * getLayoutView, registers the activity with ActivityUtil and creates the handler. The handler
 * reposts itself every second while isTimeStart is true, decrementing timeLen, which touch-downs,
 * keyboard clicks and onStart reset to getTimeOut. When the count drops below zero,
 * doThingsBeforeExit decides whether to leave, restart the count or stop it, and ticks run only
 * between onStart and onStop.
 */
package com.brirafen.basiclib.base.activity

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.InputType
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.brirafen.basiclib.R
import com.brirafen.basiclib.event.FragmentEvent
import com.brirafen.basiclib.util.ActivityUtil
import com.brirafen.basiclib.view.keyboardview.KeyboardView
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus

/**
 * 首个有带时钟的Activity
 */
abstract class RootTimeClockActivity : RootActivity(), KeyboardView.OnKeyboardClickListener {

    private lateinit var llBack: LinearLayout
    private lateinit var contentView: ViewGroup
    private lateinit var tvBack: TextView
    private lateinit var tvDownTime: TextView
    private lateinit var rlTitle: ViewGroup
    private lateinit var ivDowntime: ImageView

    private var timeLen = getTimeOut()
    private var mTimeHandler: Handler? = null

    /**
     * When false, the handler stops reposting after the current tick and onStart does not restart
     * the countdown.
     */
    var isTimeStart: Boolean = true

    override fun initBaseActivity(savedInstanceState: Bundle?) {
        initContentView()
        if (isNeedAddActivityToStack()) {
            ActivityUtil.getInstance().addActivity(this)
        }
        // The handler stays null until here, which is why every later use goes through a null-safe
        // call.
        mTimeHandler = MyHandler(this)
    }

    /* 初始化ContentView */
    private fun initContentView() {
        setContentView(R.layout.activity_root_time_clock)
        llBack = findViewById<LinearLayout>(R.id.ll_back).apply {
            this.setOnClickListener { finish() }
        }
        contentView = findViewById(R.id.root_base_layout)
        rlTitle = findViewById(R.id.rl_title)
        tvBack = findViewById(R.id.tv_back)
        tvDownTime = findViewById(R.id.tv_timer)
        ivDowntime = findViewById(R.id.iv_timer)
        findViewById<TextView>(R.id.tvTitle).text = getTitleTxt()
        findViewById<TextView>(R.id.tv_back).text = getBackTxt()
        if (!isAddTitleView()) rlTitle.visibility = View.GONE
        // The subclass view goes into root_base_layout below the title bar; a null view adds
        // nothing.
        if (getLayoutView() != null) contentView.addView(getLayoutView())
        if (contentViewIsFull()) {
            // The cast requires the content container's parent in the frame layout to be a
            // FrameLayout.
            val params = contentView.layoutParams as FrameLayout.LayoutParams
            params.setMargins(0, 0, 0, 0)
            contentView.layoutParams = params
        }
        val wm: DisplayMetrics = this.getResources().getDisplayMetrics()
        val width = wm.widthPixels
        val height = wm.heightPixels
        // For example, 1080 by 1920 shows fl_top, while 1080 by 1700 or 720 by 1280 hides it.
        if (width == 1080 && height >= 1800) {
            findViewById<FrameLayout>(R.id.fl_top).visibility = View.VISIBLE
        } else {
            findViewById<FrameLayout>(R.id.fl_top).visibility = View.GONE
        }
    }

    abstract fun getLayoutView(): View?

    /*隐藏倒计时*/
    open fun hideDownTime() {
        // The next tick sets the countdown back to VISIBLE, so this hides it only until then.
        tvDownTime.visibility = View.INVISIBLE
    }

    /*是否显示标题栏*/
    open fun isAddTitleView(): Boolean {
        return true
    }

    open fun isNeedAddActivityToStack(): Boolean {
        return true
    }

    open fun getTitleTxt(): String {
        return ""
    }

    open fun getBackTxt(): String {
        return "返回"
    }

    /*设置标题文本*/
    fun setTitleText(title: String) {
        val tv = findViewById<TextView>(R.id.tvTitle)
        tv.text = title
    }

    fun setCustomTitleText(title: String) {
        val tv = findViewById<TextView>(R.id.tvTitleCustom)
        tv.text = title
    }

    fun setCustomTitleRightImg(res: Int) {
        val drawable = ContextCompat.getDrawable(this, res)//找到图片
        // Bounds of left 0, top -5, right 30 and bottom 25 make a 30 by 30 pixel box raised 5
        // pixels; setCompoundDrawables draws nothing without bounds set.
        drawable?.setBounds(0, -5, 30, 25)//设置图片的边界
        findViewById<TextView>(R.id.tvTitleCustom)
            .setCompoundDrawables(null, null, drawable, null)//将图片加在文本右侧
    }

    fun setCustomTitleOnClickListener(click: View.OnClickListener) {
        findViewById<TextView>(R.id.tvTitleCustom).setOnClickListener(click)
    }

    /**
     * The weak reference keeps pending messages from holding a destroyed activity, and messages
     * other than 200 are ignored.
     */
    class MyHandler(activity: RootTimeClockActivity) : Handler() {

        private val weakReference: WeakReference<RootTimeClockActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = weakReference.get()
            if (activity != null && msg.what == 200) {
                // With a timeout of 120, the ticks show 119s down to 0s, and the 121st tick gives
                // -1 and calls doThingsBeforeExit.
                activity.timeLen = activity.timeLen - 1
                if (activity.timeLen < 0) {
                    val exitFlag = activity.doThingsBeforeExit()
                    when {
                        // A flag of 0 returns without reposting, so the countdown ends after
                        // finishing every tracked activity except MainActivity.
                        exitFlag == 0 -> {
                            // 返回到首页
                            EventBus.getDefault().post(FragmentEvent(1000, "返回首页"))
                            ActivityUtil.getInstance()
                                .finishAllOtherActivity("com.brirafen.main.home.MainActivity")
                            return
                        }
                        exitFlag > 0 -> {
                            // A positive flag restarts the count from that value; this tick shows
                            // nothing, and the next one shows flag minus one.
                            activity.timeLen = exitFlag
                        }
                        else -> {
                            // A negative flag clears pending ticks, so counting resumes only at
                            // the next onStart.
                            activity.mTimeHandler?.removeCallbacksAndMessages(null)
                            return
                        }
                    }
                } else {
                    // This undoes hideDownTime on every tick that displays a value.
                    if (activity.tvDownTime.visibility == View.INVISIBLE) {
                        activity.tvDownTime.visibility = View.VISIBLE
                    }
                    activity.tvDownTime.text = activity.timeLen.toString() + "s"
                }
                if (activity.isTimeStart) {
                    activity.mTimeHandler?.sendEmptyMessageDelayed(200, 1000)
                }
            }
        }
    }

    /**
     * Read when the field is set up and again at each reset, so an override changes both the first
     * count and every restart.
     */
    open fun getTimeOut(): Int {
        return 120
    }

    /**
     * 获取是否子类填充所有ContentView
     */
    open fun contentViewIsFull(): Boolean {
        return false
    }

    /**
     * 设置是否显示返回键
     */
    open fun setBackButtonVisibility(isVisible: Boolean) {
        llBack.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * 设置返回布局点击事件
     */
    open fun setBackLayoutClickListener(listener: (View) -> Unit) {
        // This and setBackButtonListener replace the finish() click listener set in
        // initContentView.
        llBack.setOnClickListener { listener(it) }
    }

    /**
     * 设置返回键点击事件
     */
    open fun setBackButtonListener(listener: View.OnClickListener) {
        llBack.setOnClickListener(listener)
    }

    /**
     * 设置标题背景颜色
     */
    open fun setTitleViewBackground(colorRes: Int) {
        rlTitle.setBackgroundColor(ContextCompat.getColor(this, colorRes))
    }

    /**
     * 设置返回键文案
     */
    open fun setBackTxt(backTxt: String) {
        findViewById<TextView>(R.id.tv_back).text = backTxt
    }

    /**
     * 设置返回键不显示
     */
    open fun setBackInvisible() {
        findViewById<LinearLayout>(R.id.ll_back).visibility = View.INVISIBLE
    }

    override fun onStart() {
        super.onStart()
        if (isTimeStart) {
            // Clearing pending messages first means repeated onStart calls never run two tick
            // chains at once.
            mTimeHandler?.removeCallbacksAndMessages(null)
            mTimeHandler?.sendEmptyMessageDelayed(200, 1000)
            timeLen = getTimeOut()
        }
    }

    override fun onStop() {
        super.onStop()
        // timeLen keeps its value while stopped, and the next onStart resets it.
        mTimeHandler?.removeCallbacksAndMessages(null)
    }

    /** 倒计时结束时调用：返回0回到首页，大于0重置倒计时为该值，小于0停止倒计时 */
    open fun doThingsBeforeExit(): Int {
        return 0
    }

    override fun onDestroy() {
        super.onDestroy()
        isTimeStart = false
        mTimeHandler?.removeCallbacksAndMessages(null)
        mTimeHandler = null
        // Removal runs even when isNeedAddActivityToStack returned false.
        ActivityUtil.getInstance().removeActivity(this)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN restarts the count, before the event reaches any view; moves and
            // ups do not.
            timeLen = getTimeOut()
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 禁用掉系统软键盘
     */
    fun disableShowSoftInput(vararg editTexts: EditText) {
        // Above API 10 the window hides soft input and setShowSoftInputOnFocus(false) is invoked
        // by reflection on each field; a failure is printed and stops the loop, leaving the
        // remaining fields unchanged.
        if (Build.VERSION.SDK_INT <= 10) {
            for (editText in editTexts) editText.inputType = InputType.TYPE_NULL
        } else {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            val cls = EditText::class.java
            try {
                val setShowSoftInputOnFocus =
                    cls.getMethod("setShowSoftInputOnFocus", Boolean::class.javaPrimitiveType)
                setShowSoftInputOnFocus.isAccessible = true
                for (editText in editTexts) setShowSoftInputOnFocus.invoke(editText, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 键盘点击时重置倒计时
     */
    override fun onKeyboardClick() {
        // Clicks on the custom keyboard count as activity, just like touch-downs.
        timeLen = getTimeOut()
    }
}
