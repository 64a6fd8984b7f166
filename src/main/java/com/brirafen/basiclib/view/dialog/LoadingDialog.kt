/*
 * Shows a loading indicator with an optional message in a dialog that stays open when touched
 * outside.
 */
package com.brirafen.basiclib.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.brirafen.basiclib.R
import com.wang.avi.AVLoadingIndicatorView

class LoadingDialog(context: Context) : Dialog(context, R.style.Dialog_loading) {
    /**
     * The layout is inflated by hand so the indicator can be found and started before
     * setContentView; tvMsg is looked up through the dialog after it.
     */
    private val mView: View = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null)
    private val avLoading: AVLoadingIndicatorView = mView.findViewById(R.id.av_loading)
    private lateinit var tvMsg: TextView

    init {
        avLoading.show()
        setCanceledOnTouchOutside(false)
        setContentView(mView)
        tvMsg = this.findViewById<TextView>(R.id.tv_tips_msg)
    }

    fun setMessage(message: String) {
        // An empty message is ignored, leaving the layout's existing text in place.
        if (message.isNotEmpty()) {
            tvMsg.text = message
        }
    }

    override fun show() {
        super.show()
    }

    override fun dismiss() {
        super.dismiss()
    }
}
