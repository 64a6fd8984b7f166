/*
 * Plays a fragment-based screen and closes it when certain bus events arrive. onCreate loads the
 * layout, sends the nav host to the ad fragment with playLocation 1, and registers on EventBus.
 * All three handlers act only between onResume and onPause. Some FunctionEvent and SocketEvent
 * codes cache the event, return RESULT_OK with a "type" extra and finish. onDestroy unregisters
 * and then re-posts the cached event on the main thread after 50 ms, so whatever subscribes next
 * gets it.
 */
package com.brirafen.minibox

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.event.ControlEvent
import com.brirafen.basiclib.event.FunctionEvent
import com.brirafen.basiclib.service.event.SocketEvent
import com.brirafen.basiclib.util.PageManager
import com.brirafen.basiclib.util.ScreenModelUtils
import com.brirafen.basiclib.util.root.RebootIPC
import com.brirafen.sqlitelib.controller.LogController

import java.io.Serializable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ScreenAdvActivity : AppCompatActivity() {
    /**
     * Built lazily, so it is only created the first time a ControlEvent with code 5000's sibling
     * 6000 arrives.
     */
    private val mViewModel: MainMenuModelImp by lazy { MainMenuModelImp() }
    /**
     * Gates every handler: events that arrive before the first resume or while paused are dropped,
     * not cached.
     */
    private var mIsResume = false

    /**
     * Set just before finish() and read only in onDestroy; if both are set, the FunctionEvent
     * wins.
     */
    var cacheFunctionEvent: FunctionEvent? = null
    var cacheSocketEvent: SocketEvent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_screen_adv)
        findNavController(R.id.nav_host_fragment_content_main)
            .navigate(R.id.nav_fragment_adv_fragment, Bundle().apply {
                this.putInt("playLocation", 1)
            })
        EventBus.getDefault().register(this)
       val tv= findViewById<TextView>(R.id.tv_operation_guidance)
       // The tip's visibility is decided once at creation and is not refreshed on resume.
       if (BaseApplication.getInstance().isAdvTipStatusTrue()){
           tv.visibility = View.VISIBLE
       }else{
           tv.visibility = View.GONE
       }
    }

    override fun onResume() {
        super.onResume()
        mIsResume = true
        // Each resume records "screenAdv" as the current page; onPause does not clear it.
        PageManager.getInstance().setCurrentPage("screenAdv")
    }

    override fun onPause() {
        super.onPause()
        mIsResume = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering before the delayed post keeps this instance from receiving its own
        // re-posted event.
        EventBus.getDefault().unregister(this)
        // Re-post the event that closed this screen so the next page can handle it
        var event: Serializable? = cacheFunctionEvent
        // If neither handler cached anything, event stays null and nothing is posted.
        if (event == null) {
            event = cacheSocketEvent
        }
        event?.apply {
            // GlobalScope is not tied to the activity, so the post still runs after this activity
            // is destroyed.
            GlobalScope.launch(Dispatchers.Main) {
                delay(50)
                // this@apply is the cached event, not the coroutine scope.
                EventBus.getDefault().post(this@apply)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FunctionEvent) {
        if (!mIsResume) {
            return
        }
        // 1007 reboots without closing the screen. 1006 and 1000 close it with type 1. Other codes
        // are ignored.
        when (event.code) {
            1007 -> {
                RebootIPC.rebootIpc()
            }
            1006, 1000 -> {
                cacheFunctionEvent = event
                setResult(RESULT_OK, Intent().apply {
                    this.putExtra("type", 1)
                })
                finish()
            }
            else -> {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SocketEvent?) {
        if (!mIsResume) {
            return
        }
        // A null event fails every comparison and is ignored. Code 1000 also appears for
        // FunctionEvent, so the type extra (1 or 2) tells the caller which source closed the
        // screen.
        if (event?.code == 1008
            || event?.code == 1013
            || event?.code == 1000
            || event?.code == 1014
        ) {
            cacheSocketEvent = event
            setResult(Activity.RESULT_OK,Intent().apply {
                this.putExtra("type",2)
            })
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ControlEvent) {
        if (!mIsResume) {
            return
        }
        when (event.code) {
            5000 -> {
                try {
                    // The broadcast and the log entry happen only when ndj15And21 returns true. An
                    // exception from any of these steps is printed and swallowed, so the
                    // main-thread handler does not crash.
                    if (ScreenModelUtils.getInstance().ndj15And21()) {
                        sendBroadcast(Intent("android.intent.action.NDJ_UPLOAD_LOG"))
                        LogController.createAlarmLog(
                            this@ScreenAdvActivity,
                            "告警日志",
                            "诺达佳日志拉取",
                            "通知诺达佳拉取日志"
                        )
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            6000 -> {
                // Other ControlEvent codes fall through without action.
                mViewModel.connectAidl()
            }
        }
    }
}
