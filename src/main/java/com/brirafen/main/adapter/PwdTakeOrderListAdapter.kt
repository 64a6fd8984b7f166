/*
 * Binds each `OrderListBean` row of the password pickup list: company, order number, phone,
 * inbound time and a box label. The company logo loads through Glide. A tap on the take-out button
 * passes the row's bean to the listener from `setOnTackOutClickListener`. A null bean still binds,
 * with null or "null" text.
 */
package com.brirafen.main.adapter

import android.content.Context
import android.widget.Button
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.brirafen.basiclib.adapter.BaseRecycleAdapter
import com.brirafen.basiclib.adapter.BaseViewHolder
import com.brirafen.main.R
import com.brirafen.network.bean.OrderListBean

class PwdTakeOrderListAdapter(mContext: Context, mDatas: List<OrderListBean>?,mLayoutId:Int = R.layout.main_item_pwd_take_pick_up) :
    BaseRecycleAdapter<OrderListBean>(mContext, mDatas, mLayoutId) {
    private var mListener: OnTackOutClickListener? = null
    override fun convert(mContext: Context?, holder: BaseViewHolder?, t: OrderListBean?, position: Int) {
        val btnTackOut : Button?=holder?.getView(R.id.btn_take_out) as Button?
        val imgCompanyLogo : ImageView?=holder?.getView(R.id.img_company_logo) as ImageView?
        holder?.setText(R.id.tv_company,t?.expressCompanyName)
        holder?.setText(R.id.tv_order_no,t?.expressNo)
        holder?.setText(R.id.tv_phone,t?.inMobile)
        holder?.setText(R.id.tv_order_create_time,t?.inTime)
        // Joins sub-cabinet and cell codes, e.g. 3 and 12 give "3副柜12格口".
        holder?.setText(R.id.tv_box,t?.subsidiaryCode.toString()+"副柜"+t?.subsidiaryBoxCode.toString()+"格口")
        // The primary colour shows while loading and on failure. Glide's ALL strategy caches both
        // the source and the cropped result on disk.
        val options1 = RequestOptions()
            .placeholder(R.color.colorPrimary)
            .error(R.color.colorPrimary)
            .diskCacheStrategy(DiskCacheStrategy.ALL) //默认缓存处理后的图片
            .centerCrop()
        // The logo loads only when both the context and the view exist; otherwise the view keeps
        // whatever it last showed.
        if (mContext != null && imgCompanyLogo!=null){
            Glide.with(mContext)
                .load(t?.expressCompanyLogo)
                .apply(options1)
                .into(imgCompanyLogo)
        }
        // Re-set on every bind, so a recycled button always passes the bean of its current row.
        btnTackOut?.setOnClickListener {
            // Does nothing until a listener is set.
            mListener?.onItemTackOutClick(t)
        }
    }
    interface OnTackOutClickListener{

        /**
         * 取件点击事件
         */
        fun onItemTackOutClick(order: OrderListBean?)

    }
    fun setOnTackOutClickListener(listener: OnTackOutClickListener) {
        mListener = listener
    }

}
