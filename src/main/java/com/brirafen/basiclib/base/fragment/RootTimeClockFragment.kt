/*
 * Wraps a subclass's content view in a shared frame with a title bar, a back control and a
 * countdown label, and runs an idle timeout over it. onCreate builds the frame and inserts
 * getLayoutView(). onViewCreated then creates the tick handler, hooks back presses and registers
 * for touch events. While isTimeStart is true, MyHandler ticks once a second, lowering timeLen and
 * updating the label, and touches or keyboard clicks reset timeLen to getTimeOut(). When timeLen
 * goes below zero, doThingsBeforeExit decides whether to leave, keep counting or stop; onStart
 * restarts the ticks and onStop and onDestroyView cancel them.
 */
package com.brirafen.basiclib.base.fragment

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.InputType
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.brirafen.basiclib.R
import com.brirafen.basiclib.event.FragmentEvent
import com.brirafen.basiclib.inter.touch.TouchObserver
import com.brirafen.basiclib.view.keyboardview.KeyboardView
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus

/**
 * Acts as both the keyboard click listener and the touch observer, so either kind of input
 * restarts the countdown.
 */
abstract class RootTimeClockFragment : RootFragment(), KeyboardView.OnKeyboardClickListener, TouchObserver {

    protected lateinit var rootView: FrameLayout
    //主内容布局
    private lateinit var contentView: ViewGroup

    //标题区域
    private lateinit var rlTitle: ViewGroup

    //返回箭头
    private lateinit var llBack: LinearLayout

    //返回文字
    private lateinit var tvBack: TextView

    //倒计时背景ImageView
    private lateinit var ivDowntime: ImageView

    //倒计时文字
    private lateinit var tvDownTime: TextView

    //标题文字
    private lateinit var tvTitle: TextView
    private lateinit var tvTitleCustom: TextView

    /**
     * Seconds left before timeout. It is reset to getTimeOut() in onStart, on touch and on
     * keyboard click, and lowered by one on each tick.
     */
    private var timeLen: Int = getTimeOut()

    /**
     * Message 200 is the tick. This is nulled in onDestroyView, so a tick that is still running
     * cannot schedule another one.
     */
    private var mTimeHandler: Handler? = null

    open fun getTitleTxt(): String {
        return ""
    }

    open fun getBackTxt(): String {
        return "返回"
    }

    open fun isAddTitleView(): Boolean {
        return true
    }

    open fun contentViewIsFull(): Boolean {
        return false
    }

    abstract fun getLayoutView(): View?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initContentView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // MyHandler keeps only a weak reference to the fragment, so a queued tick does not keep
        // the fragment alive.
        mTimeHandler = WeakReference<Handler>(MyHandler(this)).get()
        isTimeStart = true

        pressedClick()

        // Shows the full timeout before any tick; the first tick only arrives one second after
        // onStart.
        tvDownTime.text = "${getTimeOut()}s"

