package com.brirafen.mail

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.dynetlib.http.DyRequestApi

/**
 * Test-only Application: the routing and network setup of MiniBoxApplication (HttpApiHelper finds
 * the application through ARouter), without its crash and usage reporting.
 */
class MailTestApplication : BaseApplication() {
    override fun init() {
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        for (table in listOf("ARouter\$\$Root\$\$arouterapi", "ARouter\$\$Providers\$\$arouterapi",
                "ARouter\$\$Root\$\$basiclib", "ARouter\$\$Providers\$\$basiclib")) {
            register.invoke(null, "com.alibaba.android.arouter.routes.$table")
        }
        ARouter.init(this)
        DyRequestApi.INSTANCE.init(this, null)
    }
}
