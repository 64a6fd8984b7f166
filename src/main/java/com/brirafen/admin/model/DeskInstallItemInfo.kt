/*
 * Backs one desk row with bindable box counts, selection, desk number and compile status.
 * Assigning compileStatus drives how the row looks: its setter rewrites compileStatusDesc and
 * compileStatusColor, and each of those setters notifies binding on its own. One status change
 * therefore fires three notifications. boardList holds per-address compile results and is not
 * observed.
 */
package com.brirafen.admin.model

import androidx.core.content.ContextCompat
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.brirafen.admin.BR
import com.brirafen.admin.R
import com.brirafen.admin.model.CompileStatus.*
import com.brirafen.basiclib.base.BaseApplication

class DeskInstallItemInfo : BaseObservable() {
    @get:Bindable
    var boxCount = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.boxCount)
        }

    @get:Bindable
    var boxMatchCount = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.boxMatchCount)
        }

    @get:Bindable
    var compileSelected: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.compileSelected)
        }

    @get:Bindable
    var deskNo: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.deskNo)
        }

    /**
     * The initializer skips the setter, so a new item shows the same label that COMPILE_READY
     * sets, but in text_color_63 rather than yellow until compileStatus is assigned.
     */
    @get:Bindable
    var compileStatus: CompileStatus = CompileStatus.COMPILE_READY
        set(value) {
            field = value
            notifyPropertyChanged(BR.compileStatus)
            // Covers all seven CompileStatus values. Both failure states share color_box_failed,
            // MATCH_SUCCESS and COMPILE_NEEDLESS share green, and both in-progress states share
            // blue, so the description text tells them apart.
            when (field) {
                COMPILE_READY -> {
                    compileStatusDesc = "待编译"
                    compileStatusColor = getColor(R.color.yellow)
                }
                COMPILING -> {
                    compileStatusDesc = "编译中"
                    compileStatusColor = getColor(R.color.blue)
                }
                MATCHING -> {
                    compileStatusDesc = "格口匹配中"
                    compileStatusColor = getColor(R.color.blue)
                }
                MATCH_FAIL -> {
                    compileStatusDesc = "匹配失败"
                    compileStatusColor = getColor(R.color.color_box_failed)
                }
                COMPILE_FAIL -> {
                    compileStatusDesc = "编码失败"
                    compileStatusColor = getColor(R.color.color_box_failed)
                }
                MATCH_SUCCESS -> {
                    compileStatusDesc = "编码匹配成功"
                    compileStatusColor = getColor(R.color.green)
                }
                COMPILE_NEEDLESS -> {
                    compileStatusDesc = "无需匹配"
                    compileStatusColor = getColor(R.color.green)
                }
            }
        }

    @get:Bindable
    var compileStatusDesc: String = "待编译"
        set(value) {
            field = value
            notifyPropertyChanged(BR.compileStatusDesc)
        }

    @get:Bindable
    var compileStatusColor: Int = getColor(R.color.text_color_63)
        set(value) {
            field = value
            notifyPropertyChanged(BR.compileStatusColor)
        }

    /**
     * Called from a field initializer and from the status setter, so BaseApplication.getInstance()
     * must already return the application when an item is constructed.
     */
    private fun getColor(colorRes: Int): Int {
        return ContextCompat.getColor(BaseApplication.getInstance(), colorRes)
    }

    /**
     * boardNum defaults to 1 and is not kept in step with the size of boardList anywhere in this
     * class.
     */
    var boardNum = 1
    var boardList: MutableList<DeskInstallCompileResult> = ArrayList()
}
