package com.brirafen.admin.model

/**
 * Being a data class, equality compares both deskNo and lighted.
 */
data class LightDeskInfo(var deskNo:Int,var lighted:Boolean)
