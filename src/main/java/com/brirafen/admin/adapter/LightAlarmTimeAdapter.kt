/*
 * List adapter for scheduled light alarms that shows a one-based row number, the alarm time and a
 * status label.
 */
package com.brirafen.admin.adapter

import android.content.Context

import com.brirafen.admin.R
import com.brirafen.basiclib.adapter.BaseRecycleAdapter
import com.brirafen.basiclib.adapter.BaseViewHolder
import com.brirafen.sqlitelib.bean.LightAlarmVo

class LightAlarmTimeAdapter(mContext: Context, mDatas: List<LightAlarmVo>?, mLayoutId: Int = R.layout.admin_item_light_time)
    : BaseRecycleAdapter<LightAlarmVo>(mContext, mDatas, mLayoutId) {

    override fun convert(mContext: Context?, holder: BaseViewHolder?, t: LightAlarmVo?, position: Int) {
        holder?.setText(R.id.tv_id,(position+1).toString())
        holder?.setText(R.id.tv_time,t?.upTime)
        // Only cmd 0 shows "打开"; any other cmd, or a null item, shows "关闭".
        holder?.setText(R.id.tv_status,if(t!=null&& t.cmd==0){
            "打开"
        }else{
            "关闭"
        })
    }
}
