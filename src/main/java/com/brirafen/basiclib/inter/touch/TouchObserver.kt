package com.brirafen.basiclib.inter.touch

import android.view.MotionEvent

/**
 * Called for every dispatched MotionEvent, several per gesture, so check the action before acting.
 */
interface TouchObserver {
    /**
     * touch事件分发回调
     * 因为onTouch走了多次所以更新的时候需要判断
     * @param ev 事件
     */
    fun fgTouched(ev:MotionEvent?)
}
