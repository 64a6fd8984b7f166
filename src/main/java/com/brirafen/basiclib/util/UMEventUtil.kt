/*
 * Forwards analytics events to MobclickAgent, passing BaseApplication.getInstance() as the context
 * each time. The overloads differ only in payload: none, a label, string attributes, object
 * attributes, or string attributes with a numeric value.
 */
package com.brirafen.basiclib.util

import com.brirafen.basiclib.base.BaseApplication
import com.umeng.analytics.MobclickAgent

object UMEventUtil {

    fun onEvent(eventId: String) {
        MobclickAgent.onEvent(BaseApplication.getInstance(), eventId)
    }

    fun onEvent(eventId: String, label: String) {
        MobclickAgent.onEvent(BaseApplication.getInstance(), eventId, label)
    }

    fun onEvent(eventId: String, map: Map<String, String>) {
        MobclickAgent.onEvent(BaseApplication.getInstance(), eventId, map)
    }

    fun onEventObject(eventId: String, map: Map<String, Any>) {
        MobclickAgent.onEventObject(
            BaseApplication.getInstance(),
            eventId, map
        )
    }

    fun onEventValue(eventId: String, map: Map<String, String>, value: Int) {
        MobclickAgent.onEventValue(
            BaseApplication.getInstance(),
            eventId, map, value
        )
    }
}
