/*
 * Confirmation outcome; unannotated, so the property names themselves are the serialized keys.
 */
package com.brirafen.network.bean

class DepositConfirmPickupInfo(val IsConfirmSuccess: Boolean, val ConfirmMsg: String)
