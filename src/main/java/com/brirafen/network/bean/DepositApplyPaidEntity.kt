/*
 * Holds the IsPaid JSON flag with a mutable isManual marker.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

class DepositApplyPaidEntity(
    @SerializedName("IsPaid") val isPaid: Boolean
) {


    /**
     * Starts false and sits outside the constructor.
     */
    var isManual: Boolean = false

}
