/*
 * Shows a bottom-anchored dialog for picking a path through nested PickerData levels, with one
 * header tab per level and a RecyclerView listing the items of the active level. Callers chain the
 * setters, then call build(), which loads the top level and wires the tab, item, cancel and
 * side-bar listeners. Item clicks and tab clicks both go through currentSelectPositions, which
 * holds the chosen index at each level and is used to walk back down the child lists. Lists whose
 * first element is a SectionPickerData get section headers and a side bar, and a background thread
 * hands that data to a main-looper Handler. Preset content keys can auto-click one level after
 * another as each level is loaded.
 */
package com.brirafen.view.widget.picker

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brirafen.dyviewlib.R
import com.brirafen.view.ScrollSideBar
import com.brirafen.view.widget.CommonProgressDialog
import com.brirafen.view.widget.picker.adapter.PickerAdapter
import com.brirafen.view.widget.picker.adapter.decoration.PickerSectionDecoration
import com.brirafen.view.widget.picker.interfacekt.OnPickerSelectListener
import com.brirafen.view.widget.picker.interfacekt.PickerData
import com.brirafen.view.widget.picker.interfacekt.SectionPickerData
import com.brirafen.view.widget.picker.utils.PickerDataUtil

class PickerDialog(context: Context):Dialog(context, R.style.PickerDialog), HeaderTabView.OnTabSelectListener, PickerAdapter.OnItemClickListener,ScrollSideBar.OnSectionSelectListener{

    private lateinit var mView:View;
    private lateinit var recyclerView: RecyclerView
    private lateinit var pickerSectionDecoration: PickerSectionDecoration
    private lateinit var tabView: HeaderTabView
    private lateinit var tvTitle: TextView
    private lateinit var scrollSideBar: ScrollSideBar
    private lateinit var tabDefaultHint: String
    /**
     * Entry i is the adapter index chosen at level i, so [4, 0] means item 4 at the top and item 0
     * among its children.
     */
    private var currentSelectPositions: ArrayList<Int> = ArrayList()
    private var pickerData:ArrayList<PickerData>?=null

    private var themeTextColor = Color.BLACK
    private var tabSelectTextColor = Color.RED
    /**
     * Content strings matched level by level against item content() to preselect a path; the list
     * is cleared once the preset has been applied.
     */
    private var selectKeys = ArrayList<String>()
    private lateinit var  ivCancel: View
    private var isAutoClose = false

    private lateinit var  adapter: PickerAdapter<PickerData>

    /**
     * Number of levels, and so of tabs; initTab adds no tabs while it is 0 or less.
     */
    private var sum = 0

    private var pickerSelectListener:OnPickerSelectListener?=null

    private var progressDialog:CommonProgressDialog?=null

    /**
     * Views are inflated in the constructor, so setTitle and the other setters can touch them
     * before build() or show().
     */
    init {
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(mView)
        val window = window
        if (window != null) {
            window.attributes.gravity = Gravity.BOTTOM
            val dm = DisplayMetrics()
            window.windowManager.defaultDisplay.getMetrics(dm)
            window.attributes.width = dm.widthPixels
            // Full screen width and three quarters of the height, for example 1440 pixels on a
            // 1920-pixel-high display.
            window.attributes.height = dm.heightPixels * 3 / 4
        }
    }
    private fun initView() {
        tabDefaultHint = "请选择"
        mView = layoutInflater.inflate(R.layout.picker_common,null)
        recyclerView = mView.findViewById(R.id.recyclerView)
        tabView = mView.findViewById(R.id.tabView)
        ivCancel = mView.findViewById(R.id.ivCancel)
        tvTitle =mView.findViewById(R.id.tvTitle)
        scrollSideBar = mView.findViewById(R.id.scrollSideBar)

        adapter = PickerAdapter()
        recyclerView.layoutManager = LinearLayoutManager(context)
        pickerSectionDecoration = PickerSectionDecoration(context)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(pickerSectionDecoration)
    }

