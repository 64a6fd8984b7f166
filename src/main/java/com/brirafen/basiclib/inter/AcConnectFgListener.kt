package com.brirafen.basiclib.inter

import com.brirafen.basiclib.inter.touch.TouchObserver

/**
 * Callbacks for switching fragments and for registering touch observers.
 */
interface AcConnectFgListener {
    /**
     * @desc 切换fg
     * @return true 如果事件被fragment处理了  false 自己处理
     */
    fun exchangeFragment(cmdType: Int):Boolean


    /**
     * 添加触摸观察者
     */
    fun addObserver(ob: TouchObserver)

    /**
     *移除触摸观察者
     */
    fun removeObserver(ob: TouchObserver)
}
