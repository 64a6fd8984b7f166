/*
 * Builds mock Province→City→Area→towns data and offers unchecked list casts. mockAddressData
 * reuses one list per level, so every province shares the same cities, every city the same areas,
 * and three areas the same towns. A change to one shared list shows up everywhere it is used.
 */
package com.brirafen.view.widget.picker.utils

import com.brirafen.view.widget.picker.entity.Area
import com.brirafen.view.widget.picker.entity.City
import com.brirafen.view.widget.picker.entity.Province
import com.brirafen.view.widget.picker.entity.Town
import com.brirafen.view.widget.picker.interfacekt.PickerData
import com.brirafen.view.widget.picker.interfacekt.SectionPickerData

object PickerDataUtil {
    fun mockAddressData(): ArrayList<Province> {
        val towns1 = arrayListOf(
                Town("镇子1"),
                Town("镇子发而发而无法2")
        )
        // Areas 0001 and 0002 get null towns, so their child() returns null.
        val areas1 = arrayListOf(
                Area("区域1", "0001", null),
                Area("区域2", "0002", null),
                Area("区域3", "0003", towns1),
                Area("区域发阿发文4", "0004", towns1),
                Area("区域5", "0005", towns1)
        )
        val citys1 = arrayListOf(
                City("城市1", "001", areas1),
                City("城市2", "002", areas1),
                City("城市3", "003", areas1),
                City("城市仙侠小说4", "004", areas1),
                City("城市5", "005", areas1)
        )
        val data1 = arrayListOf(
                Province("四川", "01", citys1),
                Province("安徽", "02", citys1),
                Province("广东", "03", citys1),
                Province("广西", "04", citys1),
                Province("河南", "05", citys1),
                Province("湖北", "06", citys1),
                Province("福建", "07", citys1),
                Province("山东", "08", citys1),
                Province("江苏", "09", citys1),
                Province("重庆", "010", citys1),
                Province("黑龙江", "011", citys1),
                Province("浙江", "012", citys1),
                Province("甘肃", "013", citys1),
                Province("青海", "014", citys1)
        )

        // Every Province reports the same section, and sortBy is stable, so this keeps the listed
        // order.
        data1.sortBy {
            it.section
        }
        return data1

    }

    /**
     * Only the ArrayList type is checked at runtime, not the element types, so a mismatched
     * element fails later when it is read.
     */
    fun conversionData(data: List<*>): ArrayList<PickerData> {
        return data as ArrayList<PickerData>
    }

    /**
     * The parameter is already an ArrayList, so this cast cannot fail; a non-SectionPickerData
     * element fails only when read.
     */
    fun conversionSectionData(data: ArrayList<PickerData>): ArrayList<SectionPickerData> {
        return data as ArrayList<SectionPickerData>
    }
}