    fun setTitle(title:String):PickerDialog{
        tvTitle.text = title
        return this
    }

    fun getPickerData():ArrayList<PickerData>?{
        return pickerData
    }

    /**
     * The list is stored after PickerDataUtil.conversionData and is only shown once build() runs.
     */
    fun <T: PickerData>setPickerData(data:ArrayList<T>):PickerDialog{
        pickerData =  PickerDataUtil.conversionData(data)
        return this
    }

    /**
     * Moves to the next tab only while one exists: with sum 3 it advances from tab 1 to tab 2 but
     * does nothing on tab 2.
     */
    fun toNextTab():PickerDialog{
        if (tabView.selectPosition+1<sum){
            setNextTabText()
            tabView.onClickSelectPosition(tabView.selectPosition)
        }
        return this
    }

    /**
     * Writes the given titles into the first tabs and leaves selectPosition on the last of them,
     * then puts the hint on the following tab. After 500 ms it calls toNextTab, which writes the
     * hint there again and selects that tab.
     */
    fun setSelectedTabsTitle(titles:ArrayList<String>){
        for (i in 0..(titles.size-1)){
            tabView.setTabTitle(i, titles[i])
            tabView.selectPosition = i
        }
        tabView.setTabTitle(titles.size,tabDefaultHint)
        showProgressDialog()
        tabView.postDelayed({
            dismissProgressDialog()
            toNextTab()
        }, 500)


    }

    fun setSelects(keys:ArrayList<String>):PickerDialog{
        selectKeys = keys
        return this
    }

    fun setLevelSum(sum:Int):PickerDialog{
        this.sum = sum
        return this
    }
    fun setThemeTextColor(themeTextColor:Int):PickerDialog{
        this.themeTextColor = themeTextColor
        return this
    }

    fun setTabSelectTextColor(tabSelectTextColor:Int):PickerDialog{
        this.tabSelectTextColor = tabSelectTextColor
        return this
    }

    fun isAutoClose(isAutoClose:Boolean):PickerDialog{
        this.isAutoClose = isAutoClose
        return this
    }

    /**
     * Decides by the first element only, so the caller must pass a non-empty list; first() throws
     * on an empty one.
     */
    private fun isNeedSort(source:ArrayList<PickerData>):Boolean{
        if (source.first() is SectionPickerData) {
            return true
        }
        return false
    }

    /**
     * Collects the distinct non-null, non-empty sections in first-seen order, so the side bar
     * lists each section once.
     */
    private fun getSections(source:ArrayList<SectionPickerData>):ArrayList<String>{
        val sections = ArrayList<String>()
        source.forEach {
            if (it.section!=null&&!it.section!!.isEmpty()){
                if (!sections.contains(it.section)){
                    sections.add(it.section!!)
                }
            }
        }
        return sections
    }

    private fun initTab(){
        if (sum>0) {
            tabView.setTabSelectTextColor(tabSelectTextColor)
            tabView.setSum(sum)
            if (sum > 0) {
                for (i in 0 until sum) {
                    tabView.addTab("")
                }
            }
            tabView.setTabTitle(0, tabDefaultHint)
            tabView.selectPosition = 0
        }
    }

    /**
     * Reads the data, level count, colours and keys set earlier, so call it after those setters.
     * The top level opens with index -1 (no highlight) while currentSelectPositions is empty.
     */
    fun build():PickerDialog{
        if (pickerData!=null&&!pickerData!!.isEmpty()){
            setAdapterData(pickerData!!,if (currentSelectPositions.isEmpty())-1 else currentSelectPositions.first())
        }
        initTab()
        tabView.setOnTabSelectListener(this)
        adapter.setOnItemClickListener(this)
        ivCancel.setOnClickListener { dismiss() }
        adapter.setThemeTextColor(themeTextColor)
        scrollSideBar.setOnSectionSelectListener(this)
        return this
    }

