/*
 * Carries a SystemEntity payload in a mutable data property for refresh notifications.
 */
package com.brirafen.basiclib.service.event

import com.brirafen.network.bean.SystemEntity

class SystemRefreshEvent(data: SystemEntity) {
    var data:SystemEntity = data
}
