/*
 * Shows the keyboard view's popup for the clicked view on every click, with no focus check; the
 * clicked view must be an EditText or the cast throws.
 */
package com.brirafen.basiclib.view.keyboardview.listener

import android.view.View
import android.widget.EditText
import com.brirafen.basiclib.view.keyboardview.KeyboardView

open class EditTextOnClickListener : View.OnClickListener {

    private var numberKeyboardView: KeyboardView

    constructor(numberKeyboardView: KeyboardView) {
        this.numberKeyboardView = numberKeyboardView
    }

    override fun onClick(v: View) {
        numberKeyboardView.showPopupWindow(v as EditText)
    }


}
