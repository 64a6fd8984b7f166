/*
 * Provides an in-app keyboard for an EditText, shown in a non-focusable PopupWindow at the bottom
 * of the activity. A numeric pad and a full A–Z layout sit together in one FrameLayout, and the
 * code switches between them by changing their visibility. The constructor builds the popup first,
 * then wires the keys, and initKeyBoardBtn calls initFullKeyboard, so both layouts always exist.
 * Every character and delete key shares one KeyBoardListener, which showPopupWindow and
 * resetFocusView point at the current EditText. Close and confirm dismiss the popup, which reports
 * false to keyBoardStateChangeListener, while showing it reports true.
 */
package com.brirafen.basiclib.view.keyboardview

import android.app.Activity
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.PopupWindow.OnDismissListener
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.view.keyboardview.listener.KeyBoardListener
import com.brirafen.basiclib.view.keyboardview.listener.KeyBoardStateChangeListener
import com.brirafen.resource.R
import java.util.Locale
import kotlin.math.roundToInt

/**
 * 自定义键盘，只能用于 EditText
 * 全键盘布局资源ID：R.layout.layout_full_keyboard
 * 总的布局ID：R.layout.layout_keyboard_contain
 */
open class KeyboardView {
    /**
     * Root of the numeric pad, taken from keyboardLayout; for type 2 its ConstraintSet is
     * rewritten in place.
     */
    protected lateinit var rootNumberKeyView: ConstraintLayout
    /**
     * Inflated separately by initFullKeyboard and added to keyboardLayout, so it shares the
     * container with the numeric pad and only visibility decides which one shows.
     */
    protected lateinit var rootFullKeyView: View

    //特殊的键盘按钮
    protected lateinit var keyClose: ImageView
    protected lateinit var keyConfirm: Button
    protected lateinit var keyAbc: Button

    /**
     * Switches back from the full layout to the numeric pad.
     */
    protected lateinit var fullKeyDigit: Button
    protected lateinit var fullKeyClose: ImageView
    /**
     * Nullable because it is assigned in initFullKeyboard, after the numeric-pad buttons are
     * bound; the setters below therefore use safe calls.
     */
    protected var fullKeyConfirm: Button? = null

    protected lateinit var fullKeyShift: ImageView

    // 英文26键
    protected lateinit var fullKeyA: TextView
    protected lateinit var fullKeyB: TextView
    protected lateinit var fullKeyC: TextView
    protected lateinit var fullKeyD: TextView
    protected lateinit var fullKeyE: TextView
    protected lateinit var fullKeyF: TextView
    protected lateinit var fullKeyG: TextView
    protected lateinit var fullKeyH: TextView
    protected lateinit var fullKeyI: TextView
    protected lateinit var fullKeyJ: TextView
    protected lateinit var fullKeyK: TextView
    protected lateinit var fullKeyL: TextView
    protected lateinit var fullKeyM: TextView
    protected lateinit var fullKeyN: TextView
    protected lateinit var fullKeyO: TextView
    protected lateinit var fullKeyP: TextView
    protected lateinit var fullKeyQ: TextView
    protected lateinit var fullKeyR: TextView
    protected lateinit var fullKeyS: TextView
    protected lateinit var fullKeyT: TextView
    protected lateinit var fullKeyU: TextView
    protected lateinit var fullKeyV: TextView
    protected lateinit var fullKeyW: TextView
    protected lateinit var fullKeyX: TextView
    protected lateinit var fullKeyY: TextView
    protected lateinit var fullKeyZ: TextView


    /**
     * Container inflated in initPopupWindow; it must exist before initKeyBoardBtn and
     * initFullKeyboard look up views in it.
     */
    protected lateinit var keyboardLayout: FrameLayout
    /**
     * 0 shows the numeric pad, 1 shows the full layout, and 2 shows the numeric pad with the abc
     * key hidden; other values leave both layouts in their inflated state.
     */
    private var showKeyboardType // 默认显示键盘类型
            : Int
    var activity: Activity
    /**
     * Truncated to whole pixels by toInt, so a dimension of 250.7 px becomes 250.
     */
    private val defaultHeight: Int
    protected lateinit var popupWindow: PopupWindow

