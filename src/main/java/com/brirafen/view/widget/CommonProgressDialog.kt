/*
 * Shows a centered dialog built from an inflated progress layout, and tapping that layout
 * dismisses it.
 */
package com.brirafen.view.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.ProgressBar
import com.brirafen.dyviewlib.R

class CommonProgressDialog(context: Context) : Dialog(context, R.style.ProgressDialog) {

    /**
     * The layout is inflated during construction so the init block can install it as content
     * before onCreate runs.
     */
    private val mView=layoutInflater.inflate(R.layout.dialog_progress,null)
    private val progressBar=mView.findViewById<ProgressBar>(R.id.progressBar)

    init {
        setContentView(mView)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.attributes?.gravity = Gravity.CENTER
        mView.setOnClickListener { dismiss() }
    }

}
