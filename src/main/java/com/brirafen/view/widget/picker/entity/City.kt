/*
 * Picker node held in Province.citys: content() returns name and child() returns its Area list,
 * possibly null.
 */
package com.brirafen.view.widget.picker.entity

import com.brirafen.view.widget.picker.interfacekt.PickerData

data class City(var name: String, var cityId: String, var area: List<Area>?) : PickerData {
    override fun content(): String {
        return name
    }

    override fun child(): List<*>? {
        return area
    }

}
