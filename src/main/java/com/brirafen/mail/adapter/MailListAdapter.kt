/*
 * Binds PostOrderEntity rows into mail_activity_sendlist_item through BaseRecycleAdapter.convert,
 * showing a row number, company, receiver name, mobile and canton. Taps on ll_mail are forwarded
 * to a listener as the row position. setOnBtnClickListener must be called before any row is
 * tapped, because clickListener is lateinit.
 */
package com.brirafen.mail.adapter

import android.content.Context
import com.brirafen.basiclib.adapter.BaseRecycleAdapter
import com.brirafen.basiclib.adapter.BaseViewHolder
import com.brirafen.mail.R
import com.brirafen.network.bean.PostOrderEntity

class MailListAdapter : BaseRecycleAdapter<PostOrderEntity> {
    private lateinit var clickListener: OnBtnClickListener
    constructor(
        mContext: Context,
        mDatas: MutableList<PostOrderEntity>?
    ) : super(mContext, mDatas, R.layout.mail_activity_sendlist_item)

    override fun convert(
        mContext: Context?,
        holder: BaseViewHolder?,
        t: PostOrderEntity?,
        position: Int
    ) {
        // The number shown is 1-based: position 0 shows "1".
        holder?.setText(R.id.tv_id, (position + 1).toString())
        holder?.setText(R.id.tv_companyName, t?.expressCompanyName)
        holder?.setText(R.id.tv_receiveName, t?.receiverName)
        holder?.setText(R.id.tv_receiveMobile, t?.receiverMobile)
        holder?.setText(R.id.tv_receiveAddress, t?.receiverCanton)
        holder?.setOnClickListener(
            R.id.ll_mail
        ) {
            // Reports the position captured when the row was bound.
            clickListener.onClick(position)

        }
    }
    interface OnBtnClickListener {
        fun onClick(position: Int)
    }
    fun setOnBtnClickListener(listener: OnBtnClickListener) {
        this.clickListener = listener
    }
}
