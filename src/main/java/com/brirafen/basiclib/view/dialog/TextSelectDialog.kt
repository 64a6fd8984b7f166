/*
 * Shows a centered list of strings in a RecyclerView and reports the tapped entry's position and
 * text to the OnItemTextSelectListener before closing. The adapter is created in onCreate, which
 * Dialog runs on the first show(), so listAdapter stays null until then. showMatchPositionDialog
 * shows the dialog first and then highlights the entry equal to a given value, or clears the
 * highlight when given null.
 */
package com.brirafen.basiclib.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brirafen.basiclib.R
import com.brirafen.basiclib.adapter.BaseRecycleAdapter
import com.brirafen.basiclib.view.dialog.adapter.TextAdapter

class TextSelectDialog(
    context: Context,
    private var mData: List<String>,
    private var onItemTextSelectListener: OnItemTextSelectListener
) :
    Dialog(context, R.style.text_dialog), BaseRecycleAdapter.OnItemClickListener {
    private var listAdapter: TextAdapter? = null

    init {
        setContentView(R.layout.adminsys_dialog_string_select)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    interface OnItemTextSelectListener {
        fun onItemTextSelect(position: Int, textContent: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        initView()
    }

    override fun onItemClick(view: View?, position: Int) {
        // position indexes mData directly, so it has to be a position in the same list the adapter
        // was built from in initView.
        onItemTextSelectListener?.onItemTextSelect(position, mData[position])
        dismiss()
    }

    private fun initView() {
        listAdapter = TextAdapter(context, mData)
        findViewById<RecyclerView>(R.id.rlContent).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rlContent).adapter = listAdapter
        // The dialog itself is the click listener, so taps on list rows arrive at onItemClick.
        listAdapter?.setOnItemClickListener(this)
    }

    /**
     * 显示当前值所在的位置
     */
    fun showMatchPositionDialog(matchPositionData: String? = null) {
        // show() comes first so that onCreate has built listAdapter; before the first show the
        // apply block below would be skipped entirely.
        show()
        listAdapter?.apply {
            if (matchPositionData != null) {
                // Only the first entry equal to the value is selected, e.g. "B" in ["A", "B", "B"]
                // selects 1; if nothing matches, the previous selection stays as it was.
                for ((position, temp) in mData.withIndex()) {
                    if (temp == matchPositionData) {
                        listAdapter?.setSelection(position)
                        listAdapter?.notifyDataSetChanged()
                        break
                    }
                }
            } else {
                // Null clears the selection, and the list refreshes only if something was
                // selected.
                if (getPosition() != -1) {
                    listAdapter?.setSelection(-1)
                    listAdapter?.notifyDataSetChanged()
                }
            }
        }
    }
}
