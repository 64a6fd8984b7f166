package com.brirafen.network.bean

class DepositApplyPaidEntity(
    val IsPaid: Boolean
) {


    /**
     * Not a constructor parameter, so it stays false until assigned after construction.
     */
    var isManual: Boolean = false

}
