/*
 * Keeps touch observers in a Vector and forwards each motion event, possibly null, to every
 * registered observer in the order they were added. Duplicates are kept, so an observer added
 * twice is called twice per event.
 */
package com.brirafen.basiclib.inter.touch

import android.view.MotionEvent
import java.util.Vector

class TouchManager:BaseObManager {
    private val vector = Vector<TouchObserver>()

    override fun addTouchObserver(ob: TouchObserver) {
        vector.add(ob)
    }

    override fun removeTouchObserver(ob: TouchObserver) {
        // Removes only the first matching entry.
        vector.remove(ob)
    }

    override fun notifyTouchObservers(ev: MotionEvent?) {
        vector.elements().iterator().forEach {
            it.fgTouched(ev)
        }
    }

    override fun removeTouchAll() {
        vector.removeAllElements()
        vector.clear()
    }
}
