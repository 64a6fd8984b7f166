package com.brirafen.dynetlib.bean.result

/**
 * Reply of the data platform to a monitor upload: the monitor configuration, when sent.
 */
class StarMonitorResult {
    var data: Result? = null
}
