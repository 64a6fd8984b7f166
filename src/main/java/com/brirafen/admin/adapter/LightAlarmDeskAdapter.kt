/*
 * List adapter for choosing which desks take part in a light alarm: each row shows a desk number,
 * with a blue background when lighted and grey otherwise. selectAll and invert change the lighted
 * flag on the items themselves and then redraw all rows.
 */
package com.brirafen.admin.adapter

import android.content.Context

import androidx.core.content.ContextCompat

import com.brirafen.admin.R
import com.brirafen.admin.model.LightDeskInfo
import com.brirafen.basiclib.adapter.BaseRecycleAdapter
import com.brirafen.basiclib.adapter.BaseViewHolder

class LightAlarmDeskAdapter(mContext: Context, mDatas: List<LightDeskInfo>?, mLayoutId: Int = R.layout.admin_item_light_desk)
    : BaseRecycleAdapter<LightDeskInfo>(mContext, mDatas, mLayoutId) {

    override fun convert(mContext: Context, holder: BaseViewHolder?, t: LightDeskInfo?, position: Int) {
        holder?.setText(R.id.tv_desk,t?.deskNo.toString())
        // Lighted desks get a blue background, the others a grey one.
        holder?.setBackgroundColor(R.id.tv_desk,
            ContextCompat.getColor(mContext,if (t?.lighted == true) R.color.blue else android.R.color.darker_gray))
    }

    fun selectAll(){
        for (mData in mDatas) {
            mData.lighted=true
        }
        notifyDataSetChanged()
    }

    /**
     * Flips each desk's flag, so [lighted, unlit] becomes [unlit, lighted].
     */
    fun invert(){
        for (mData in mDatas) {
            mData.lighted=!mData.lighted
        }
        notifyDataSetChanged()
    }
}
