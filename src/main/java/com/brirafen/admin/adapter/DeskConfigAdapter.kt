/*
 * Adapter for per-desk configuration rows, each showing box count, board count and box layout,
 * with a spinner for choosing the hardware type. The spinner choices come from the desk types
 * passed to setDeskConfigTypes. Each row's preselected type is the first desk type whose box count
 * equals the row's box count. When the user picks a different type, the row position and that
 * type's hardwareModel go to OnSpinnerItemSelectedListener.
 */
package com.brirafen.admin.adapter

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner

import com.brirafen.admin.R
import com.brirafen.basiclib.adapter.BaseRecycleAdapter
import com.brirafen.basiclib.adapter.BaseViewHolder
import com.brirafen.network.bean.DeskType
import com.brirafen.sqlitelib.bean.DeskConfigVo

class DeskConfigAdapter : BaseRecycleAdapter<DeskConfigVo>(R.layout.admin_item_desk_config) {


    private val mDeskInfo = ArrayList<String>()
    private var comAdapter: ArrayAdapter<String>? = null
    /**
     * setDeskConfigTypes must be called before any row binds, or convert throws when it reads this
     * field.
     */
    private lateinit var deskConfigTypes: ArrayList<DeskType>

    /**
     * Rebuilds the name list and a new spinner adapter from deskConfigTypes on every bind, in the
     * same order as deskConfigTypes.
     */
    private fun initDeskInfoList(){
        mDeskInfo.clear()
        for (deskConfigType in deskConfigTypes) {
            mDeskInfo.add(deskConfigType.hardwareName)
        }
        comAdapter = ArrayAdapter(mContext, android.R.layout.simple_spinner_item, mDeskInfo)
        comAdapter?.setDropDownViewResource(android.R.layout.select_dialog_singlechoice)
    }
    fun setDeskConfigTypes(deskConfigTypes: ArrayList<DeskType>){
        this.deskConfigTypes = deskConfigTypes
    }

    override fun convert(mContext: Context?, holder: BaseViewHolder?, t: DeskConfigVo?, position: Int) {
        initDeskInfoList()
        // The desk number shown is one-based, so position 0 displays "1".
        holder!!.setText(R.id.deskNo, (position + 1).toString())
        holder.setText(R.id.deskBoxNum, t?.boxNum.toString())
        holder.setText(R.id.columnNum, t?.boardNum.toString())
        holder.setText(R.id.boxSize, t?.boxConfig)
        val spDeskType = holder.getView(R.id.sp_device_type) as Spinner
        spDeskType.adapter = comAdapter
        // Selects the first entry whose name matches the row's current type. Once it is selected,
        // later entries with the same name fail the second check. With no match, getCurrentType
        // returns "" and the spinner keeps its default selection.
        for (j in 0 until mDeskInfo.size) {
            val currentType = getCurrentType(position)
            if (mDeskInfo[j] == currentType && spDeskType.selectedItem.toString() != currentType) {
                spDeskType.setSelection(j)
            }
        }
        spDeskType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // The spinner reports its initial selection once a listener is attached; starting from
            // the current position makes that first callback return early, so only a real change
            // is handled.
            private var lastSelected = spDeskType.selectedItemPosition
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, selectedIndex: Int, id: Long) {
                if (selectedIndex == lastSelected) return
                lastSelected = selectedIndex
                val selectText = parent?.getItemAtPosition(selectedIndex).toString()
                val currentType = getCurrentType(position)

                // Reports only when the chosen name differs from the type derived from box count.
                // For example, if the row has 24 boxes, a type with 24 boxes is the current type,
                // and picking it again reports nothing.
                if(selectText != currentType){
                    // selectedIndex indexes deskConfigTypes directly, because mDeskInfo was built from
                    // it in the same order.
                    listener?.onSpinnerItemSelect(position, deskConfigTypes[selectedIndex].hardwareModel)
                }

            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    // Hardware name of the first desk type whose box count matches this row
    private fun getCurrentType(position: Int):String {
        // Matches the row's boxNum against each type's getBoxCount(), in list order.
        val configTypes = deskConfigTypes.filter { mDatas[position].boxNum == it.getBoxCount() }
        if(configTypes.isEmpty()){
            return ""
        }else{
            return configTypes[0].hardwareName
        }
    }

    /**
     * While unset, spinner changes are tracked but not reported.
     */
    private var listener: OnSpinnerItemSelectedListener? = null
    fun setOnSpinnerItemSelectedListener(listener: OnSpinnerItemSelectedListener) {
        this.listener = listener
    }

    interface OnSpinnerItemSelectedListener {
        fun onSpinnerItemSelect(position: Int, deskType: String)
    }

}
