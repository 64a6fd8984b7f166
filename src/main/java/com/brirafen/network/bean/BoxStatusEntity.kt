package com.brirafen.network.bean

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
    val LockStatus: Int,
    val TakeOverStatus: Int,
    val BadStatus: Int,
    val DeviceId: Int,
    val CellId: Int,
    val CellSN: String,
    val CellType: Int,
    val SubsidiaryCode: String,
    val SubsidiaryBoxCode: String,
    val DeskAB: Int?,
    val CellPosition: Int?,
    val CellHeightRate: Int?,
    val CreateTime: String?
)
