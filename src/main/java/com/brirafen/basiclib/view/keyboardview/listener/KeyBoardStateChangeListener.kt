package com.brirafen.basiclib.view.keyboardview.listener

/**
 * This is not a fun interface, so Kotlin callers must use an object expression, not a lambda.
 */
interface KeyBoardStateChangeListener {
    
    /**
     * 键盘显示和隐藏状态改变回调
     *
     * @param show 键盘显示状态
     */
    fun onKeyBoardStateChange(show: Boolean)
}
