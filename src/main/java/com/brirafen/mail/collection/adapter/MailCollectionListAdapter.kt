/*
 * Fills each row of the mail_item_list layout from a PostOrderEntity, showing a running number,
 * the express company and the sender's name, mobile and canton. A tap anywhere on the row root is
 * passed to the listener set through setOnBtnClickListener.
 */
package com.brirafen.mail.collection.adapter

import android.content.Context
import android.view.View

import com.brirafen.basiclib.adapter.BaseRecycleAdapter
import com.brirafen.basiclib.adapter.BaseViewHolder
import com.brirafen.mail.R
import com.brirafen.network.bean.PostOrderEntity

class MailCollectionListAdapter(mContext: Context, mDatas: MutableList<PostOrderEntity>?, mLayoutId: Int = R.layout.mail_item_list) : BaseRecycleAdapter<PostOrderEntity>(mContext, mDatas, mLayoutId) {
    private var clickListener: BtnItemClickListener? = null

    interface BtnItemClickListener {
        fun btnItemClick(position: Int)
    }

    fun setOnBtnClickListener(listener: BtnItemClickListener) {
        clickListener = listener
    }

    override fun convert(mContext: Context, holder: BaseViewHolder?, t: PostOrderEntity, position: Int) {
        // The number shown is one-based, so the item at position 0 shows 1.
        holder?.setText(R.id.tv_number, (position + 1).toString())
        holder?.setText(R.id.tv_express_type, t.expressCompanyName)
        holder?.setText(R.id.tv_sender_name, t.senderName)
        holder?.setText(R.id.tv_contacts_phone, t.senderMobile)
        holder?.setText(R.id.tv_region, t.senderCanton)
        holder?.setOnClickListener(R.id.rl_root, View.OnClickListener {
             // The position captured when the row was bound is passed on. If no listener has been
             // set, the tap does nothing.
             clickListener?.btnItemClick(position)
        })
    }
}
