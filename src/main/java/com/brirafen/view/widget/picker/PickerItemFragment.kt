/*
 * Shows picker items in a RecyclerView with a side bar of section labels, and reports clicks with
 * the clicked item. setAdapterData looks only at the first item: section data is converted and
 * sorted on a background thread, then posted to a main-looper handler that fills the adapter and
 * side bar and restores the selection. Other data goes straight to the adapter with section
 * headers turned off. A generation number stamped on each message lets the handler drop results
 * from sorts that were replaced by a newer one.
 */
package com.brirafen.view.widget.picker

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brirafen.dyviewlib.R
import com.brirafen.view.ScrollSideBar
import com.brirafen.view.widget.CommonProgressDialog
import com.brirafen.view.widget.picker.adapter.PickerAdapter
import com.brirafen.view.widget.picker.adapter.decoration.PickerSectionDecoration
import com.brirafen.view.widget.picker.interfacekt.PickerData
import com.brirafen.view.widget.picker.interfacekt.SectionPickerData
import com.brirafen.view.widget.picker.utils.PickerDataUtil

class PickerItemFragment : Fragment(), PickerAdapter.OnItemClickListener,
    ScrollSideBar.OnSectionSelectListener {

    private var mView: View? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var scrollSideBar: ScrollSideBar
    private lateinit var pickerSectionDecoration: PickerSectionDecoration

    private lateinit var adapter: PickerAdapter<PickerData>
    var pickerData: ArrayList<PickerData>? = null

    private var sortThread: Thread? = null
    /**
     * Raised by one for each sort started; only a message carrying the current value is applied.
     */
    private var sortGeneration = 0
    private var progressDialog: CommonProgressDialog? = null

    private var onItemClickListener: OnItemClickListener? = null

    // Receives the data prepared on the sort thread and applies it on the main thread
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Drops a stale result, e.g. sorts 1 and 2 start and sort 1 finishes later: its arg2
            // of 1 differs from 2, so it is ignored.
            if (msg.arg2 != sortGeneration) return
            // The sorted list replaces pickerData, so later clicks look up items from this list.
            val data = msg.obj as ArrayList<PickerData>
            val selectPosition = msg.arg1
            pickerData = data
            adapter.setNewData(PickerDataUtil.conversionData(data))
            // The side bar labels come from the adapter's converted data, not from the raw message
            // list.
            scrollSideBar.setSourceData(getSections(PickerDataUtil.conversionSectionData(adapter.data)))
            dismissProgressDialog()
            // The default of -1 means no selection to restore; the dialog is already dismissed by
            // this point.
            if (selectPosition < 0) return
            adapter.selectPosition = selectPosition
            recyclerView.scrollToPosition(selectPosition)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = LayoutInflater.from(context).inflate(R.layout.fragment_picker_item, null)
        return mView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Views are looked up here, after onCreateView has stored the inflated layout in mView.
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = PickerAdapter()
        // Adapter and decoration are made in onCreate so they exist before initView attaches them.
        pickerSectionDecoration = PickerSectionDecoration(context!!)
    }

    private fun initView() {
        recyclerView = mView!!.findViewById(R.id.recyclerView)
        scrollSideBar = mView!!.findViewById(R.id.scrollSideBar)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(pickerSectionDecoration)

        adapter.setOnItemClickListener(this)
        scrollSideBar.setOnSectionSelectListener(this)
    }

    override fun onItemClick(position: Int) {
        // The item comes from pickerData, which holds either the unsorted list or the latest
        // applied sorted result.
        onItemClickListener?.onItemClick(position, pickerData!![position])
    }

    override fun onSectionSelected(section: String) {
    }

    /**
     * Keeps the first occurrence of each non-empty section in order, e.g. A, A, B, "", A gives [A,
     * B].
     */
    private fun getSections(source: ArrayList<SectionPickerData>): ArrayList<String> {
        val list = arrayListOf<String>()
        for (data in source) {
            val s = data.section
            if (s == null || s.isEmpty() || list.contains(s)) continue
            list.add(s)
        }
        return list
    }

    fun setAdapterData(source: ArrayList<PickerData>, currentTabSelectPosition: Int = -1) {
        // Section headers are turned on only for data that goes through the sort path.
        if (isNeedSort(source)) {
            newSortThread(source, currentTabSelectPosition)
            pickerSectionDecoration.isEnableHeader(true)
        } else {
            pickerSectionDecoration.isEnableHeader(false)
            pickerData = source
            adapter.setNewData(source)
            if (currentTabSelectPosition >= 0) {
                adapter.selectPosition = currentTabSelectPosition
                recyclerView.scrollToPosition(currentTabSelectPosition)
            }
        }
    }


    private fun newSortThread(source: ArrayList<PickerData>, selectPosition: Int) {
        showProgressDialog()
        // The runnable never checks the interrupt flag, so the generation check in the handler is
        // what discards an old thread's result.
        if (sortThread != null)
            sortThread?.interrupt()
        // Pre-increment gives this thread its own number, captured by the runnable below.
        val generation = ++sortGeneration
        sortThread = Thread(Runnable {
            val list = PickerDataUtil.conversionSectionData(source)
            // Lists of zero or one item are sent unsorted.
            if (list.size > 1) {
                // compareValues orders a null section before any non-null one.
                list.sortWith { lhs, rhs -> compareValues(lhs?.section, rhs?.section) }
            }
            val message = handler.obtainMessage()
            message.obj = list
            message.arg1 = selectPosition
            message.arg2 = generation
            handler.sendMessage(message)
        })

        sortThread?.start()
    }

    private fun getSelectPosition(): Int {
        return adapter.selectPosition
    }

    /**
     * Only the first element is checked, so a mixed list is handled as a whole by its first item.
     * An empty list needs no sort.
     */
    private fun isNeedSort(pickerData: java.util.ArrayList<PickerData>): Boolean {
        return pickerData.firstOrNull() is SectionPickerData
    }

    private fun showProgressDialog() {
        // The dialog is created once and reused by later sorts.
        if (progressDialog == null)
            progressDialog = CommonProgressDialog(context!!)
        progressDialog?.show()
    }


    private fun dismissProgressDialog() {
        progressDialog?.dismiss()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, itemData: PickerData)
    }
}
