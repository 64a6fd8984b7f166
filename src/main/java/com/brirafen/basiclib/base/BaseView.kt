package com.brirafen.basiclib.base

/**
 * Progress and tip dialog calls that each implementing screen must provide.
 */
interface BaseView {
    /**
     * 显示加载框
     */
    fun showProgress(message: String)

    /**
     * 取消显示加载框
     */
    fun dismissProgress()

    /**
     * 显示提示弹窗
     * @param iconType Int 图标类型
     * @param msg String 提示信息
     */
    fun showTipsDialog(iconType: Int, msg: String)

    /**
     * 取消显示提示弹窗
     */
    fun dismissTipsDialog()
}
