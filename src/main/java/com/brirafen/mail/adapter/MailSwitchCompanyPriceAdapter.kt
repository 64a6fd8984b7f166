/*
 * Lists express companies with their minimum fee and keeps one selected row. A tap stores the row
 * position in selectedId and calls the listener. convert then gives the row whose position equals
 * selectedId a blue-bordered background, so the highlight moves only when rows are bound again.
 */
package com.brirafen.mail.adapter

import android.content.Context
import com.brirafen.basiclib.adapter.BaseRecycleAdapter
import com.brirafen.basiclib.adapter.BaseViewHolder
import com.brirafen.mail.R
import com.brirafen.network.bean.ExpressCompaniesBean

class MailSwitchCompanyPriceAdapter : BaseRecycleAdapter<ExpressCompaniesBean> {
    /**
     * -1 means no row has been tapped.
     */
    private var selectedId = -1
    private lateinit var clickListener: OnBtnClickListener

    constructor(
        mContext: Context,
        mDatas: MutableList<ExpressCompaniesBean>?
    ) : super(mContext, mDatas, R.layout.mail_dialog_switch_company_price_item)

    override fun convert(
        mContext: Context?,
        holder: BaseViewHolder?,
        t: ExpressCompaniesBean?,
        position: Int
    ) {
        holder?.setText(R.id.tv_company, t?.expressName)
        // A null fee is shown as "0元".
        holder?.setText(R.id.tv_price, "${t?.minPostFee ?: 0}元")
        holder?.setOnClickListener(
            R.id.ll_company
        ) {
            // Throws if no listener was set, because clickListener is lateinit.
            val listener = clickListener
            selectedId = position
            // A null expressId is reported as 0.
            listener.onClick(position, t?.expressName, t?.expressId ?: 0)
        }
        // With selectedId 2, row 2 gets the blue shape and every other row gets the gray one.
        if (selectedId == position) {
            holder?.setBackgroundResource(R.id.ll_company, R.drawable.shape_radius_4_box_gray_bg_blue)
        } else {
            holder?.setBackgroundResource(R.id.ll_company, R.drawable.shape_radius_4_box_gray_bg)
        }

    }
    /**
     * Returns a row position, not an expressId; -1 means nothing has been tapped yet.
     */
    fun getSelectedId(): Int {
        return selectedId
    }
    interface OnBtnClickListener {
        fun onClick(position: Int,name: String?,id: Int)
    }
    fun setOnBtnClickListener(listener: OnBtnClickListener) {
        this.clickListener = listener
    }
}
