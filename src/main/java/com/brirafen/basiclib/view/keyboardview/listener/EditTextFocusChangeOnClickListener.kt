/*
 * Shows the keyboard view's popup for a view as soon as it gains focus; losing focus does nothing,
 * and the view must be an EditText or the cast throws.
 */
package com.brirafen.basiclib.view.keyboardview.listener

import android.view.View
import android.widget.EditText
import com.brirafen.basiclib.view.keyboardview.KeyboardView

open class EditTextFocusChangeOnClickListener : View.OnFocusChangeListener {

    var numberKeyboardView: KeyboardView

    constructor(numberKeyboardView: KeyboardView) {
        this.numberKeyboardView = numberKeyboardView

    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            numberKeyboardView.showPopupWindow(v as EditText)
        }
    }
}