    fun setPickerSelectListener(pickerSelectListener:OnPickerSelectListener):PickerDialog{
        this.pickerSelectListener = pickerSelectListener
        return this
    }

    /**
     * Starting at position 1, each step takes the child list of the item chosen at level
     * position-1 and converts it, until position passes endPosition. For endPosition 2 the result
     * is source[p0].child()[p1].child(). Tab 0 gets the source itself, and null comes back if a
     * chosen item on the way has no children.
     */
    private fun getRealChildData(source:ArrayList<PickerData>,position:Int,endPosition:Int):ArrayList<PickerData>?{
        if (position<=endPosition) {
            val s = source[currentSelectPositions[position - 1]]
            var data = s.child()
            if (data == null || data.isEmpty()) {
                return null
            } else {
                return getRealChildData(PickerDataUtil.conversionData(data), position + 1, endPosition)
            }
        }else {
            return source
        }
    }

    /**
     * Returns the stored choice for that level, or -1 when that level has no choice yet.
     */
    private fun getCurrentTabSelectPosition(tabPosition:Int):Int{
        if (currentSelectPositions.size>tabPosition){
            return currentSelectPositions[tabPosition]
        }
        return -1
    }

    /**
     * Section data goes to the background thread, which applies the highlight later from the
     * handler. Plain data is set, matched against the preset keys and highlighted here straight
     * away.
     */
    private fun setAdapterData(source:ArrayList<PickerData>,currentTabSelectPosition:Int){
        if (isNeedSort(source)){
            newSortThread(source,currentTabSelectPosition)
            pickerSectionDecoration.isEnableHeader(true)
        }else{
            pickerSectionDecoration.isEnableHeader(false)
            adapter.setNewData(source)
            setDefaultSelectPositionsByKeys()
            if (currentTabSelectPosition>=0){
                adapter.selectPosition = currentTabSelectPosition
                recyclerView.scrollToPosition(currentTabSelectPosition)
            }
        }
    }

    /**
     * Looks up the key for the current tab and clicks the matching item, or item 0 if nothing
     * matches. Because onItemClick loads the next level, which calls back here, one call can walk
     * through several levels.
     */
    private fun setDefaultSelectPositionsByKeys(){
        if (selectKeys.isEmpty()){
            return
        }else {
            var position = 0
            Log.e("getSelectPosition",tabView.selectPosition.toString())
            // Keys are clicked only while the tab index is below size-1: with three keys, tabs 0
            // and 1 are clicked by key, and at tab 2 the else branch runs instead.
            if (selectKeys.size-1>tabView.selectPosition){
                Log.e("key",selectKeys.get(tabView.selectPosition))
                for (i in 0 until adapter.data.size){
                    if (adapter.data[i].content()==selectKeys[tabView.selectPosition]){
                        position = i
                        break
                    }
                }
                onItemClick(position)
                return
            }else{
                // Re-selects the current tab and empties the keys, so later loads no longer apply
                // a preset.
                tabView.onClickSelectPosition(tabView.selectPosition)
                selectKeys.clear()
                return
            }
        }
    }

    /**
     * Each pass removes the entry at selectPosition while one exists, trimming the list to the
     * levels before the current tab. With [3, 5, 2], tab 1 and sum 3, two passes leave [3].
     */
    private fun clearOtherSelectedData(){
        for (i in tabView.selectPosition+1..sum){
            if (currentSelectPositions.size>tabView.selectPosition){
                currentSelectPositions.removeAt(tabView.selectPosition)
            }
        }
    }

    private fun setNextTabText(){
        tabView.setTabTitle(tabView.selectPosition+1,tabDefaultHint)
        tabView.selectPosition = tabView.selectPosition+1
    }

