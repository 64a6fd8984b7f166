/*
 * Builds a light-strip test screen: it loads stored light alarm records and desk configurations,
 * shows them in two lists, and sends board drive events through EventBus. initView reads both
 * tables with runBlocking before it attaches the adapters, so each lazy adapter is created only
 * after its list is filled. The open-all and close-all buttons post fixed events.
 * deskLightOpenOrClose gathers the desks marked lighted, saves that choice in system settings and
 * posts the matching event.
 */
package com.brirafen.admin.fragment

import android.text.TextUtils
import android.view.View
import com.brirafen.admin.R
import com.brirafen.admin.adapter.LightAlarmDeskAdapter
import com.brirafen.admin.adapter.LightAlarmTimeAdapter
import com.brirafen.admin.databinding.AdminActivityLightDebugBinding
import com.brirafen.admin.model.LightDeskInfo
import com.brirafen.basiclib.base.fragment.BaseDataBindFragment
import com.brirafen.basiclib.util.TipUtil
import com.brirafen.devlib.bean.BoardDriveEvent
import com.brirafen.sqlitelib.bean.LightAlarmVo
import com.brirafen.sqlitelib.controller.DeskConfigController
import com.brirafen.sqlitelib.controller.LightAlarmController
import com.brirafen.sqlitelib.controller.SystemSetController
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus

class LightDebugFragment : BaseDataBindFragment<AdminActivityLightDebugBinding>() {
    /**
     * Replaced in initView; the lazy timeAdapter keeps whichever list this holds when it is first
     * read.
     */
    private var timeLists: List<LightAlarmVo> = ArrayList()
    /**
     * Filled in initView with one entry per configured desk, each starting with lighted false;
     * deskAdapter holds this same list.
     */
    private val desks = ArrayList<LightDeskInfo>()

    /**
     * This must not be read before initView assigns the loaded list, or the adapter would keep the
     * empty initial list.
     */
    private val timeAdapter by lazy { LightAlarmTimeAdapter(mContext, timeLists as ArrayList<LightAlarmVo>) }
    private val deskAdapter by lazy { LightAlarmDeskAdapter(mContext, desks) }

    override fun getTitleTxt(): String = "灯带测试"

    override fun getLayoutResId(): Int = R.layout.admin_activity_light_debug

    override fun initView() {
        // runBlocking holds the calling thread until the query returns.
        timeLists = runBlocking {
            LightAlarmController.getAllLightAlarmVosByIdAsc(mContext)
        }
        mViewBinding.lightTimeRecycler.adapter = timeAdapter
        timeAdapter.notifyDataSetChanged()

        val deskInfos = runBlocking {
            DeskConfigController.queryAllInfo(mContext)
        }
        // desks is never cleared, so a second initView call would append duplicate entries.
        for (i in deskInfos.indices) {
            desks.add(LightDeskInfo(deskInfos[i].deskNo, false))
        }
        mViewBinding.lightDeskRecycler.adapter = deskAdapter
        deskAdapter.notifyDataSetChanged()

        mViewBinding.btOpenAll.setOnClickListener { v: View? ->
            EventBus.getDefault().post(BoardDriveEvent(1000, "open", 8, 0, 0))
        }
        mViewBinding.btCloseAll.setOnClickListener { v: View? ->
            EventBus.getDefault().post(BoardDriveEvent(1000, "close", 9, 0, 0))
        }
    }

    private fun deskLightOpenOrClose(open: Boolean) {
        // With desks 3 and 5 selected, this builds "3,5,".
        val deskLightStr = StringBuffer()
        for (i in desks.indices) {
            if (desks[i].lighted) {
                deskLightStr.append(desks[i].deskNo.toString() + ",")
            }
        }
        if (TextUtils.isEmpty(deskLightStr.toString())) {
            TipUtil.toastShort("请选择需要" + (if (open) "开" else "关") + "灯的副柜")
            return
        }
        // "3,5," splits to ["3","5",""], three elements.
        val deskLightArray = deskLightStr.toString().split(",").toTypedArray()
        // The trailing comma adds one empty element, so equality means every desk is selected
        if (deskLightArray.size - 1 == desks.size) {
            GlobalScope.launch {
                SystemSetController.setSysInfo(mContext, getString(R.string.light_control), "all", (if (open) "开" else "关") + "灯副柜")
            }
            TipUtil.toastShort((if (open) "开" else "关") + "灯所有")
        } else {
            GlobalScope.launch {
                // Stores the raw string, trailing comma included, as the value.
                SystemSetController.setSysInfo(mContext, getString(R.string.light_control), deskLightStr.toString(), (if (open) "开" else "关") + "灯副柜:" + deskLightStr.toString())
            }
            TipUtil.toastShort((if (open) "开" else "关") + "灯副柜" + deskLightStr.toString())
        }
        // The same event is posted whether all desks or only some are selected; the chosen desks
        // reach only the settings record and the toast.
        EventBus.getDefault().post(BoardDriveEvent(1000, if (open) "open" else "close", if (open) 8 else 9, 0, 0))
    }
}
