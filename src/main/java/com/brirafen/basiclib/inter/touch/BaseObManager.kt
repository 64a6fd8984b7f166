package com.brirafen.basiclib.inter.touch

import android.view.MotionEvent

/**
 * Registry contract: notifyTouchObservers passes each MotionEvent to every observer currently
 * registered.
 */
interface BaseObManager {
    /**
     * 添加touch观察者
     * @param ob
     */
    fun addTouchObserver(ob: TouchObserver)

    /**
     * 移除touch观察者
     * @param ob
     */
    fun removeTouchObserver(ob: TouchObserver)

    /**
     * 提交touch更新
     * @param ev
     */
    fun notifyTouchObservers(ev: MotionEvent?)

    /**
     * 移除所有touch观察者
     */
    fun removeTouchAll()
}
