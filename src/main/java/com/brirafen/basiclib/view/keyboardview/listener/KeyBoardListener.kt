/*
 * Turns clicks on on-screen key buttons into key events for one EditText. onClick maps each button
 * id to an Android key code and passes it to simulateKeystroke. simulateKeystroke plays a key
 * sound, builds a down and an up KeyEvent, with the caps-lock meta state when isCapsLock is set,
 * and sends both to the target. The target comes from setEditTex. The optional click listener is
 * told after each recognized key is sent.
 */
package com.brirafen.basiclib.view.keyboardview.listener

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import com.brirafen.basiclib.util.SoundPoolUtil
import com.brirafen.basiclib.view.keyboardview.KeyboardView
import com.brirafen.resource.R

class KeyBoardListener : View.OnClickListener {

    /**
     * Target of the synthetic key events; while it is null, keystrokes still play a sound but
     * change no text.
     */
    private var edit: EditText? = null
    var isCapsLock: Boolean = false
    /**
     * 这条数字输入是否是密码输入
     */
    var isInputPassword: Boolean = false
    var limitClick: Boolean = false
    /**
     * Each property's own JVM setter is already named setCapsLock, setInputPassword or
     * setLimitClick, so these explicit setters take other JVM names to avoid a signature clash;
     * from Kotlin both forms change the same field.
     */
    @JvmName("capsLockValue") fun setCapsLock(value: Boolean) { isCapsLock = value }
    @JvmName("inputPasswordValue") fun setInputPassword(value: Boolean) { isInputPassword = value }
    @JvmName("limitClickValue") fun setLimitClick(value: Boolean) { limitClick = value }

    /**
     * Notified after a recognized key has been sent; a null listener is skipped.
     */
    private var onKeyboardClickListener: KeyboardView.OnKeyboardClickListener? = null

    fun setOnKeyboardClickListener(mListener: KeyboardView.OnKeyboardClickListener?) {
        onKeyboardClickListener = mListener
    }

    fun setEditTex(edit: EditText) {
        this.edit = edit
    }

