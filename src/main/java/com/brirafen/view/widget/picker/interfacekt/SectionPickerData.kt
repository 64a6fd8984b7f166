package com.brirafen.view.widget.picker.interfacekt

/**
 * Adds a section key; mockAddressData sorts provinces by section.
 */
interface SectionPickerData : PickerData {
    fun getPinyin(): String?

    val section: String?
}
