package com.brirafen.sqlitelib

import com.brirafen.sqlitelib.bean.BoxVo
import com.brirafen.sqlitelib.bean.DeskConfigVo
import com.brirafen.sqlitelib.bean.LightAlarmVo
import com.brirafen.sqlitelib.bean.LogVo
import com.brirafen.sqlitelib.bean.OrderPhotoVo
import com.brirafen.sqlitelib.bean.OrderShadowVo
import com.brirafen.sqlitelib.bean.SystemSetVo
import com.brirafen.sqlitelib.bean.ZiYuanVo

/**
 * The entity names MiniDatabase's @Database annotation lists. Each stands for the Vo class that
 * MiniDatabase_Impl maps to its table.
 */
typealias BoxBean = BoxVo
typealias DeskConfigBean = DeskConfigVo
typealias LogBean = LogVo
typealias OrderShadowBean = OrderShadowVo
typealias OrderPhotoBean = OrderPhotoVo
typealias LightAlarmBean = LightAlarmVo
typealias SystemSetBean = SystemSetVo
typealias ZiYuanBean = ZiYuanVo
