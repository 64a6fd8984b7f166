/*
 * Button that counts down in whole seconds after start, showing "Ns" while disabled, then
 * re-enables itself with its default text. Each tick is a one-second postDelayed that decrements
 * countdown and posts the next tick. isRunning keeps a second chain from starting while one is
 * active, and detaching the view sets isStop, which ends the chain at its next tick.
 */
package com.brirafen.basiclib.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

class TimeButtonView : Button {
    private var isRunning = false
    private var isStop = false

    private var maxCountdown = 60
    private var countdown = 60
    private var defaultText = "获取验证码"

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }


    /**
     * Sets only the value countdown resets to after a run ends, so the first run after
     * construction still starts from 60.
     */
    fun setMaxCoundown(maxCountdown: Int) {
        this.maxCountdown = maxCountdown
    }

    fun start() {
        // Calls made while a countdown is running are ignored.
        if (isRunning) {
            return
        } else {
            isStop = false
            setEnabled(false)
            sendMessage()
        }
    }

    private fun sendMessage() {
        isRunning = true
        setText(countdown.toString() + "s")
        this.postDelayed({
            // isStop is set only on detach. After that, the pending tick ends the countdown and
            // posts no further ticks, so the button starts afresh once attached again.
            if (! isStop) {
                // Starting at 60, the labels run from 60s down to 1s. The tick after 1s brings
                // countdown to 0, restores maxCountdown and the default text, and re-enables the
                // button.
                if (--countdown == 0) {
                    isRunning = false
                    countdown = maxCountdown
                    setText(defaultText)
                    setEnabled(true)
                } else {
                    sendMessage()
                }
            } else {
                isRunning = false
                countdown = maxCountdown
                setText(defaultText)
                setEnabled(true)
            }
        }, 1000)
    }


    private fun stop() {
        isStop = true
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        this.stop()
    }
}
