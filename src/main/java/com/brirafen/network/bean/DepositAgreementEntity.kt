package com.brirafen.network.bean

 /**
  * Plain class, so equality is by reference and there is no copy().
  */
 class DepositAgreementEntity(
    val Title: String,
    val Content: String
)