    /**
     * 模拟某个键的点击
     *
     * @param keyCode KeyEvent 中的键值
     */
    fun simulateKeystroke(keyCode: Int) {
        // Codes 7 to 16 are KEYCODE_0 to KEYCODE_9, so keyCode - 7 is the digit: code 10 plays
        // digit3.wav. In password mode, digits play the same sound as every other key.
        if (7 <= keyCode && keyCode <= 16 && !isInputPassword) {
            // 播放声音
            SoundPoolUtil.getInstance().startPlayWithAsset("keysound/digit" + (keyCode - 7) + ".wav")
        } else {
            // 播放声音
            SoundPoolUtil.getInstance().startPlayWithAsset("keysound/Button.wav")
        }
        // The caps-lock variants use the six-argument constructor with zero down and event times
        // and META_CAPS_LOCK_ON, so the EditText's key handling maps letter codes to upper case;
        // otherwise the plain constructor leaves the meta state empty.
        var downEvent = if (isCapsLock) {
            KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 0, KeyEvent.META_CAPS_LOCK_ON)
        } else {
            KeyEvent(KeyEvent.ACTION_DOWN, keyCode)
        }
        var upEvent = if (isCapsLock) {
            KeyEvent(0, 0, KeyEvent.ACTION_UP, keyCode, 0, KeyEvent.META_CAPS_LOCK_ON)
        } else {
            KeyEvent(KeyEvent.ACTION_UP, keyCode)
        }
        // Down is sent before up so the EditText sees a complete key press.
        edit?.onKeyDown(keyCode, downEvent)
        edit?.onKeyUp(keyCode, upEvent)
    }

    override fun onClick(v: View) {
        // While limitClick is true, clicks neither type nor notify the listener.
        if (limitClick)
            return

        when (v.id) {
            // Digit buttons pass raw codes 7 to 16, the values of KEYCODE_0 to KEYCODE_9.
            R.id.keyNum0 -> {
                simulateKeystroke(7)
            }
            R.id.keyNum1 -> {
                simulateKeystroke(8)
            }
            R.id.keyNum2 -> {
                simulateKeystroke(9)
            }
            R.id.keyNum3 -> {
                simulateKeystroke(10)
            }
            R.id.keyNum4 -> {
                simulateKeystroke(11)
            }
            R.id.keyNum5 -> {
                simulateKeystroke(12)
            }
            R.id.keyNum6 -> {
                simulateKeystroke(13)
            }
            R.id.keyNum7 -> {
                simulateKeystroke(14)
            }
            R.id.keyNum8 -> {
                simulateKeystroke(15)
            }
            R.id.keyNum9 -> {
                simulateKeystroke(16)
            }
            R.id.fullKeyLine -> {
                simulateKeystroke(KeyEvent.KEYCODE_MINUS)
            }
            R.id.fullKeyA -> {
                simulateKeystroke(KeyEvent.KEYCODE_A)
            }
            R.id.fullKeyB -> {
                simulateKeystroke(KeyEvent.KEYCODE_B)
            }
            R.id.fullKeyC -> {
                simulateKeystroke(KeyEvent.KEYCODE_C)
            }
            R.id.fullKeyD -> {
                simulateKeystroke(KeyEvent.KEYCODE_D)
            }
            R.id.fullKeyE -> {
                simulateKeystroke(KeyEvent.KEYCODE_E)
            }
            R.id.fullKeyF -> {
                simulateKeystroke(KeyEvent.KEYCODE_F)
            }
            R.id.fullKeyG -> {
                simulateKeystroke(KeyEvent.KEYCODE_G)
            }
            R.id.fullKeyH -> {
                simulateKeystroke(KeyEvent.KEYCODE_H)
            }
            R.id.fullKeyI -> {
                simulateKeystroke(KeyEvent.KEYCODE_I)
            }
            R.id.fullKeyJ -> {
                simulateKeystroke(KeyEvent.KEYCODE_J)
            }
            R.id.fullKeyK -> {
                simulateKeystroke(KeyEvent.KEYCODE_K)
            }
            R.id.fullKeyL -> {
                simulateKeystroke(KeyEvent.KEYCODE_L)
            }
            R.id.fullKeyM -> {
                simulateKeystroke(KeyEvent.KEYCODE_M)
            }
            R.id.fullKeyN -> {
                simulateKeystroke(KeyEvent.KEYCODE_N)
            }
            R.id.fullKeyO -> {
                simulateKeystroke(KeyEvent.KEYCODE_O)
            }
            R.id.fullKeyP -> {
                simulateKeystroke(KeyEvent.KEYCODE_P)
            }
            R.id.fullKeyQ -> {
                simulateKeystroke(KeyEvent.KEYCODE_Q)
            }
            R.id.fullKeyR -> {
                simulateKeystroke(KeyEvent.KEYCODE_R)
            }
            R.id.fullKeyS -> {
                simulateKeystroke(KeyEvent.KEYCODE_S)
            }
            R.id.fullKeyT -> {
                simulateKeystroke(KeyEvent.KEYCODE_T)
            }
            R.id.fullKeyU -> {
                simulateKeystroke(KeyEvent.KEYCODE_U)
            }
            R.id.fullKeyV -> {
                simulateKeystroke(KeyEvent.KEYCODE_V)
            }
            R.id.fullKeyW -> {
                simulateKeystroke(KeyEvent.KEYCODE_W)
            }
            R.id.fullKeyX -> {
                simulateKeystroke(KeyEvent.KEYCODE_X)
            }
            R.id.fullKeyY -> {
                simulateKeystroke(KeyEvent.KEYCODE_Y)
            }
            R.id.fullKeyZ -> {
                simulateKeystroke(KeyEvent.KEYCODE_Z)
            }
            // All three delete buttons send the same backspace key code.
            R.id.keyDel, R.id.fullKeyDel, R.id.keyDel2 -> {
                simulateKeystroke(KeyEvent.KEYCODE_DEL)
            }
            else -> {
                // Unknown view ids return here, so the click listener below only hears about keys
                // that were actually sent.
                return
            }
        }
        // Runs only after both key events have been dispatched.
        onKeyboardClickListener?.onKeyboardClick()
    }

}
