/*
 * Reads the station name from system settings, using the station_name string resource as the key.
 * Both entry points create a new task and return the same lookup, one typed as nullable.
 */
package com.brirafen.basiclib.service.data

import com.brirafen.basiclib.R
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.sqlitelib.controller.SystemSetController

private class TelnetStationNameTask {

    suspend operator fun invoke(): String {
        return SystemSetController.getSysInfo(BaseApplication.getInstance(), BaseApplication.getInstance().getString(
            R.string.station_name))
    }
}

internal suspend fun telnetManageStationName(): String = TelnetStationNameTask()()

internal suspend fun sxRouterStationName(): String? = TelnetStationNameTask()()
