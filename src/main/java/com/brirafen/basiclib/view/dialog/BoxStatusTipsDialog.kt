/*
 * Shows a centered tips dialog with confirm and cancel buttons and an optional countdown that
 * closes it on its own. When the countdown is on, show() starts a TimeCount timer that writes the
 * remaining seconds into tv_time on each tick. When the timer finishes, it dismisses the dialog
 * and calls the TimeCountDismissListener. Button presses and the timer both close the dialog
 * through the overridden dismiss(), which cancels the timer first when the countdown is on.
 * setTimeCount and setCountDownEnable(true) build a new timer from the current timeCount, so they
 * belong before show().
 */
package com.brirafen.basiclib.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.brirafen.basiclib.R

class BoxStatusTipsDialog(context: Context, isCountDownEnable: Boolean = true) :
    Dialog(context, R.style.TipsDialog) {
    private var mContext = context
    private var confirmBtnOnClickListener: View.OnClickListener? = null
    private var cancelBtnOnClickListener: View.OnClickListener? = null
    private var isCountDownEnable: Boolean = isCountDownEnable
    private var time: TimeCount? = null

    /**
     * Countdown length in seconds; the timer runs for timeCount * 1000 ms with 1000 ms ticks, so
     * the default gives a 10000 ms timer.
     */
    private var timeCount: Int = 10

    private var timeCountDismissListener: TimeCountDismissListener? = null

    interface TimeCountDismissListener {
        fun onTimeCountDismiss()
    }

    init {
        setContentView(R.layout.box_status_dialog_tips)
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        window?.setBackgroundDrawable(mContext.resources.getDrawable(R.color.transparent))
        window?.setGravity(Gravity.CENTER)
        context.resources.displayMetrics.apply {
            val width = context.resources.displayMetrics.widthPixels
            val height = context.resources.displayMetrics.heightPixels
            // On a display exactly 1080 px wide and at least 1800 px tall, the window's y offset
            // is set to 250 px, which with CENTER gravity shifts it away from the vertical center.
            if (width == 1080 && height >= 1800) {
                val lp = window?.attributes
                lp?.y = 250
                lp?.let { window?.attributes = it }
            }

            val params = window?.attributes
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
            setCanceledOnTouchOutside(false)
        }
        this.isCountDownEnable = isCountDownEnable
        if (isCountDownEnable) {
            findViewById<TextView>(R.id.tv_time).visibility = View.VISIBLE
            // The timer is only built here, not started; show() starts it, so the countdown begins
            // when the dialog appears.
            time = TimeCount((timeCount * 1000).toLong(), 1000)
        } else {
            findViewById<TextView>(R.id.tv_time).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.iv_time).visibility = View.INVISIBLE
        }
        findViewById<Button>(R.id.btnOk).setOnClickListener {
            // Dismissing before the callback cancels the countdown, so the timeout listener does
            // not also fire after a button press.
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

    override fun show() {
        if (isCountDownEnable) {
            // Started before super.show(); start() resets the timer, so showing the dialog again
            // counts down from the full timeCount once more.
            time?.start()
        }
        super.show()
    }

    /**
     * Switching on replaces the timer with a fresh one using the current timeCount and shows both
     * countdown views; switching off only hides them, and show() and dismiss() then leave the
     * timer alone.
     */
    fun setCountDownEnable(isCountDownEnable: Boolean) {
        this.isCountDownEnable = isCountDownEnable
        if (isCountDownEnable) {
            findViewById<TextView>(R.id.tv_time).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_time).visibility = View.VISIBLE
            time = TimeCount((timeCount * 1000).toLong(), 1000)
        } else {
            findViewById<TextView>(R.id.tv_time).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.iv_time).visibility = View.INVISIBLE
        }
    }

    fun setTipText(message: String): BoxStatusTipsDialog {
        findViewById<TextView>(R.id.tv_tips_msg).text = message
        return this
    }

    fun setConfirmBtnText(value: String) {
        findViewById<Button>(R.id.btnOk).text = value

    }

    fun setCancelBtnText(value: String) {
        findViewById<Button>(R.id.btnCancel).text = value
        // The cancel button is made visible only when its text is set.
        findViewById<Button>(R.id.btnCancel).visibility = View.VISIBLE
    }

    /**
     * For example, setTimeCount(5) builds a 5000 ms timer and turns the countdown on, even if the
     * dialog was created with it off.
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


    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // Whole seconds left, rounded down: 9400 ms remaining shows as 9s.
            findViewById<TextView>(R.id.tv_time).text = "${millisUntilFinished / 1000}s"
        }

        override fun onFinish() {
            // The last tick is not delivered as onTick, so 0s is written here before the dialog
            // closes and the listener is told.
            findViewById<TextView>(R.id.tv_time).text = "0s"
            dismiss()
            timeCountDismissListener?.onTimeCountDismiss()
        }
    }

    fun setTimeCountDismissListener(listener: TimeCountDismissListener) {
        timeCountDismissListener = listener
    }

}
