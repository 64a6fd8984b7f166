/*
 * Shows a two-column grid of strings in a dialog and reports the tapped entry to a listener. The
 * caller first calls typeSelect: type 1 fills the grid from a supplied list and type 2 from the
 * numbers 1 to 99. The caller may also call setPosition before showing the dialog. getView runs
 * from BaseDialog.onCreate and reads these fields to build the adapter, highlight the current
 * entry and pass the adapter the type. A tap highlights the entry, sends it to the listener and
 * closes the dialog, while the close button closes the dialog and calls cancelButClick.
 */
package com.brirafen.admin.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brirafen.admin.R
import com.brirafen.admin.adapter.BoardNumSelectAdapter

class SelectBoardNumDialog(context: Context) : BaseDialog(context) {

    /**
     * The dialog does not use this value itself; it is only echoed back to the listener in
     * onSelectItem.
     */
    private var clickItem = 0

    override fun getView(): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.admin_layout_serial_port_dialog, null, false)
        val view1: View = view.findViewById(R.id.view1)
        // recyclerView and title are lateinit and are assigned only here, so they are unusable
        // until getView has run.
        recyclerView = view.findViewById(R.id.recyclerView)
        title = view.findViewById(R.id.title)
        val close: AppCompatButton? = view.findViewById(R.id.close)
        close?.setOnClickListener {
            closeDialog()
            listener?.cancelButClick()
        }
        // isLandscape() is true when width exceeds height, so view1 is hidden in landscape.
        if (isLandscape()) {
            view1.visibility = View.GONE
        } else {
            view1.visibility = View.VISIBLE
        }

        // tvTitleTxt stays null unless typeSelect received type 1 or 2, and in that case the
        // layout's own title text is kept.
        if (tvTitleTxt != null) {
            title.text = tvTitleTxt
        }

        val gridLayoutManager = GridLayoutManager(context, 2)

        // The adapter is given the list object listData holds at this moment, and a later
        // typeSelect assigns a different object to listData.
        adapter = BoardNumSelectAdapter(context, listData)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapter

        // With no current string, the entry at index mCurrPosition (default 0) is highlighted;
        // otherwise the entry whose text matches it is. An empty string passed to typeSelect
        // therefore falls back to the index.
        if (mCurrString.isNullOrEmpty()) {
            adapter?.setPositionClick(mCurrPosition)
        } else {
            adapter?.setPositionDataClick(mCurrString!!)
        }
        // A tap uses the same mode as the initial highlight: by index when there is no current
        // string, otherwise by the tapped entry's text.
        adapter?.setOnItemClickListener { _, position ->
            if (mCurrString.isNullOrEmpty()) {
                adapter?.setPositionClick(position)
            } else {
                adapter?.setPositionDataClick(listData.get(position))
            }
            // With no listener set, a tap only moves the highlight and the dialog stays open.
            listener?.let {
                it.onSelectItem(type, clickItem, position, listData[position])
                closeDialog()
            }
        }
        adapter?.setType(type)
        adapter?.notifyDataSetChanged()
        return view
    }


    private var listData = ArrayList<String>()
    private lateinit var recyclerView: RecyclerView
    private var adapter: BoardNumSelectAdapter? = null
    private var mCurrPosition = 0
    private var mCurrString: String? = null
    private var type = 0
    private var tvTitleTxt: String? = null

    fun setPosition(position: Int) {
        mCurrPosition = position
    }

    fun setCurrString(mCurrString: String) {
        this.mCurrString = mCurrString
    }

    private lateinit var title: TextView


    /**
     * Must be called before the dialog is shown. Types other than 1 and 2 set only type and
     * clickItem, leaving the list, title and current string unchanged.
     */
    fun typeSelect(type: Int, clickItem: Int, mCurrString: String, list: ArrayList<String>?) {
        this.type = type
        this.clickItem = clickItem

        if (type == 1) { // 串口选择
            // The `!!` throws a NullPointerException when type 1 is given a null list.
            listData = list!!
            tvTitleTxt = "串口选择"
            setCurrString(mCurrString)
        } else if (type == 2) { // 串口锁控板数量
            tvTitleTxt = "串口锁控板数量"
            // The list is filled only once per dialog instance. The loop runs with i from 1 to 99,
            // giving 99 entries "1" to "99", and later type 2 calls reuse them.
            if (lockControlBoardNum.size == 0) {
                var i = 1
                while (i < 100) {
                    lockControlBoardNum.add(i.toString())
                    i++
                }
            }
            // listData and lockControlBoardNum now refer to the same list object.
            listData = lockControlBoardNum
            setCurrString(mCurrString)
        }

    }

    private var listener: OnSelectItemListener? = null


    fun setSelectItemListener(listener: OnSelectItemListener) {
        this.listener = listener
    }


    /**
     * onSelectItem receives the type and clickItem given to typeSelect, together with the tapped
     * position and its text.
     */
    interface OnSelectItemListener {
        fun onSelectItem(type: Int, clickItem: Int, position: Int, item: String?)
        fun cancelButClick()
    }

    private var lockControlBoardNum = ArrayList<String>()

    /**
     * 当前 window是否属于横屏
     */
    private fun isLandscape(): Boolean {
        val dm = context.resources.displayMetrics
        return dm.widthPixels > dm.heightPixels
    }


}