    /**
     * One instance serves every character and delete key, so retargeting it to a new EditText
     * moves all input at once.
     */
    protected val keyBoardListener = KeyBoardListener()
    protected var edit: EditText? = null
    private var onConfirmClickListener: OnConfirmClickListener? = null
    protected var keyBoardStateChangeListener: KeyBoardStateChangeListener? = null

    /**
     * Notifies the click listener before dismissing, so the notification still arrives when the
     * popup is already hidden and dismiss does nothing.
     */
    protected var closeClickListener: View.OnClickListener = View.OnClickListener {
        if (onKeyboardClickListener != null) {
            onKeyboardClickListener!!.onKeyboardClick()
        }
        dismissPopupWindow()
    }
    /**
     * Dismisses before invoking the confirm callback, so the callback runs with the keyboard
     * already closing.
     */
    protected var confirmClickListener: View.OnClickListener = View.OnClickListener {
        if (onKeyboardClickListener != null) {
            onKeyboardClickListener!!.onKeyboardClick()
        }

        dismissPopupWindow()
        if (onConfirmClickListener != null) {
            onConfirmClickListener!!.onConfirmClick()
        }
    }

    // 是否是大写状态
    var isCapsLock = false
    protected var isEnableFullKeyboard = false

    constructor(activity: Activity, showKeyboardType: Int = 0) {
        this.activity = activity
        this.showKeyboardType = showKeyboardType
        defaultHeight = activity.resources.getDimension(R.dimen.keyboard_default_height).toInt()

        // Must come first because initKeyBoardBtn reads keyboardLayout, which is assigned here,
        // and it needs showKeyboardType set just above.
        initPopupWindow(this.activity)
        initKeyBoardBtn()
        // Assigning through the property setter also forwards the activity to keyBoardListener; if
        // the activity does not implement the interface, the listener stays null and only an error
        // is logged.
        if (activity is OnKeyboardClickListener) {
            onKeyboardClickListener = activity
        } else {
            Log.e(
                "KeyboardView", activity.javaClass.simpleName + " 未实现接口：OnKeyboardClickListener"
            )
        }
    }


    /**
     * 全键盘是否启用
     * @param isEnableFullKeyboard
     */
    fun setEnableFullKeyboardEnable(isEnableFullKeyboard: Boolean) {
        // Only toggles the abc button, so the full layout can still be reached if it is already
        // visible.
        keyAbc.setEnabled(isEnableFullKeyboard)
    }

