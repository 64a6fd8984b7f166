package com.brirafen.dynetlib.bean.request

/**
 * @ClassName: StarMonitorRequest
 */
class StarMonitorRequest(appName: String?, appId: String?, ClientId: String?){
    var Builders: List<MonitorEvent>? = null

    /**
     * The constructor takes appName before appId, the reverse of these properties.
     */
    var AppId: String? = appId
    var AppName: String? = appName
    var ClientId: String? = ClientId
}