        // Registering makes fgTouched reset the countdown on every touch. The matching
        // removeObserver call is in onDestroyView.
        mObserverListener?.addObserver(this)
    }

    private fun pressedClick() {
        // Tied to viewLifecycleOwner, so the callback is dropped together with the view. If
        // handlePressed returns true, the subclass has consumed the press and nothing is popped.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!handlePressed()) {
                        findNavController().popBackStack()
                    }
                }
            })
    }

    /**
     * 返回是否自己处理，true 自己处理，false不处理
     */
    open fun handlePressed(): Boolean {
        return false
    }

    open fun isNeedAddActivityToStack(): Boolean {
        return true
    }

    /**
     * Runs from onCreate, before any view lifecycle, so all the lateinit views exist by the time
     * onViewCreated and the setters use them.
     */
    private fun initContentView() {
        rootView =
            LayoutInflater.from(requireContext()).inflate(R.layout.activity_root_time_clock, null) as FrameLayout
        llBack = rootView.findViewById(R.id.ll_back)
        llBack.setOnClickListener {
            // The destination label picks the action: the first label does nothing, the listed
            // labels call finishAll, and every other label calls finish.
            val currentDestination = llBack.findNavController().currentDestination
            var currentLabel = currentDestination?.label
            if (currentLabel == "应用主页") {
                return@setOnClickListener
            }
            if (currentDestination?.label == "后台主页" || currentDestination?.label == "取件首页" || currentDestination?.label == "寄件主页" || currentDestination?.label == "存物" || currentDestination?.label == "快递员登录") {
                finishAll()
            } else {
                finish()
            }
        }
        contentView = rootView.findViewById(R.id.root_base_layout)
        rlTitle = rootView.findViewById(R.id.rl_title)
        tvBack = rootView.findViewById(R.id.tv_back)
        tvDownTime = rootView.findViewById(R.id.tv_timer)
        tvTitle = rootView.findViewById(R.id.tvTitle)
        tvTitleCustom = rootView.findViewById(R.id.tvTitleCustom)
        tvTitle.text = getTitleTxt()
        tvBack.text = getBackTxt()
        if (!isAddTitleView()) {
            rlTitle.visibility = View.GONE
        }

        if (getLayoutView() != null) {
            contentView.addView(getLayoutView())
        }
        if (contentViewIsFull()) {
            // The cast requires contentView's parent in the layout to be a FrameLayout. Zeroing
            // the margins lets the content fill the whole frame.
            val params = contentView.layoutParams as FrameLayout.LayoutParams
            params.setMargins(0, 0, 0, 0)
            contentView.layoutParams = params
        }
    }

     open fun hideDownTime() {
        // INVISIBLE keeps the label's space in the layout. The next tick in MyHandler makes it
        // VISIBLE again, so this only hides it until the next second.
        tvDownTime.visibility = View.INVISIBLE
    }

    /*
    * 返回按钮点击事件
    * */
    open fun setBackButtonListener(listener: View.OnClickListener) {
        // This replaces the label-based listener set in initContentView, as does
        // setBackLayoutClickListener.
        llBack.setOnClickListener(listener)
    }

    fun setTitleText(title: String) {
        tvTitle.text = title
    }

    fun setCustomTitleText(title: String) {
        tvTitleCustom.text = title
    }

    fun setCustomTitleRightImg(res: Int) {
        val drawable = ContextCompat.getDrawable(requireActivity(), res)
        // setCompoundDrawables draws only within the bounds it is given. Here that is 30 wide, 30
        // tall (-5 to 25), and shifted up 5 px.
        drawable?.setBounds(0, -5, 30, 25)
        tvTitleCustom.setCompoundDrawables(null, null, drawable, null)
    }

    fun setCustomTitleOnClickListener(click: View.OnClickListener) {
        tvTitleCustom.setOnClickListener(click)
    }

    override fun onStart() {
        super.onStart()
        if (isTimeStart) {
            // Clearing the queue first ensures only one tick chain runs. After onDestroyView,
            // isTimeStart is false, so no tick is started here.
            mTimeHandler?.removeCallbacksAndMessages(null)
            mTimeHandler?.sendEmptyMessageDelayed(200, 1000)
            timeLen = getTimeOut()
        }
    }

    override fun onStop() {
        super.onStop()
        // isTimeStart stays true, so the next onStart resumes with a full timeout rather than the
        // remaining count.
        mTimeHandler?.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing this flag stops MyHandler from scheduling a new tick even if one is already
        // being handled.
        isTimeStart = false
        mTimeHandler?.removeCallbacksAndMessages(null)
        mTimeHandler = null
        mObserverListener?.removeObserver(this)
    }

    /*
  设置回退的显示和隐藏
  */
    open fun setBackButtonVisibility(isVisible: Boolean) {
        llBack.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /*
    * 返回按钮点击事件
    * */
    open fun setBackLayoutClickListener(listener: ((View) -> Unit)) {
        llBack.setOnClickListener { view ->
            listener.invoke(view)
        }
    }

    // 设置 contentView 的背景色
    open fun setContentViewBackground(colorRes: Int) {
        contentView.setBackgroundColor(ContextCompat.getColor(requireContext(), colorRes))
    }

    // 设置 titleView 的背景色
    open fun setTitleViewBackground(colorRes: Int) {
        rlTitle.setBackgroundColor(ContextCompat.getColor(requireContext(), colorRes))
    }

    /**
     * 设置返回按钮文字
     *
     * @param backTxt 返回文字
     */
    open fun setBackTxt(backTxt: String) {
        tvBack.text = backTxt
    }

    open fun setBackInvisible() {
        llBack.visibility = View.INVISIBLE
    }


    fun disableShowSoftInput(vararg editTexts: EditText) {

        // On SDK 10 or below, input is blocked via TYPE_NULL. On later versions the window hides
        // the soft keyboard and setShowSoftInputOnFocus(false) is called by reflection; any
        // failure is only printed.
        if (Build.VERSION.SDK_INT <= 10) {
            for (editText in editTexts) {
                editText.inputType = InputType.TYPE_NULL
            }
        } else {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            try {
                val cls = EditText::class.java
                val setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", Boolean::class.javaPrimitiveType)
                setShowSoftInputOnFocus.isAccessible = true
                for (editText in editTexts) {
                    setShowSoftInputOnFocus.invoke(editText, false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onKeyboardClick() {
        timeLen = getTimeOut()
    }

    /**
     * 超时时的处理
     *
     * @return 0 回到首页；大于0 把剩余时间设为返回值；小于0 停止计时
     */
    open fun doThingsBeforeExit(): Int {
        return 0
    }

    /**
     * 缺省120秒，不用每个页面都写了
     */

    open fun getTimeOut(): Int {
        return 120
    }

    /**
     * finish is used for ordinary back navigation; finishAll is used for the listed labels and for
     * the timeout.
     */
    fun finish() {
        mObserverListener?.exchangeFragment(0)
    }

    fun finishAll() {
        mObserverListener?.exchangeFragment(-1)
    }

    override fun fgTouched(ev: MotionEvent?) {
        timeLen = getTimeOut()
    }

    /**
     * The no-argument Handler binds to the looper of the creating thread, which is the main thread
     * here, since it is built in onViewCreated.
     */
    class MyHandler(target: RootTimeClockFragment) : Handler() {
        private val weakReference: WeakReference<RootTimeClockFragment>

        init {
            weakReference = WeakReference<RootTimeClockFragment>(target)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val rootTimerOutFragment = this.weakReference.get()
            if (null != rootTimerOutFragment) {
                if (msg.what == 200) {
                    // With the default 120, the first tick sets 119, tick 120 shows "0s", and tick
                    // 121 sets -1 and triggers the timeout, about 121 seconds after onStart.
                    rootTimerOutFragment.timeLen = rootTimerOutFragment.timeLen - 1
                    if (rootTimerOutFragment.timeLen < 0) {
                        val exitPager = rootTimerOutFragment.doThingsBeforeExit()
                        if (exitPager == 0) {
                            // The event is posted before finishAll, and no further tick is
                            // scheduled.
                            EventBus.getDefault().post(FragmentEvent(1000, "返回首页"))
                            rootTimerOutFragment.finishAll()
                            return
                        }
                        if (exitPager > 0) {
                            rootTimerOutFragment.timeLen = exitPager
                            if (rootTimerOutFragment.isTimeStart) {
                                rootTimerOutFragment.mTimeHandler?.sendEmptyMessageDelayed(200, 1000)
                            }
                            return
                        }
                        // A negative result cancels any pending tick and does not reschedule, so
                        // the label stays at its last value.
                        rootTimerOutFragment.mTimeHandler?.removeCallbacksAndMessages(null)
                        return
                    } else {
                        val tvDownTime = rootTimerOutFragment.tvDownTime
                        if (tvDownTime.visibility == View.INVISIBLE) {
                            tvDownTime.visibility = View.VISIBLE
                        }
                        tvDownTime.text = "${rootTimerOutFragment.timeLen}s"
                    }
                    // This is reached only after a normal decrement, and it keeps the
                    // once-per-second chain going.
                    if (rootTimerOutFragment.isTimeStart) {
                        rootTimerOutFragment.mTimeHandler?.sendEmptyMessageDelayed(200, 1000)
                    }
                }
            }
        }
    }

    /**
     * Set true in onViewCreated and false in onDestroyView. It gates both starting the ticks in
     * onStart and rescheduling them in MyHandler.
     */
    var isTimeStart: Boolean = true

}
