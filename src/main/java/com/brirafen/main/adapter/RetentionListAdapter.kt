/*
 * Binds one retained-parcel record into a list row showing the express number, receiver mobile,
 * box location, intake time, courier company and a recovery-status label. The box location comes
 * from two blocking database lookups per row, one for the box by cell number and one for the
 * configured device name.
 */
package com.brirafen.main.adapter

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.brirafen.basiclib.adapter.BaseRecycleAdapter
import com.brirafen.basiclib.adapter.BaseViewHolder
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.main.R
import com.brirafen.network.bean.OrderInBoxList
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.SystemSetController
import kotlinx.coroutines.runBlocking

/**
 *@描述 :滞留件适配器
 */
class RetentionListAdapter(mContext: Context, mDatas: List<OrderInBoxList>, @LayoutRes mLayoutId: Int = R.layout.main_item_courier_list) : BaseRecycleAdapter<OrderInBoxList>(mContext, mDatas, mLayoutId) {


    /**
     * Every view update goes through holder?., so nothing is written when holder is null.
     */
    override fun convert(mContext: Context, holder: BaseViewHolder?, t: OrderInBoxList, position: Int) {
        holder?.setText(R.id.tv_express_no, t.expressNo)
        holder?.setText(R.id.tv_receive_mobile, t.receiverMobile)

        // runBlocking holds the calling thread until the box query returns, and this happens for
        // each row bound. The result may be null, which is why its fields are read with ?.
        val box = runBlocking { BoxController.queryBoxInfoByBoxNo(BaseApplication.Companion.instance, t.cellSn.toInt()) }

        // The device name is read from system settings under the key held in the device_name
        // string resource, and this also blocks until it returns.
        val deviceName = runBlocking { SystemSetController.getSysInfo(BaseApplication.Companion.instance, BaseApplication.Companion.instance.getString(R.string.device_name)) }

        // The three parts are joined with hyphens, for example device "A", desk 2 and box 15 give
        // "A-2-15". A null box puts the text null in both of its positions.
        holder?.setText(R.id.tv_box_info,"${deviceName}-${box?.deskNo}-${box?.deskBoxNum}")
        holder?.setText(R.id.tv_create_time,t.expressInTime)

        // The return button is hidden for every retained row.
        holder?.setVisible(R.id.btn_return,false)
        // The company text and colour are only set for a non-empty name; otherwise the text is
        // cleared.
        if (t.expressCompanyName != null && t.expressCompanyName != "") {
            holder?.setTextColor(R.id.tv_express_company, ContextCompat.getColor(mContext, R.color.text_color_33))
            holder?.setText(R.id.tv_express_company, t.expressCompanyName)
        } else {
            holder?.setText(R.id.tv_express_company, "")
        }

        // Status 0 is awaiting recovery, 1 is recovering, 2 is recovery succeeded and 3 is
        // recovery failed. Statuses 0 and 3 use the pink background and 1 and 2 the blue one. Only
        // status 3 uses red text.
        when (t.retentionStatus) {
            0 -> {
                holder?.setText(R.id.tv_express_state, "待回收")
                holder?.setTextColor(R.id.tv_express_state, ContextCompat.getColor(mContext, R.color.blue_ff))
                holder?.setBackgroundResource(R.id.tv_express_state, R.drawable.shape_radius_16_label_pink_bg)
            }
            1 -> {
                holder?.setText(R.id.tv_express_state, "回收中")
                holder?.setTextColor(R.id.tv_express_state, ContextCompat.getColor(mContext, R.color.blue_ff))
                holder?.setBackgroundResource(R.id.tv_express_state, R.drawable.shape_radius_16_label_blue_ff_bg)
            }
            2 -> {
                holder?.setText(R.id.tv_express_state, "回收成功")
                holder?.setTextColor(R.id.tv_express_state, ContextCompat.getColor(mContext, R.color.blue_ff))
                holder?.setBackgroundResource(R.id.tv_express_state, R.drawable.shape_radius_16_label_blue_ff_bg)
            }
            3 -> {
                holder?.setText(R.id.tv_express_state, "回收失败")
                holder?.setTextColor(R.id.tv_express_state, ContextCompat.getColor(mContext, R.color.red))
                holder?.setBackgroundResource(R.id.tv_express_state, R.drawable.shape_radius_16_label_pink_bg)
            }
            else -> {
                // An unknown status clears the label text and background and makes the label
                // visible.
                holder?.setText(R.id.tv_express_state, "")
                holder?.setBackgroundResource(R.id.tv_express_state, 0)
                // Only this branch sets the label's visibility. The numbered statuses leave it
                // unchanged.
                holder?.setVisible(R.id.tv_express_state, true)
            }
        }
    }

}
