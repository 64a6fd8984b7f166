/*
 * Shows a centered tip dialog on a transparent background, with confirm and cancel buttons and an
 * optional countdown that closes it by itself. The constructor inflates the layout and wires both
 * buttons, and the setters then change the text, the listeners and the countdown length. show()
 * starts the TimeCount timer and dismiss() cancels it, so a button click stops the countdown
 * before the caller's listener runs. When the timer reaches zero it dismisses the dialog and calls
 * only the TimeCountDismissListener, never the button listeners.
 */
package com.brirafen.basiclib.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.brirafen.basiclib.R

class TipsDialog(
    context: Context,
    private var isCountDownEnable: Boolean = true
) : Dialog(context, R.style.TipsDialog) {

    /**
     * Countdown length in seconds, defaulting to 10; it is read only when setCountDownEnable
     * builds a new timer.
     */
    private var timeCount: Int = 10
    private var mContext: Context = context

    private var confirmBtnOnClickListener: View.OnClickListener? = null
    private var cancelBtnOnClickListener: View.OnClickListener? = null

    /**
     * Stays null until a countdown is enabled, so show and dismiss reach it only through safe
     * calls.
     */
    private var time: TimeCount? = null


    init {
        mContext = context
        initView()
    }


    private fun initView() {
        setContentView(R.layout.dialog_tips)
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        window?.setBackgroundDrawable(mContext.resources.getDrawable(R.color.transparent))
        window?.setGravity(Gravity.CENTER)

        val dm = context.resources.displayMetrics
        val screenW = dm.widthPixels
        val screenH = dm.heightPixels
        // On a display exactly 1080 pixels wide and at least 1800 tall, the window is shifted 250
        // pixels on y from its centered position; other sizes stay plainly centered.
        if (screenW == 1080 && screenH >= 1800) {
            val lp = window?.attributes
            lp?.y = 250
            window?.attributes = lp
        }

        val lp1 = window?.attributes
        lp1?.width = WindowManager.LayoutParams.MATCH_PARENT
        setCanceledOnTouchOutside(false)

        this.isCountDownEnable = isCountDownEnable
        if (isCountDownEnable) {
            findViewById<TextView>(R.id.tv_time).visibility = View.VISIBLE
            time = TimeCount(10 * 1000L, 1000L)
        } else {
            findViewById<TextView>(R.id.tv_time).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.iv_time).visibility = View.INVISIBLE
        }
        // Dismiss runs first and cancels the timer, so onFinish cannot fire after a button has
        // been pressed.
        findViewById<Button>(R.id.btnOk).setOnClickListener {
            dismiss()
            confirmBtnOnClickListener?.onClick(it)
        }
        findViewById<Button>(R.id.btnCancel).setOnClickListener {
            dismiss()
            cancelBtnOnClickListener?.onClick(it)
        }
    }


    override fun dismiss() {
        if (isCountDownEnable) {
            time?.cancel()
        }
        super.dismiss()
    }

    /**
     * CountDownTimer.start restarts from the full length, so showing the dialog again after a
     * dismiss counts down from the top instead of resuming.
     */
    override fun show() {
        if (isCountDownEnable) {
            time?.start()
        }
        super.show()
    }

    /**
     * The fresh timer replaces the field but is not started here; it begins on the next show().
     */
    fun setCountDownEnable(enable: Boolean) {
        isCountDownEnable = enable
        if (isCountDownEnable) {
            findViewById<TextView>(R.id.tv_time).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_time).visibility = View.VISIBLE
            time = TimeCount(timeCount * 1000L, 1000L)
        } else {
            findViewById<TextView>(R.id.tv_time).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.iv_time).visibility = View.INVISIBLE
        }
    }

    /**
     * This is the only setter that returns the dialog, so it alone can be chained.
     */
    fun setTipText(message: String): TipsDialog {
        findViewById<TextView>(R.id.tv_tips_msg).text =
            message
        return this
    }


    fun setConfirmBtnText(value: String) {
        findViewById<Button>(R.id.btnOk).text = value
    }

    /**
     * Also forces the cancel button visible.
     */
    fun setCancelBtnText(value: String) {
        findViewById<Button>(R.id.btnCancel).text = value
        findViewById<Button>(R.id.btnCancel).visibility = View.VISIBLE
    }

    /**
     * Takes seconds: setTimeCount(5) builds TimeCount(5000, 1000), and it turns the countdown on
     * even if it was off.
     */
    fun setTimeCount(time: Int) {
        timeCount = time
        setCountDownEnable(true)
    }


    fun setConfirmBtnOnClickListener(onClickListener: View.OnClickListener) {
        confirmBtnOnClickListener = onClickListener
    }

    fun setCancelBtnOnClickListener(onClickListener: View.OnClickListener) {
        cancelBtnOnClickListener = onClickListener
    }

    private var timeCountDismissListener: TimeCountDismissListener? = null

    fun setTimeCountDismissListener(timeCountDismissListener: TimeCountDismissListener) {
        this.timeCountDismissListener = timeCountDismissListener
    }

    interface TimeCountDismissListener {
        fun onTimeCountDismiss()
    }

    // 定义一个倒计时的内部类
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Integer division truncates, so 4999 ms left displays as 4s.
         */
        override fun onTick(millisUntilFinished: Long) {
            findViewById<TextView>(R.id.tv_time).text = "${millisUntilFinished / 1000}s"
        }

        /**
         * Writes 0s and closes the dialog, then notifies the listener after the dialog is already
         * gone.
         */
        override fun onFinish() {
            findViewById<TextView>(R.id.tv_time).text = "0s"
            this@TipsDialog.dismiss()
            timeCountDismissListener?.onTimeCountDismiss()
        }
    }
}
