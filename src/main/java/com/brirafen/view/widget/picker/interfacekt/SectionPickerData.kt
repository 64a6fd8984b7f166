package com.brirafen.view.widget.picker.interfacekt

/**
 * Adds a section key; mockAddressData sorts provinces by getSection().
 */
interface SectionPickerData : PickerData {
    fun getPinyin(): String?

    fun getSection(): String?
}
