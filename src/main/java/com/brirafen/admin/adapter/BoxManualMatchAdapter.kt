/*
 * Adapter for manually matching boxes to lock addresses: each row shows a box number and an
 * editable address. Edits are typed through a custom keyboard view, so the system soft keyboard is
 * suppressed on each address field. Each valid integer typed into a field goes to
 * OnModifyBoxAddressListener with that row's position. setKeyBoard and
 * setOnModifyBoxAddressListener should be called before rows bind, because convert reads both when
 * it attaches handlers.
 */
package com.brirafen.admin.adapter

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.WindowManager
import android.widget.EditText

import com.brirafen.admin.R
import com.brirafen.basiclib.util.TipUtil
import com.brirafen.basiclib.view.keyboardview.KeyboardView
import com.brirafen.basiclib.view.keyboardview.listener.EditTextOnClickListener
import com.brirafen.basiclib.adapter.BaseRecycleAdapter
import com.brirafen.basiclib.adapter.BaseViewHolder
import com.brirafen.sqlitelib.bean.BoxVo

class BoxManualMatchAdapter(context: Context, activity: Activity, list: List<BoxVo>)
    : BaseRecycleAdapter<BoxVo>(context, list, R.layout.admin_item_box_manual_match) {
    private var editTextClickListener: EditTextOnClickListener? = null
    private var activity: Activity?
    private var fullKeyboardView: KeyboardView? = null
    fun setKeyBoard(fullKeyboardView: KeyboardView?, editTextClickListener: EditTextOnClickListener?) {
        this.fullKeyboardView = fullKeyboardView
        this.editTextClickListener = editTextClickListener
    }

    override fun convert(mContext: Context?, holder: BaseViewHolder?, t: BoxVo?, position: Int) {
        // Holders are not reused for other positions, so the position captured by the watcher
        // below always belongs to this row.
        holder?.setIsRecyclable(false)
        val boxAddress = holder?.getView(R.id.boxAddress) as EditText?
        if (boxAddress != null) {
            disableShowSoftInput(boxAddress)
        }
        if (t != null) {
            holder?.setText(R.id.box, t.deskBoxNum.toString())
            // The text is filled in before the watcher is attached, so loading a row does not
            // report a change.
            holder?.setText(R.id.boxAddress, t.deskAddressBoxNo.toString())
        }
        boxAddress?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // An empty field shows a short toast and reports nothing. For example, "12" reports
            // modifyBoxAddress(position, 12), while "1a" reports nothing.
            override fun afterTextChanged(editable: Editable?) {
                val address = editable.toString().trim()
                if (address.isEmpty()) {
                    TipUtil.toastShort("锁的地址不能为空")
                    return
                }
                // Text that is not a whole number within Int range is ignored.
                val boxNo = address.toIntOrNull() ?: return
                if (listener != null) {
                    listener!!.modifyBoxAddress(position, boxNo)
                }
            }
        })
        // Clicks on the field go to the custom keyboard's listener; if none was set, this passes
        // null.
        boxAddress?.setOnClickListener(editTextClickListener)
    }

    /**
     * While this is null, address edits are checked but not reported anywhere.
     */
    private var listener: OnModifyBoxAddressListener? = null
    fun setOnModifyBoxAddressListener(listener: OnModifyBoxAddressListener?) {
        this.listener = listener
    }

    interface OnModifyBoxAddressListener {
        fun modifyBoxAddress(position: Int, boxAddress: Int)
    }


    private var mList: List<BoxVo>? = null

    // Keeps the system soft keyboard hidden so the custom keyboard view is used
    private fun disableShowSoftInput(vararg editTexts: EditText) {
        // API 10 and below stop typing with TYPE_NULL. Newer versions hide the soft keyboard for
        // the whole activity window and call setShowSoftInputOnFocus(false) by reflection on each
        // field.
        if (Build.VERSION.SDK_INT <= 10) {
            for (editText in editTexts) {
                editText.inputType = InputType.TYPE_NULL
            }
        } else {
            val cls = EditText::class.java
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            try {
                val setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", Boolean::class.javaPrimitiveType)
                setSoftInputShownOnFocus.isAccessible = true
                for (editText in editTexts) {
                    setSoftInputShownOnFocus.invoke(editText, false)
                }
            } catch (e: Exception) {
                // Reflection failures are only logged, so the soft keyboard may still show on
                // focus.
                e.printStackTrace()
            }
        }
    }

    init {
        // The activity is kept because disableShowSoftInput changes its window's soft-input mode.
        this.activity = activity
        mList = list
    }
}
