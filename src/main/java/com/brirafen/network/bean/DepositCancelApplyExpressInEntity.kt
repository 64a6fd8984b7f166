/*
 * Cancel outcome; with no @SerializedName, the property names themselves are the serialized keys.
 */
package com.brirafen.network.bean

class DepositCancelApplyExpressInEntity(val IsCancelSuccess: Boolean,val CancelMsg: String)