    /**
     * Rebuilds the list for the clicked tab from the stored choices of the levels before it and
     * highlights that tab's own earlier choice. Nothing changes if a level on the way has no
     * children.
     */
    override fun onTabSelected(position: Int) {
        val data = getRealChildData(pickerData!!,1,position)
        if (data!=null){
            setAdapterData(data,getCurrentTabSelectPosition(position))
        }
    }

    /**
     * Records the choice for the current level and names the tab after it. If the item has
     * children and this is not the last level, the next level is shown; otherwise the whole path
     * is sent to the listener.
     */
    override fun onItemClick(position: Int) {
        clearOtherSelectedData()
        currentSelectPositions.add(position)
        val data = adapter.data[position].child()
        tabView.setTabTitle(tabView.selectPosition,adapter.data[position].content())
        tabView.clearTextAtIndex(tabView.selectPosition+1)
        // With sum 3, a click on tab 0 or 1 can descend, but a click on tab 2 always ends the
        // selection.
        if (data!=null&&!data.isEmpty()&&tabView.selectPosition<sum-1){
            setNextTabText()
            setAdapterData(PickerDataUtil.conversionData(data),-1)
            return
        }
        tabView.selectPosition = tabView.selectPosition
        // Copies the stored indexes into an IntArray, so a path such as 4, 0, 7 reaches
        // onPickerSelected as varargs.
        val result = IntArray(currentSelectPositions.size)
        for (j in 0 until currentSelectPositions.size){
            result[j] = currentSelectPositions[j]
        }
        pickerSelectListener?.onPickerSelected(this, *result)
        if (isAutoClose) this@PickerDialog.dismiss()

    }

    /**
     * Scrolls the first item of the chosen section to the top of the list; if no item has that
     * section, nothing moves.
     */
    override fun onSectionSelected(section: String) {
        val result = PickerDataUtil.conversionSectionData(adapter.data)
        for (i in 0 until result.size){
            if (result[i].section==section){
                (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(i,0)
                break;
            }
        }
    }

    /**
     * Also closes the progress dialog, so a spinner shown by a sort or by setSelectedTabsTitle
     * does not outlive the picker.
     */
    override fun dismiss() {
        super.dismiss()
        dismissProgressDialog()
    }
    private var sortThread:Thread?=null
    // Sorts section data off the main thread, then hands the source back to the handler
    private fun newSortThread(source: ArrayList<PickerData>,selectPosition:Int){
        showProgressDialog()
        sortThread?.interrupt()
        sortThread = Thread {
            val result = PickerDataUtil.conversionSectionData(source)
            if (result.size>1){
                result.sortWith(kotlin.Comparator{left,right->
                    compareValues(left.section,right.section)
                })
            }
            // The message carries the list in obj and the highlight index in arg1; the handler
            // reads them back in that form.
            val msg:Message = handler.obtainMessage()
            msg.obj = source
            msg.arg1 = selectPosition
            handler.sendMessage(msg)
        }
        sortThread?.start()

    }

    private fun showProgressDialog(){
        if (progressDialog==null){
            progressDialog= CommonProgressDialog(context)
        }
        progressDialog?.show()
    }

    private fun dismissProgressDialog(){
        progressDialog?.dismiss()
    }
    /**
     * Runs on the main looper, so adapter and view updates made after the background work happen
     * on the UI thread.
     */
    private val handler = object :Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val source = msg.obj as ArrayList<PickerData>
            val selectPosition = msg.arg1
            // The side bar gets its sections from the data now in the adapter, and the preset keys
            // are applied before the highlight. A negative index (no earlier choice) skips the
            // highlight and scroll.
            adapter.setNewData(PickerDataUtil.conversionData(source))
            scrollSideBar.setSourceData(getSections(PickerDataUtil.conversionSectionData(adapter.data)))
            dismissProgressDialog()
            setDefaultSelectPositionsByKeys()
            if (selectPosition<0) return
            adapter.selectPosition = selectPosition
            recyclerView.scrollToPosition(selectPosition)

        }
    }
}
