package com.brirafen.dynetlib.iot.inter

import com.brirafen.dynetlib.bean.request.DeviceInfo
import com.brirafen.dynetlib.bean.request.IotGetConfig
import com.brirafen.dynetlib.bean.request.IotHeart
import com.brirafen.dynetlib.bean.request.IotSetConfig
import com.brirafen.dynetlib.bean.request.IotSetData
import com.brirafen.dynetlib.bean.request.IotStatus
import com.brirafen.dynetlib.bean.result.IotBaseResult
import com.brirafen.dynetlib.bean.result.IotGetConfigResult
import com.brirafen.dynetlib.bean.result.IotGetDataResult
import com.brirafen.dynetlib.bean.result.IotHeartResult
import com.brirafen.dynetlib.bean.result.IotInitResult

/**
 * Describle：Iot设备支持的方法
 */
interface IBaseDevice {
    //初始化
    fun init(
        mBaseUrl: String,
        params: DeviceInfo,
        isDebug: Boolean,
        mIotListener: ILinkIotRequestListener<IotInitResult>?
    )

    //设置设备配置参数
    fun iotSetConfig(params: IotSetConfig, mListener: ILinkIotRequestListener<IotBaseResult>?)

    //读取设备配置信息
    fun iotGetConfig(params: IotGetConfig, mListener: ILinkIotRequestListener<IotGetConfigResult>?)

    //设置设备信息
    fun iotSetData(params: IotSetData, mListener: ILinkIotRequestListener<IotBaseResult>?)

    //查询设备信息
    fun iotGetData(mListener: ILinkIotRequestListener<IotGetDataResult>?)

    //设备心跳上报（保活）
    fun iotHeart(params: IotHeart, mListener: ILinkIotRequestListener<IotHeartResult>?)

    //设备状态上报
    fun iotStatus(params: IotStatus, mListener: ILinkIotRequestListener<IotBaseResult>?)
}
