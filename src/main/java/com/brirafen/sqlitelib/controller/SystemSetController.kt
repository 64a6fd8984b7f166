/*
 * Stores and reads key-value system settings in a local database through the system-set DAO.
 * setSysInfo looks up a row by key and either builds a new row or changes the value on the
 * existing one, then saves it with insertSystemSet. getSysInfo reads a value back and returns an
 * empty string when nothing is found. resetSystemInfo copies each field of a SystemEntity to a key
 * taken from string resources, one setSysInfo call after another.
 */
package com.brirafen.sqlitelib.controller

import android.content.Context
import android.text.TextUtils
import com.brirafen.network.bean.SystemEntity
import com.brirafen.sqlitelib.MiniDatabase
import com.brirafen.sqlitelib.R
import com.brirafen.sqlitelib.bean.SystemSetVo

object SystemSetController {

    suspend fun setSysInfo(context: Context, key: String, value: String?, remark: String? = "") {
        // An empty key returns before the database is opened, so no row with a blank key is ever
        // written.
        if (key.isEmpty()) return
        val systemSetDao = MiniDatabase.getInstance(context).systemSetDao()
        val vo = systemSetDao.querySystemSetByKey(key)
        if (vo == null) {
            // A null value or remark is stored as an empty string.
            val newVo = SystemSetVo(0L, key, value ?: "", remark ?: "", 0, 0)
            systemSetDao.insertSystemSet(newVo)
        } else {
            // Only the value is changed on an existing row, so the remark passed in is ignored and
            // the first remark stored for a key stays.
            vo.keyValue = value ?: ""
            systemSetDao.insertSystemSet(vo)
        }
    }

    suspend fun getSysInfo(context: Context, paraName: String?): String {
        // A null or empty name, a missing key and a stored empty value all give the same
        // empty-string result.
        if (paraName.isNullOrEmpty()) return ""
        val systemSetDao = MiniDatabase.getInstance(context).systemSetDao()
        val vo = systemSetDao.querySystemSetByKey(paraName)
        return vo?.keyValue ?: ""
    }

    /**
     * 恢复系统设置
     * @param vo SystemEntity
     */
    suspend fun resetSystemInfo(context: Context, vo: SystemEntity) {
        // The calls run in order, so if one fails partway, the keys written before it stay saved.
        var key: String
        key = context.getString(R.string.company_full_name)
        setSysInfo(context, key, vo.companyFullName, "公司全称")
        key = context.getString(R.string.company_short_name)
        setSysInfo(context, key, vo.companyShortName, "公司简称")
        key = context.getString(R.string.service_phone)
        setSysInfo(context, key, vo.servicePhone, "客服热线")
        key = context.getString(R.string.local_phone)
        setSysInfo(context, key, vo.stationPhone, "本地热线")
        key = context.getString(R.string.station_num)
        setSysInfo(context, key, vo.stationNum, "站点编号")
        key = context.getString(R.string.station_name)
        setSysInfo(context, key, vo.stationName, "站点名称")
        key = context.getString(R.string.device_name)
        setSysInfo(context, key, vo.deviceName, "设备名称")
        key = context.getString(R.string.over_back_time)
        // Non-string fields are stored as their toString text.
        setSysInfo(context, key, vo.backOverTime.toString(), "超期回收时间")
        key = context.getString(R.string.over_back_unit)
        setSysInfo(context, key, vo.backOverTimeUnit.toString(), "超期回收单位")
        key = context.getString(R.string.over_pay_time)
        setSysInfo(context, key, vo.freeSeconds.toString(), "超期收费时间")
        key = context.getString(R.string.over_pay_fee)
        setSysInfo(context, key, vo.overTimeFee.toString(), "超期收费金额")
        key = context.getString(R.string.sms_rate)
        setSysInfo(context, key, vo.smsRate.toString(), "短信费率")
        key = context.getString(R.string.open_forbid_use_smartbox)
        setSysInfo(context, key, vo.isOpenForbidUseSmartBox.toString(), "是否开启用户禁止投柜功能")
        key = context.getString(R.string.voice_open_time)
        // A null or empty start time is stored as "00:00".
        setSysInfo(context, key, if (TextUtils.isEmpty(vo.hornStartTime)) "00:00" else vo.hornStartTime ?: "00:00", "声音开启时间")
        key = context.getString(R.string.voice_close_time)
        setSysInfo(context, key, if (TextUtils.isEmpty(vo.hornEndTime)) "00:00" else vo.hornEndTime ?: "00:00", "声音关闭时间")
        key = context.getString(R.string.horn_end_time_is_next_day)
        // This flag is checked against hornStartTime, not hornEndTime, so with no start time it is
        // stored as "false" whatever hornEndTimeIsNextDay holds.
        setSysInfo(context, key, if (TextUtils.isEmpty(vo.hornStartTime)) "false" else "${vo.hornEndTimeIsNextDay}", "声音结束时间是否次日")
        key = context.getString(R.string.voice_value)
        // A null or empty volume is stored as "100".
        setSysInfo(context, key, if (TextUtils.isEmpty(vo.volume)) "100" else vo.volume ?: "100", "声音音量")
        key = context.getString(R.string.device_install_status)
        setSysInfo(context, key, vo.deviceInstallStatus.toString(), "柜机安装状态")
        key = context.getString(R.string.device_enable_status)
        setSysInfo(context, key, vo.enableStatus.toString(), "柜机启用状态")
        key = context.getString(R.string.is_open_express_delivery)
        setSysInfo(context, key, vo.isOpenExpressDelivery.toString(), "是否开启寄快递功能")
        key = context.getString(R.string.is_open_items_staging)
        setSysInfo(context, key, vo.isOpenItemsStaging.toString(), "是否开启物品暂存功能")
        key = context.getString(R.string.pickCheckBox)
        setSysInfo(context, key, vo.isOpenCellNotClosedTip.toString(), "取件检测开关")
        key = context.getString(R.string.device_staticcode_voice)
        setSysInfo(context, key, vo.isOpenRemotePickupVoiceAlert.toString(), "是否开启静态码取件语音")
    }
}
