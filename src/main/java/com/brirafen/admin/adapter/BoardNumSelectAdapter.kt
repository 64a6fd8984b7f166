/*
 * List adapter that shows board-number strings and marks one row as selected, either by the last
 * clicked position or by matching a chosen string. A non-empty chosen string overrides the
 * position, and setting it back to null or empty returns to position-based selection.
 */
package com.brirafen.admin.adapter

import android.content.Context
import android.widget.TextView

import com.brirafen.admin.R
import com.brirafen.basiclib.adapter.BaseRecycleAdapter
import com.brirafen.basiclib.adapter.BaseViewHolder

class BoardNumSelectAdapter(context: Context, list: ArrayList<String>)
    : BaseRecycleAdapter<String>(context, list, R.layout.admin_item_board_num) {
    private var pos = 0
    private var posData: String? = null
    private var type = 0
    /**
     * Each setter redraws every row, so the previously selected row loses its highlight.
     */
    fun setPositionClick(pos: Int) {
        this.pos = pos
        notifyDataSetChanged()
    }

    fun setPositionDataClick(posData: String?) {
        this.posData = posData
        notifyDataSetChanged()
    }

    fun setType(type: Int) {
        this.type = type
    }

    override fun convert(mContext: Context?, holder: BaseViewHolder?, boardNum: String?, position: Int) {
        holder?.setText(R.id.tvSerialPort, boardNum)
        val tvSerialPort = holder?.getView(R.id.tvSerialPort) as TextView?
        // Without selected data, selection follows the clicked position
        if (posData == null || posData!!.isEmpty()) {
            tvSerialPort?.isSelected = pos == position
        } else {
            // If the list holds duplicate strings, every matching row is marked selected.
            tvSerialPort?.isSelected = boardNum == posData
        }
    }
}
