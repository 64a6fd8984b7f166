/*
 * Shows a code of up to eight entries in eight TextView slots, fed by a single EditText. Each
 * input typed into the EditText is moved into the codes list and the EditText is emptied at once.
 * The delete key removes the last entry, and addText appends characters given as a string. Every
 * change is reported through OnChangeText, and OnInputCodeComplete receives the joined code when
 * the eighth entry arrives. The listener is lateinit, so it must be set before any input or
 * cleanText call, or the access throws.
 */
package com.brirafen.basiclib.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.brirafen.basiclib.R

class PickUpEditText : RelativeLayout {
    private var viewLayout: View
    private var etCode: EditText
    private val codes = ArrayList<String>()
    /**
     * Slot ids in display order: codes index i is shown in tvCode[i], so codes never grows past
     * this array's eight entries.
     */
    private val tvCode = intArrayOf(
       R.id.tv_code1,
        R.id.tv_code2,
        R.id.tv_code3,
        R.id.tv_code4,
        R.id.tv_code5,
        R.id.tv_code6,
        R.id.tv_code7,
        R.id.tv_code8
    )

    private lateinit var listener: OnInputCodeCompleteListener

    private var mContext:Context? = null

    constructor(context: Context) : super(context) {
        viewLayout = LayoutInflater.from(this.context).inflate(R.layout.basiclib_password_view, this)
        etCode = viewLayout.findViewById(R.id.et_code)

        etCode.requestFocus()
        etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // setText("") below re-enters this callback with empty text, which the isNotEmpty
            // check ignores. The whole current text is stored as one entry, so pasted text fills a
            // single slot. Once eight entries exist, new input is still cleared but is discarded.
            override fun afterTextChanged(editable: Editable?) {
                if (editable != null && editable.isNotEmpty()) {
                    etCode.setText("")
                    if (codes.size < 8) {
                        codes.add(editable.toString())
                        showCode()
                        if(codes.size == 8){
                            listener.OnInputCodeComplete(getPhoneCode())
                        }
                    }
                }
            }

        })

        // With three entries, delete removes codes[2], reports size 2, then clears tvCode[2], the
        // slot that held it. Returning true consumes the key, while an empty list lets the key
        // pass through.
        etCode.setOnKeyListener { view, i, keyEvent ->
            if (i == KeyEvent.KEYCODE_DEL && keyEvent.action == KeyEvent.ACTION_DOWN && codes.size > 0) {
                codes.removeAt(codes.size - 1)
                listener.OnChangeText(codes.size)
                viewLayout.findViewById<TextView>(tvCode[codes.size]).text = ""
                true
            } else {
                false

            }
        }
        mContext = context
    }

    /**
     * Repeats the setup of the single-argument constructor, so input handling must be changed in
     * both.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        viewLayout = LayoutInflater.from(this.context).inflate(R.layout.basiclib_password_view, this)
        etCode = viewLayout.findViewById(R.id.et_code)

        etCode.requestFocus()
        etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                if (editable != null && editable.isNotEmpty()) {
                    etCode.setText("")
                    if (codes.size < 8) {
                        codes.add(editable.toString())
                        showCode()
                        if(codes.size == 8){
                            listener.OnInputCodeComplete(getPhoneCode())
                        }
                    }
                }
            }

        })

        etCode.setOnKeyListener { view, i, keyEvent ->
            if (i == KeyEvent.KEYCODE_DEL && keyEvent.action == KeyEvent.ACTION_DOWN && codes.size > 0) {
                codes.removeAt(codes.size - 1)
                listener.OnChangeText(codes.size)
                viewLayout.findViewById<TextView>(tvCode[codes.size]).text = ""
                true
            } else {
                false

            }
        }
        mContext = context
    }



    fun setOnInputCodeCompleteListener(mListener: OnInputCodeCompleteListener){
        this.listener = mListener
    }



    fun getEditText(): EditText {
        return etCode
    }


    /**
     * Called right after an append, so codes is non-empty; it writes only the newest entry into
     * slot size-1.
     */
    private fun showCode() {
        listener.OnChangeText(codes.size)
        val textView = viewLayout.findViewById<TextView>(tvCode[codes.size - 1])
        textView.text = codes[codes.size - 1]
    }

    /**
     * 清除输入框内容
     */
    fun cleanText() {
        // Clears only the slots that were filled, then resets the list and the EditText. The
        // watcher ignores the empty setText, and size 0 is reported.
        val length = codes.size
        if (length > 0) {
            for (i in 0 until length)
                viewLayout.findViewById<TextView>(tvCode[i]).text = ""
        }
        codes.clear()
        etCode.setText("")
        listener.OnChangeText(0)

    }

    /**
     * Joins the entries in input order, so ["4","7","1"] gives "471".
     */
    fun getPhoneCode(): String {
        val sbCode = StringBuilder()
        for (s in codes) {
            sbCode.append(s)
        }
        return sbCode.toString()
    }

    fun addText(input:String){
        // For "123" the empty-pattern split gives "", "1", "2", "3", "", and the trailing empty
        // item is dropped.
        val split = input.split("".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (i in split.indices) {
            // 拆分结果的第一项为空字符串，跳过
            if (i > 0 && codes.size < 8) {
                codes.add(split[i])
                // Unlike afterTextChanged, completion is reported here before showCode fills the
                // eighth slot. With six entries, addText("123") adds "1" and "2", reports the
                // eight-character code and drops "3".
                if(codes.size == 8){
                    listener.OnInputCodeComplete(getPhoneCode())
                }
                showCode()
            }
        }
    }




    interface OnInputCodeCompleteListener {
        /**
         * 输入内容完成
         *
         * @param password
         */
        fun OnInputCodeComplete(password: String)

        /**
         * 输入框内容变化
         *
         * @param size 当前输入的长度
         */
        fun OnChangeText(size: Int)

    }
}
