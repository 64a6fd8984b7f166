/*
 * Holds the data-binding state of the deposit home screen: one count and one price text for each
 * box size, from small to super size.
 */
package com.brirafen.deposit.viewmodel

import android.text.SpannableStringBuilder
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField

class DepositHomeModel : BaseObservable() {
    /**
     * Counts are stored as strings and start at "0", so bound views show a value before the first
     * update.
     */
    val smallBoxCount: ObservableField<String> = ObservableField("0")
    val middleBoxCount: ObservableField<String> = ObservableField("0")
    val largeBoxCount: ObservableField<String> = ObservableField("0")
    val superSizeBoxCount: ObservableField<String> = ObservableField("0")

    /**
     * Prices are spannable so parts of the text can be styled. Each starts as a zero-charge label.
     */
    val smallBoxPrice : ObservableField<SpannableStringBuilder> = ObservableField(SpannableStringBuilder("收费0元"))
    val middleBoxPrice : ObservableField<SpannableStringBuilder> = ObservableField(SpannableStringBuilder("收费0元"))
    val largeBoxPrice : ObservableField<SpannableStringBuilder> = ObservableField(SpannableStringBuilder("收费0元"))
    val superSizeBoxPrice : ObservableField<SpannableStringBuilder> = ObservableField(SpannableStringBuilder("收费0元"))
}
