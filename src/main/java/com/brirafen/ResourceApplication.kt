/*
 * Application base that stores itself in a companion field when created, so any code can reach the
 * running application through instance.
 */
package com.brirafen

import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

abstract class ResourceApplication : MultiDexApplication(){

    companion object {
        private lateinit var mInstance: ResourceApplication
        /**
         * Reading this before onCreate has run throws, because mInstance is lateinit.
         */
        val instance: ResourceApplication
            get() = mInstance
    }

    override fun onCreate() {
        super.onCreate()
        mInstance = this
        MultiDex.install(this)
    }

}
