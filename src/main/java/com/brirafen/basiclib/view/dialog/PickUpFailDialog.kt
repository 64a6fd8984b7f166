/*
 * Wraps an AppCompat AlertDialog built from the dialog_tips_button layout, with a title, a message
 * and two buttons. The constructor looks up the views once and creates the dialog right away.
 * Because of this, the setters change the same views whether they are called before or after
 * showDialog(), and each setter returns this for chaining. The button listeners do not close the
 * dialog; callers close it with dismissDialog().
 */
package com.brirafen.basiclib.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.brirafen.basiclib.R
import com.brirafen.basiclib.util.expand.dp2Px

class PickUpFailDialog(context: Context) {
    var context: Context
    private val btnNegative: Button
    private val btnPositive: Button
    private val tvTitle: TextView
    private val tvContext: TextView
    private val rlRoot: RelativeLayout
    private val alertDialog: AlertDialog

    init {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_tips_button, null)
        this.context = context
        btnNegative = dialogView.findViewById<Button>(R.id.btn_negative)
        btnPositive = dialogView.findViewById<Button>(R.id.btn_positive)
        tvTitle = dialogView.findViewById<TextView>(R.id.tv_title)
        tvContext = dialogView.findViewById<TextView>(R.id.tv_context)
        rlRoot = dialogView.findViewById<RelativeLayout>(R.id.rl_root)
        val dialogBuilder = AlertDialog.Builder(this.context)
        // Not cancelable, so back presses and outside touches leave the dialog open.
        dialogBuilder.setCancelable(false)
        dialogBuilder.setView(dialogView)
        alertDialog = dialogBuilder.create()
        // A transparent window background means only the layout's own drawing shows, without the
        // default dialog background.
        alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    fun setTitle(title: String): PickUpFailDialog {
        // Setting a title also fixes the root's size at 722 by 535 dp, converted to pixels with
        // dp2Px; without a title, the title view keeps its layout visibility and the root keeps
        // its layout size.
        val layoutParam = LinearLayout.LayoutParams(
            722f.dp2Px().toInt(),
            535f.dp2Px().toInt()
        )
        rlRoot.layoutParams = layoutParam
        tvTitle.visibility = View.VISIBLE
        tvTitle.text = title
        return this
    }

    fun setMessage(content: String): PickUpFailDialog {
        tvContext.text = content
        return this
    }

    fun setPositiveListener(listener: (View) -> Unit): PickUpFailDialog {
        // Each call replaces the button's previous listener, and the lambda gets the clicked
        // button as its View.
        btnPositive.setOnClickListener { listener(it) }
        return this
    }

    fun setNegativeListener(listener: (View) -> Unit): PickUpFailDialog {
        btnNegative.setOnClickListener { listener(it) }
        return this
    }

    /**
     * The same AlertDialog instance is reused, so repeated showDialog calls show the views as the
     * setters last left them.
     */
    fun showDialog() {
        alertDialog.show()
    }

    fun dismissDialog() {
        alertDialog.dismiss()
    }

    fun isShowing(): Boolean {
        return alertDialog.isShowing
    }

    fun setPositiveText(positiveStr: String): PickUpFailDialog {
        btnPositive.text = positiveStr
        return this
    }

    fun setNegativeText(negativeStr: String): PickUpFailDialog {
        btnNegative.text = negativeStr
        return this
    }
}
