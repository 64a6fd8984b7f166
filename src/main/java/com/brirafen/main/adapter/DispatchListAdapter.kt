/*
 * Binds each `OrderInBoxList` row of the courier list: express number, mobile, a box label built
 * from database reads, inbound time, company name and a state tag. The tag's text, colour and
 * background are chosen from the out-type text. Both database reads run through `runBlocking`
 * during every bind, so the binding thread waits on them. The return button shows per `isShow`
 * unless the out-type is empty. A click on it hands the row position to the listener from
 * `setOnBtnClickListener`.
 */
package com.brirafen.main.adapter

import android.content.Context
import androidx.core.content.ContextCompat
import com.brirafen.basiclib.adapter.BaseRecycleAdapter
import com.brirafen.basiclib.adapter.BaseViewHolder
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.main.R
import com.brirafen.network.bean.OrderInBoxList
import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.controller.BoxController
import com.brirafen.sqlitelib.controller.SystemSetController
import kotlinx.coroutines.runBlocking

/**
 * 待分拣列表adapter
 */
class DispatchListAdapter(mContext: Context, mDatas: List<OrderInBoxList>?, mLayoutId:Int = R.layout.main_item_courier_list) :
    BaseRecycleAdapter<OrderInBoxList>(mContext, mDatas, mLayoutId) {

    /**
     * Stays uninitialized until `setOnBtnClickListener` runs; the click handler checks
     * `isInitialized` before using it.
     */
    private lateinit var clickListener: OnBtnClickListener
    /**
     * Default for the return button's visibility; rows with an empty out-type hide the button
     * whatever this holds.
     */
    var isShow: Boolean = true

    override fun convert(mContext: Context, holder: BaseViewHolder?, t: OrderInBoxList, position: Int) {
        holder?.setText(R.id.tv_express_no, t.expressNo)
        holder?.setText(R.id.tv_receive_mobile, t.receiverMobile)

        // Blocks the bind until the box row for this cell number is read.
        val box: BoxVo? = runBlocking {
            BoxController.queryBoxInfoByBoxNo(BaseApplication.getInstance(), t.cellSn.toInt())
        }

        val deviceName: String? = runBlocking {
            SystemSetController.getSysInfo(BaseApplication.getInstance(),BaseApplication.getInstance().getString(R.string.device_name))
        }
        // When no box row is found, tv_box_info is cleared.
        if (box !=null){
            // Label is device name, desk number and box number joined by dashes, e.g. "A", 2 and 5
            // give "A-2-5".
            holder?.setText(R.id.tv_box_info, "${deviceName}-${box.deskNo}-${box.deskBoxNum}")
        } else {
            holder?.setText(R.id.tv_box_info, "")
        }

        holder?.setText(R.id.tv_create_time, "${t.expressInTime}")
        holder?.setVisible(R.id.btn_return,isShow)
        // The company colour and name are set only for a non-empty name. Otherwise the name is
        // cleared.
        if (t.expressCompanyName!=null&&t.expressCompanyName!="") {
            holder?.setTextColor(R.id.tv_express_company,ContextCompat.getColor(mContext,R.color.text_color_33))
            holder?.setText(R.id.tv_express_company, t.expressCompanyName)
        } else {
            holder?.setText(R.id.tv_express_company, "")
        }
        // This runs after `isShow` set the button, so an empty out-type overrides it and hides
        // both the tag and the button.
        if (t.expressOutTypeCn.isNullOrEmpty()) {
            holder?.setVisible(R.id.tv_express_state,false)
            holder?.setVisible(R.id.btn_return,false)
        }else {
            // "滞留" is tested first, so text containing both keywords gets the fixed pink "滞留件"
            // tag. The other branches show the raw text, blue.
            if (t.expressOutTypeCn!!.contains("滞留")){
                holder?.setVisible(R.id.tv_express_state,true)
                holder?.setText(R.id.tv_express_state,"滞留件")
                holder?.setTextColor(R.id.tv_express_state, ContextCompat.getColor(mContext,R.color.red))
                holder?.setBackgroundResource(R.id.tv_express_state,R.drawable.shape_radius_16_label_pink_bg)
            }else if (t.expressOutTypeCn!!.contains("回收")){
                holder?.setVisible(R.id.tv_express_state, true)
                holder?.setText(R.id.tv_express_state, t.expressOutTypeCn)
                holder?.setTextColor(R.id.tv_express_state, ContextCompat.getColor(mContext,R.color.blue_ff))
                holder?.setBackgroundResource(R.id.tv_express_state,R.drawable.shape_radius_16_label_blue_ff_bg)
            }else{
                holder?.setVisible(R.id.tv_express_state,true)
                holder?.setText(R.id.tv_express_state,t.expressOutTypeCn)
                holder?.setTextColor(R.id.tv_express_state, ContextCompat.getColor(mContext,R.color.blue))
                holder?.setBackgroundResource(R.id.tv_express_state,R.drawable.shape_radius_16_label_blue_bg)
            }
        }

        // `position` is captured at bind time. Clicks before a listener is set do nothing.
        holder?.setOnClickListener(R.id.btn_return) {
            if (::clickListener.isInitialized) {
                clickListener.onClick(position)
            }
        }
    }

    interface OnBtnClickListener{
        fun onClick(position: Int)
    }
    fun setOnBtnClickListener(listener: OnBtnClickListener){
        clickListener =listener
    }
}