    /**
     * 设置键盘类型
     * @param showKeyboardType
     */
    fun setShowKeyboardType(showKeyboardType: Int) {
        this.showKeyboardType = showKeyboardType

        // Mirrors the visibility choices made in initKeyBoardBtn so the type can be changed after
        // construction.
        when (showKeyboardType) {
            0 -> {
                rootFullKeyView.visibility = View.GONE
                rootNumberKeyView.visibility = View.VISIBLE
            }
            1 -> {
                rootFullKeyView.visibility = View.VISIBLE
                rootNumberKeyView.visibility = View.GONE
            }
            2 -> {
                rootFullKeyView.visibility = View.GONE
                rootNumberKeyView.visibility = View.VISIBLE
                keyAbc.visibility = View.INVISIBLE
                //处理键盘布局
                val constraintSet: ConstraintSet = ConstraintSet()
                // Clone copies the pad's current constraints, so only the connections and margins
                // set below change and the rest of the layout is kept.
                constraintSet.clone(rootNumberKeyView)
                // keyNum0 is stretched from the parent's left edge to keyNum8's right edge with no
                // end margin, and keyClose's left edge is aligned with keyNum9's left edge.
                constraintSet.connect(R.id.keyNum0, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                constraintSet.connect(R.id.keyNum0, ConstraintSet.RIGHT, R.id.keyNum8, ConstraintSet.RIGHT, 0)
                constraintSet.setMargin(R.id.keyNum0, ConstraintSet.END, 0)

                constraintSet.connect(R.id.keyClose, ConstraintSet.LEFT, R.id.keyNum9, ConstraintSet.LEFT, 0)
                constraintSet.setMargin(R.id.keyClose, ConstraintSet.START, 0)
                constraintSet.applyTo(rootNumberKeyView)
            }
            else -> {}
        }
    }

    /**
     * 设置键盘按钮是否可点
     *
     * @param isEnableKeyboard
     */
    fun setKeyKeyboardEnable(isEnableKeyboard: Boolean) {
        // Passes the flag unchanged to keyBoardListener.setLimitClick.
        keyBoardListener.setLimitClick(isEnableKeyboard)
    }

    /**
     * 改变大小写
     */
    private fun onKeyShift() {
        // The flag is flipped before relabeling because switchLetter reads it; for example, with
        // caps now true, "q" becomes "Q", and toggling again gives "q".
        this.isCapsLock = !this.isCapsLock
        fullKeyA.switchLetter()
        fullKeyB.switchLetter()
        fullKeyC.switchLetter()
        fullKeyD.switchLetter()
        fullKeyE.switchLetter()
        fullKeyF.switchLetter()
        fullKeyG.switchLetter()
        fullKeyH.switchLetter()
        fullKeyI.switchLetter()
        fullKeyJ.switchLetter()
        fullKeyK.switchLetter()
        fullKeyL.switchLetter()
        fullKeyM.switchLetter()
        fullKeyN.switchLetter()
        fullKeyO.switchLetter()
        fullKeyP.switchLetter()
        fullKeyQ.switchLetter()
        fullKeyR.switchLetter()
        fullKeyS.switchLetter()
        fullKeyT.switchLetter()
        fullKeyU.switchLetter()
        fullKeyV.switchLetter()
        fullKeyW.switchLetter()
        fullKeyX.switchLetter()
        fullKeyY.switchLetter()
        fullKeyZ.switchLetter()
    }

    /**
     * 设置确认按钮是否可点
     *
     * @param enable
     */
    fun setConfirmBtnEnable(enable: Boolean) {
        // Both confirm buttons are kept in step; the full-layout one is skipped while still null.
        keyConfirm.isEnabled = enable
        fullKeyConfirm?.let {
            it.isEnabled = enable
        }
    }

    fun setConfirmBtnText(text: String) {
        keyConfirm.text = text
        // The numeric pad gets the text as is, while the full layout has its newlines removed, so
        // "Con\nfirm" shows there as "Confirm".
        fullKeyConfirm?.setText(text.replace("\n", ""))
    }

    /**
     * Member extension usable only inside this class; it overrides the label to match isCapsLock
     * using the default locale instead of toggling each character.
     */
    fun Button.switchLetter() {
        this.text = if (this@KeyboardView.isCapsLock) this.text.toString().uppercase(Locale.getDefault()) else this.text.toString().lowercase(Locale.getDefault())
    }

    /**
     * The letter fields are typed TextView, so onKeyShift resolves to this overload.
     */
    fun TextView.switchLetter() {
        this.text = if (this@KeyboardView.isCapsLock) this.text.toString().uppercase(Locale.getDefault()) else this.text.toString().lowercase(Locale.getDefault())
    }

    /**
     * 初始化键盘PopWindow
     */
    open fun initPopupWindow(activity: Activity) {
        // Inflated with a null parent, so the root's own layout params are not applied; the popup
        // size set below governs it.
        keyboardLayout = LayoutInflater.from(activity)
            .inflate(R.layout.layout_keyboard_contain, null) as FrameLayout
        // Height is a fraction of the screen height, for example 1080 / 2.3 ≈ 469.6 → 470 px
        // in landscape, and 1920 / 3.5 ≈ 548.6 → 549 px otherwise.
        if (BaseApplication.instance.isLandscape) {
            // The final false makes the popup non-focusable, so the activity window keeps input
            // focus while the keyboard is shown.
            popupWindow = PopupWindow(
                keyboardLayout, LinearLayout.LayoutParams.MATCH_PARENT,
                (BaseApplication.instance.screenHeight / 2.3).roundToInt(), false
            )
        } else {
            popupWindow = PopupWindow(
                keyboardLayout, LinearLayout.LayoutParams.MATCH_PARENT,
                (BaseApplication.instance.screenHeight / 3.5).roundToInt(), false
            )
        }
        popupWindow.isOutsideTouchable = false
        popupWindow.setAnimationStyle(R.style.AnimBottom)
        // A background drawable is set so the popup draws transparently behind the keys.
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.color.transparent))
        // Fires on every dismissal, whether it comes from close, confirm or elsewhere, and reports
        // the hidden state.
        popupWindow.setOnDismissListener(OnDismissListener {
            if (keyBoardStateChangeListener != null) {
                keyBoardStateChangeListener!!.onKeyBoardStateChange(false)
            }

        })
    }

    /**
     * 初始化键盘按钮
     */
    open fun initKeyBoardBtn() {
        // 数字键盘
        rootNumberKeyView = keyboardLayout.findViewById(R.id.numberKeyBoard)
        // 数字按键
        keyboardLayout.findViewById<View>(R.id.keyNum1).setOnClickListener(keyBoardListener)
        keyboardLayout.findViewById<View>(R.id.keyNum2).setOnClickListener(keyBoardListener)
        keyboardLayout.findViewById<View>(R.id.keyNum3).setOnClickListener(keyBoardListener)
        keyboardLayout.findViewById<View>(R.id.keyNum4).setOnClickListener(keyBoardListener)
        keyboardLayout.findViewById<View>(R.id.keyNum5).setOnClickListener(keyBoardListener)
        keyboardLayout.findViewById<View>(R.id.keyNum6).setOnClickListener(keyBoardListener)
        keyboardLayout.findViewById<View>(R.id.keyNum7).setOnClickListener(keyBoardListener)
        keyboardLayout.findViewById<View>(R.id.keyNum8).setOnClickListener(keyBoardListener)
        keyboardLayout.findViewById<View>(R.id.keyNum9).setOnClickListener(keyBoardListener)
        keyboardLayout.findViewById<View>(R.id.keyNum0).setOnClickListener(keyBoardListener)
        keyAbc = keyboardLayout.findViewById(R.id.keyAbc)
        keyClose = keyboardLayout.findViewById(R.id.keyClose)
        // Long press clears the whole field; returning true consumes the gesture so the click
        // listener does not also delete a character.
        keyboardLayout.findViewById<View>(R.id.keyDel).setOnLongClickListener { edit?.setText("")
            true
        }
        keyboardLayout.findViewById<View>(R.id.keyDel).setOnClickListener(keyBoardListener)
        // keyDel2 gets the same clear-on-long-press and single-delete behaviour as keyDel.
        keyboardLayout.findViewById<View>(R.id.keyDel2).setOnLongClickListener { edit?.setText("")
            true
        }
        keyboardLayout.findViewById<View>(R.id.keyDel2).setOnClickListener(keyBoardListener)
        keyConfirm = keyboardLayout.findViewById(R.id.KeyConfirm)

        keyConfirm.setOnClickListener(confirmClickListener)
        keyClose.setOnClickListener(closeClickListener)

        // Switches to the full layout and records type 1, so later calls know the full layout is
        // current.
        keyAbc.setOnClickListener(View.OnClickListener {
            showKeyboardType = 1
            rootFullKeyView.visibility = View.VISIBLE
            rootNumberKeyView.visibility = View.GONE
            onKeyboardClickListener?.onKeyboardClick()
        })

        // Each recognised type inflates the full layout first, because the visibility changes that
        // follow touch rootFullKeyView.
        when (showKeyboardType) {
            0 -> {
                initFullKeyboard()
                rootFullKeyView.visibility = View.GONE
                rootNumberKeyView.visibility = View.VISIBLE
                return
            }
            1 -> {
                //全键盘
                initFullKeyboard()
                rootFullKeyView.visibility = View.VISIBLE
                rootNumberKeyView.visibility = View.GONE
                return
            }
            2 -> {
                initFullKeyboard()
                rootFullKeyView.visibility = View.GONE
                rootNumberKeyView.visibility = View.VISIBLE
                // INVISIBLE keeps the abc key's slot in the layout, and disabling it also blocks
                // clicks.
                keyAbc.visibility = View.INVISIBLE
                keyAbc.isEnabled = false

                //处理键盘布局
                val constraintSet: ConstraintSet = ConstraintSet()
                constraintSet.clone(rootNumberKeyView)
                constraintSet.connect(R.id.keyNum0, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                constraintSet.connect(R.id.keyNum0, ConstraintSet.RIGHT, R.id.keyNum8, ConstraintSet.RIGHT, 0)
                constraintSet.setMargin(R.id.keyNum0, ConstraintSet.END, 0)

                constraintSet.connect(R.id.keyClose, ConstraintSet.LEFT, R.id.keyNum9, ConstraintSet.LEFT, 0)
                constraintSet.setMargin(R.id.keyClose, ConstraintSet.START, 0)
                constraintSet.applyTo(rootNumberKeyView)
                return
            }
        }

    }

    // 初始化全键盘
    protected open fun initFullKeyboard() {
        // Runs during construction from initKeyBoardBtn, after keyboardLayout and
        // rootNumberKeyView exist.
        rootFullKeyView = LayoutInflater.from(activity).inflate(R.layout.layout_full_keyboard, null)
        keyboardLayout.addView(rootFullKeyView)

        fullKeyDigit = rootFullKeyView.findViewById(R.id.fullKeyDigit)
        fullKeyClose = rootFullKeyView.findViewById(R.id.fullKeyExit)

        // Long press clears the field, and a short press goes to the shared listener like the
        // numeric delete keys.
        val del: ImageView = rootFullKeyView.findViewById(R.id.fullKeyDel)
        del.setOnLongClickListener { edit?.setText("")
            true
        }
        del.setOnClickListener(keyBoardListener)

        val enter: Button = rootFullKeyView.findViewById(R.id.fullKeyConfirm)
        // Uses the same confirm handler as the numeric pad, so both confirm keys behave
        // identically.
        enter.setOnClickListener(confirmClickListener)
        fullKeyConfirm = enter

        fullKeyShift = rootFullKeyView.findViewById(R.id.fullKeyShift)

        // fullKeyLine's input is handled by the shared listener like the letter keys.
        rootFullKeyView.findViewById<Button>(R.id.fullKeyLine).setOnClickListener(keyBoardListener)

        // 26个字母
        fullKeyA = rootFullKeyView.findViewById<TextView>(R.id.fullKeyA).apply { setOnClickListener(keyBoardListener) }
        fullKeyB = rootFullKeyView.findViewById<TextView>(R.id.fullKeyB).apply { setOnClickListener(keyBoardListener) }
        fullKeyC = rootFullKeyView.findViewById<TextView>(R.id.fullKeyC).apply { setOnClickListener(keyBoardListener) }
        fullKeyD = rootFullKeyView.findViewById<TextView>(R.id.fullKeyD).apply { setOnClickListener(keyBoardListener) }
        fullKeyE = rootFullKeyView.findViewById<TextView>(R.id.fullKeyE).apply { setOnClickListener(keyBoardListener) }

        fullKeyF = rootFullKeyView.findViewById<TextView>(R.id.fullKeyF).apply { setOnClickListener(keyBoardListener) }
        fullKeyG = rootFullKeyView.findViewById<TextView>(R.id.fullKeyG).apply { setOnClickListener(keyBoardListener) }
        fullKeyH = rootFullKeyView.findViewById<TextView>(R.id.fullKeyH).apply { setOnClickListener(keyBoardListener) }
        fullKeyI = rootFullKeyView.findViewById<TextView>(R.id.fullKeyI).apply { setOnClickListener(keyBoardListener) }
        fullKeyJ = rootFullKeyView.findViewById<TextView>(R.id.fullKeyJ).apply { setOnClickListener(keyBoardListener) }
        fullKeyK = rootFullKeyView.findViewById<TextView>(R.id.fullKeyK).apply { setOnClickListener(keyBoardListener) }
        fullKeyL = rootFullKeyView.findViewById<TextView>(R.id.fullKeyL).apply { setOnClickListener(keyBoardListener) }

        fullKeyM = rootFullKeyView.findViewById<TextView>(R.id.fullKeyM).apply { setOnClickListener(keyBoardListener) }
        fullKeyN = rootFullKeyView.findViewById<TextView>(R.id.fullKeyN).apply { setOnClickListener(keyBoardListener) }
        fullKeyO = rootFullKeyView.findViewById<TextView>(R.id.fullKeyO).apply { setOnClickListener(keyBoardListener) }
        fullKeyP = rootFullKeyView.findViewById<TextView>(R.id.fullKeyP).apply { setOnClickListener(keyBoardListener) }
        fullKeyQ = rootFullKeyView.findViewById<TextView>(R.id.fullKeyQ).apply { setOnClickListener(keyBoardListener) }
        fullKeyR = rootFullKeyView.findViewById<TextView>(R.id.fullKeyR).apply { setOnClickListener(keyBoardListener) }
        fullKeyS = rootFullKeyView.findViewById<TextView>(R.id.fullKeyS).apply { setOnClickListener(keyBoardListener) }

        fullKeyT = rootFullKeyView.findViewById<TextView>(R.id.fullKeyT).apply { setOnClickListener(keyBoardListener) }
        fullKeyU = rootFullKeyView.findViewById<TextView>(R.id.fullKeyU).apply { setOnClickListener(keyBoardListener) }
        fullKeyV = rootFullKeyView.findViewById<TextView>(R.id.fullKeyV).apply { setOnClickListener(keyBoardListener) }
        fullKeyW = rootFullKeyView.findViewById<TextView>(R.id.fullKeyW).apply { setOnClickListener(keyBoardListener) }
        fullKeyX = rootFullKeyView.findViewById<TextView>(R.id.fullKeyX).apply { setOnClickListener(keyBoardListener) }
        fullKeyY = rootFullKeyView.findViewById<TextView>(R.id.fullKeyY).apply { setOnClickListener(keyBoardListener) }
        fullKeyZ = rootFullKeyView.findViewById<TextView>(R.id.fullKeyZ).apply { setOnClickListener(keyBoardListener) }

        fullKeyClose.setOnClickListener(closeClickListener)

        // Mirrors the abc handler in reverse, recording type 0 and showing the numeric pad.
        fullKeyDigit.setOnClickListener(View.OnClickListener {
            showKeyboardType = 0
            rootFullKeyView.visibility = View.GONE
            rootNumberKeyView.visibility = View.VISIBLE
            onKeyboardClickListener?.onKeyboardClick()
        })

        // Relabels the keys first and then tells keyBoardListener the new caps state, so the
        // labels and the listener hold the same flag after each press.
        fullKeyShift.setOnClickListener(View.OnClickListener {
            onKeyShift()
            // 同步大小写状态给按键监听
            keyBoardListener.setCapsLock(isCapsLock)
            onKeyboardClickListener?.onKeyboardClick()
        })
    }

    /**
     * 显示键盘
     *
     * @param view
     */
    open fun showPopupWindow(view: EditText) {
        // The target and password flag are refreshed on every call, even when the popup is already
        // showing, so calling it with another EditText retargets input.
        edit = view
        keyBoardListener.setEditTex(view)
        // The flag is true only when inputType equals exactly 129; any extra flag bits make the
        // comparison false.
        keyBoardListener.setInputPassword(edit!!.inputType == 129)

        // The guard prevents a second show and a duplicate true state report while the popup is
        // already visible.
        if (!popupWindow.isShowing) {
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0)
            if (keyBoardStateChangeListener != null) {
                keyBoardStateChangeListener!!.onKeyBoardStateChange(true)
            }
        }
    }

    open fun dismissPopupWindow() {
        // Calling dismiss only while the popup is showing leads to the dismiss listener reporting
        // false.
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

    fun setOnConfirmClickListener(mListener: OnConfirmClickListener?) {
        this.onConfirmClickListener = mListener
    }

    fun interface OnConfirmClickListener {
        fun onConfirmClick()
    }

    /**
     * The custom setter keeps keyBoardListener in sync, so every key press and mode switch
     * notifies the same listener.
     */
    var onKeyboardClickListener: OnKeyboardClickListener? = null
        set(value) {
            field = value
            keyBoardListener.setOnKeyboardClickListener(value)
        }

    interface OnKeyboardClickListener {
        fun onKeyboardClick()
    }


    /**
     * 重新设置当前输入框
     *
     * @param view
     */
    fun resetFocusView(view: EditText) {
        // Retargets input like showPopupWindow but neither shows the popup nor reports a state
        // change.
        edit = view
        keyBoardListener.setEditTex(view)
        keyBoardListener.setInputPassword((edit!!.inputType == 129))
    }
}
