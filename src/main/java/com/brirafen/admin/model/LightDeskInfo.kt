package com.brirafen.admin.model

/**
 * Being a data class, equality compares both DeskNo and lighted.
 */
data class LightDeskInfo(var DeskNo:Int,var lighted:Boolean)
