/*
 * Holds the protocol's fixed hex strings: header and tail pairs for the 555A framing and the F05C
 * 副柜 framing, plus command codes. QsBoardIo turns these strings into bytes with hexToByteArr.
 */
package com.brirafen.commonsdk.quanshi.api

object QsConstCmd {

    /**
     * 发送命令固定头
     */
    const val FRAME_HEAD = "555A"

    /**
     * 副柜命令固定头
     */
    const val OLD_FRAME_HEAD = "F05C"

    /**
     * 发送命令固定尾
     */
    const val FRAME_EDN = "5A55"

    /**
     * 副柜命令固定尾
     */
    const val OLD_FRAME_EDN = "C5F0"

    /**
     * 打开单个格子指令
     */
    const val OPEN_SINGLE_BOX_CMD = "0A"


    /**
     * 打开单个格子指令(旧版本)
     */
    const val OLD_OPEN_SINGLE_BOX_CMD = "0B"

    /**
     * 开锁指令
     */
    const val OPEN_ALL_BOX_CMD = "12"

    /**
     *  格口状态检测指令
     */
    const val BOX_STATUS_CMD = "0E"

    /**
     * 检测一副的状态
     */
    const val DESK_BOX_STATUS_CMD = "23"

}
