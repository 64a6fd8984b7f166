package com.brirafen.basiclib.service.device

import com.brirafen.basiclib.base.BaseApplication

/** Test-only Application: BaseApplication with nothing to initialise. */
class DeviceTestApplication : BaseApplication() {
    override fun init() {}
}
