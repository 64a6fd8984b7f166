/*
 * Holds an agreement's title and content text read from JSON.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

 class DepositAgreementEntity(
    @SerializedName("Title") val title: String,
    @SerializedName("Content") val content: String
)
