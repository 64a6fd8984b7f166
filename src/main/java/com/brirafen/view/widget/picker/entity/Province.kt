/*
 * Top picker node: content() returns name and child() returns its cities, while section comes from
 * getPinyin(), the same constant for every province.
 */
package com.brirafen.view.widget.picker.entity

import com.brirafen.view.widget.picker.interfacekt.SectionPickerData

data class Province(var name: String, var provinceId: String, var citys: List<City>?) : SectionPickerData {

    override fun content(): String {
        return name
    }

    override fun child(): List<*>? {
        return citys
    }

    override fun getPinyin(): String? {
        return "ShengFen"
    }

    override val section: String
        get() = getPinyin() ?: ""
}
