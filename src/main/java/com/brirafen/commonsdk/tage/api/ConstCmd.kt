/*
 * Hex command codes for TgCmdUtils.getCmd, plus the light's off/on values.
 */
package com.brirafen.commonsdk.tage.api

object ConstCmd {
    const val OPEN_BOX = "05"
    const val BOX_STATE = "03"
    const val LED = "07"
    const val CLOSE = 0
    const val OPEN = 1
}
