/*
 * Lists plain strings in rows and marks at most one row with a select icon: the row whose position
 * equals the stored selectPosition.
 */
package com.brirafen.basiclib.view.dialog.adapter

import android.content.Context
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.brirafen.basiclib.R
import com.brirafen.basiclib.adapter.BaseRecycleAdapter
import com.brirafen.basiclib.adapter.BaseViewHolder

class TextAdapter(
    mContext: Context,
    mData: List<String>,
    mLayoutId: Int = R.layout.adminsys_item_list_com
) : BaseRecycleAdapter<String>(mContext, mData, mLayoutId) {

    /**
     * The value -1 matches no row while positions are non-negative, so at first nothing is marked.
     */
    private var selectPosition = -1

    override fun convert(
        mContext: Context,
        holder: BaseViewHolder?,
        textContent: String,
        position: Int
    ) {
        if (holder != null) {
            holder.setText(R.id.tvComDev, textContent)
            // INVISIBLE rather than GONE keeps the icon's space in the row layout whether or not
            // the row is marked.
            if (position == selectPosition) {
                (holder.getView(R.id.ivSelect) as AppCompatImageView).visibility = View.VISIBLE
            } else {
                (holder.getView(R.id.ivSelect) as AppCompatImageView).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Only stores the index; rows change when they are next bound through convert.
     */
    fun setSelection(position: Int) {
        selectPosition = position
    }

    fun getPosition(): Int {
        return selectPosition
    }
}
