package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

/**
 * 柜格状态列表返回
 * @param DeviceId 设备ID
 * @param CellId 柜格ID
 * @param CellSN 柜格编号
 * @param CellType 柜格类型
 * @param SubsidiaryCode 子柜编号
 * @param SubsidiaryBoxCode 副柜编号
 * @param LockStatus 锁状态  0 开门
1 关门
2 未知
 * @param TakeOverStatus 使用状态  0 空闲
1 在用
2 锁定
 * @param CellHeightRate 柜格高度占比
 * @param CreateTime 创建时间
 */
data class BoxStatusEntity(
    @SerializedName("LockStatus") val lockStatus: Int,
    @SerializedName("TakeOverStatus") val takeOverStatus: Int,
    @SerializedName("BadStatus") val badStatus: Int,
    @SerializedName("DeviceId") val deviceId: Int,
    @SerializedName("CellId") val cellId: Int,
    @SerializedName("CellSN") val cellSN: String,
    @SerializedName("CellType") val cellType: Int,
    @SerializedName("SubsidiaryCode") val subsidiaryCode: String,
    @SerializedName("SubsidiaryBoxCode") val subsidiaryBoxCode: String,
    @SerializedName("DeskAB") val deskAB: Int?,
    @SerializedName("CellPosition") val cellPosition: Int?,
    @SerializedName("CellHeightRate") val cellHeightRate: Int?,
    @SerializedName("CreateTime") val createTime: String?
)
