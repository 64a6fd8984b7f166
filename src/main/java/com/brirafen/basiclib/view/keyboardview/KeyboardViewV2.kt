/*
 * Builds an on-screen keyboard that is embedded in a given parent ViewGroup rather than shown in a
 * popup window. The constructor inflates the keyboard layout, adds it to fill the parent, and
 * hides or shows certain keys. It then wires the digit and delete keys to the shared
 * keyBoardListener and picks the visible panel from showKeyboardType. The popup hooks are empty,
 * and showPopupWindow only binds an EditText, so long-press clearing does nothing until a field is
 * bound.
 */
package com.brirafen.basiclib.view.keyboardview

import android.app.Activity
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.brirafen.resource.R

class KeyboardViewV2(
    activity: Activity,
    parentView: ViewGroup,
    showKeyboardType: Int = 0
) :
    KeyboardView(activity) {

    // 0: number keys, 1: full keys, 2: number keys without letter switch
    private var showKeyboardType: Int = 0
    /**
     * Receives the inflated keyboard in init.
     */
    var parentView: ViewGroup

    init {
        this.parentView = parentView
        this.showKeyboardType = showKeyboardType

        keyboardLayout = LayoutInflater.from(activity)
            .inflate(R.layout.layout_keyboard_contain, null) as FrameLayout
        keyboardLayout.setBackgroundResource(R.color.transparent)
        // The values -1, -1 are MATCH_PARENT for width and height, so the keyboard covers the
        // whole parent.
        this.parentView.addView(keyboardLayout, ViewGroup.LayoutParams(-1, -1))

        keyboardLayout.findViewById<View>(R.id.numberKeyBoard).setPadding(0, 0, 0, 0)
        // On the number panel keyDel is removed and keyDel2 takes its place; both still get the
        // same click and long-click handlers below.
        keyboardLayout.findViewById<View>(R.id.keyDel).visibility = View.GONE
        keyboardLayout.findViewById<View>(R.id.keyDel2).visibility = View.VISIBLE
        // INVISIBLE hides the close key but keeps its slot in the constraint layout, while GONE
        // removes the confirm key outright.
        keyboardLayout.findViewById<View>(R.id.keyClose).visibility = View.INVISIBLE
        keyboardLayout.findViewById<View>(R.id.KeyConfirm).visibility = View.GONE
        // This must be set before the when block below, which toggles and re-constrains this
        // panel.
        this.rootNumberKeyView =
            keyboardLayout.findViewById<View>(R.id.numberKeyBoard) as ConstraintLayout

        keyboardLayout.findViewById<View>(R.id.keyNum1)
            .setOnClickListener(keyBoardListener)
        keyboardLayout.findViewById<View>(R.id.keyNum2)
            .setOnClickListener(keyBoardListener)
        keyboardLayout.findViewById<View>(R.id.keyNum3)
            .setOnClickListener(keyBoardListener)
        keyboardLayout.findViewById<View>(R.id.keyNum4)
            .setOnClickListener(keyBoardListener)
        keyboardLayout.findViewById<View>(R.id.keyNum5)
            .setOnClickListener(keyBoardListener)
        keyboardLayout.findViewById<View>(R.id.keyNum6)
            .setOnClickListener(keyBoardListener)
        keyboardLayout.findViewById<View>(R.id.keyNum7)
            .setOnClickListener(keyBoardListener)
        keyboardLayout.findViewById<View>(R.id.keyNum8)
            .setOnClickListener(keyBoardListener)
        keyboardLayout.findViewById<View>(R.id.keyNum9)
            .setOnClickListener(keyBoardListener)
        keyboardLayout.findViewById<View>(R.id.keyNum0)
            .setOnClickListener(keyBoardListener)
        keyAbc = (keyboardLayout.findViewById<View>(R.id.keyAbc) as Button)
        keyClose = (keyboardLayout.findViewById<View>(R.id.keyClose) as ImageView)
        // A long press empties the whole bound field; returning true consumes the press, so the
        // single-character delete click does not also fire.
        keyboardLayout.findViewById<View>(R.id.keyDel).setOnLongClickListener {
            edit?.setText("")
            return@setOnLongClickListener true
        }
        keyboardLayout.findViewById<View>(R.id.keyDel).setOnClickListener(keyBoardListener)

        keyboardLayout.findViewById<View>(R.id.keyDel2).setOnLongClickListener {
            edit?.setText("")
            return@setOnLongClickListener true
        }
        keyboardLayout.findViewById<View>(R.id.keyDel2).setOnClickListener(keyBoardListener)
        keyConfirm = keyboardLayout.findViewById<View>(R.id.KeyConfirm) as Button
        keyConfirm.setOnClickListener(confirmClickListener)
        keyClose.setOnClickListener(closeClickListener)

        // Switches from the number panel to the full one, records type 1, then tells
        // onKeyboardClickListener.
        keyAbc.setOnClickListener {
            this.showKeyboardType = 1
            rootFullKeyView.visibility = View.VISIBLE
            rootNumberKeyView.visibility = View.GONE
            onKeyboardClickListener?.onKeyboardClick()
        }

        // Values other than 0, 1 and 2 match no branch, which leaves both panels as inflated and
        // initFullKeyboard uncalled.
        when (this.showKeyboardType) {
            0 -> {
                initFullKeyboard()
                rootFullKeyView.visibility = View.GONE
                rootNumberKeyView.visibility = View.VISIBLE
            }
            1 -> {
                initFullKeyboard()
                rootFullKeyView.visibility = View.VISIBLE
                rootNumberKeyView.visibility = View.GONE
            }
            // Shows the number panel with the abc key hidden and disabled. It then re-anchors
            // keyNum0 to span from the parent's left edge to keyNum8's right edge, and makes
            // keyClose start at keyNum9's left edge.
            2 -> {
                initFullKeyboard()
                rootNumberKeyView.visibility = View.VISIBLE
                rootFullKeyView.visibility = View.GONE
                keyAbc.visibility = View.INVISIBLE
                keyAbc.isEnabled = false
                val constraintSet: ConstraintSet = ConstraintSet()
                // clone copies the panel's current constraints, so only the connections set below
                // change when applyTo commits them.
                constraintSet.clone(rootNumberKeyView)

                constraintSet.connect(
                    R.id.keyNum0,
                    ConstraintSet.LEFT,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.LEFT
                )
                constraintSet.connect(
                    R.id.keyNum0,
                    ConstraintSet.RIGHT,
                    R.id.keyNum8,
                    ConstraintSet.RIGHT,
                    0
                )
                constraintSet.setMargin(R.id.keyNum0, ConstraintSet.END, 0)

                constraintSet.connect(
                    R.id.keyClose,
                    ConstraintSet.LEFT,
                    R.id.keyNum9,
                    ConstraintSet.LEFT,
                    0
                )
                constraintSet.setMargin(R.id.keyClose, ConstraintSet.START, 0)
                constraintSet.applyTo(rootNumberKeyView)
            }
        }

    }


    /**
     * No-op, because the keyboard is already attached to parentView in init and there is no popup
     * window to build.
     */
    override fun initPopupWindow(activity: Activity) {

    }

    override fun dismissPopupWindow() {

    }

    /**
     * No-op, because the keys are looked up and wired in init instead.
     */
    override fun initKeyBoardBtn() {


    }

    /**
     * Only binds the target field; nothing is shown. Password mode is on when the class and
     * variation of inputType are a text or numeric password; extra flags are ignored.
     */
    override fun showPopupWindow(view: EditText) {
        // Stored so that a long press on either delete key clears this field.
        edit = view
        keyBoardListener.setEditTex(view)
        // For example, TYPE_CLASS_NUMBER with TYPE_NUMBER_VARIATION_PASSWORD and
        // TYPE_NUMBER_FLAG_SIGNED masks to the numeric pair and counts as a password, while
        // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD does not.
        keyBoardListener.setInputPassword(
            (view.inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)).let {
                it == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD) ||
                    it == (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
            }
        )

    }


    /**
     * Runs the inherited full-panel setup first, then removes fullKeyConfirm, just as KeyConfirm
     * is removed from the number panel.
     */
    override fun initFullKeyboard() {
        super.initFullKeyboard()
        keyboardLayout.findViewById<View>(R.id.fullKeyConfirm).visibility = View.GONE
    }

}
