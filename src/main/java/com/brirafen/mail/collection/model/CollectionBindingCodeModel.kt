package com.brirafen.mail.collection.model

import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField

/**
 * Data of the collection barcode page. barCode is bound both ways to the input field, so a code
 * typed on the keyboard or written into the field by the scanner is read from here.
 */
class CollectionBindingCodeModel : BaseObservable() {

    /** The parcel's collection barcode. */
    val barCode: ObservableField<String> = ObservableField<String>("")
}
