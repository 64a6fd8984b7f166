/*
 * Supplies the data-binding layout to the clock activity's content setup and passes touch-down
 * events to registered observers. The parent's setup calls getLayoutView, which inflates the
 * subclass layout into mViewBinding and binds it to this activity's lifecycle, so mViewBinding is
 * usable only after that setup has run. Observers live in one TouchManager that the listener
 * methods add to and remove from, and it is cleared on destroy.
 */
package com.brirafen.basiclib.base.activity

import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.brirafen.basiclib.inter.AcConnectFgListener
import com.brirafen.basiclib.inter.touch.TouchManager
import com.brirafen.basiclib.inter.touch.TouchObserver
import com.brirafen.basiclib.util.SystemUtils

abstract class BaseDataBindActivity<VB : ViewDataBinding> : RootTimeClockActivity(),
    AcConnectFgListener {

    private val myTouchQueue: TouchManager = TouchManager()

    lateinit var mViewBinding: VB

    override fun getLayoutView(): View? {
        // A zero or negative resource id leaves mViewBinding uninitialized and adds no content
        // view.
        if (getLayoutResId() > 0) {
            mViewBinding = DataBindingUtil.inflate<VB>(
                layoutInflater, getLayoutResId(),
                null, false
            )
            mViewBinding.lifecycleOwner = this
            return mViewBinding.root
        }
        return null
    }

    abstract fun getLayoutResId(): Int

    override fun onDestroy() {
        super.onDestroy()
        myTouchQueue.removeTouchAll()
        // The check is needed because mViewBinding stays unset when getLayoutResId is not
        // positive.
        if (this::mViewBinding.isInitialized) {
            mViewBinding.unbind()
        }
    }

    override fun addObserver(ob: TouchObserver) {
        myTouchQueue.addTouchObserver(ob)
    }

    override fun removeObserver(ob: TouchObserver) {
        myTouchQueue.removeTouchObserver(ob)
    }

    override fun exchangeFragment(cmdType: Int): Boolean {
        return false
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Observers and keyboard hiding run only on ACTION_DOWN, before the parent resets the
        // countdown and the event reaches the views.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (myTouchQueue != null) {
                myTouchQueue.notifyTouchObservers(ev)
            }
            val v = currentFocus
            if (SystemUtils.isHideInput(v, ev)) {
                SystemUtils.hideSoftInputFromWindow(this, v)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
