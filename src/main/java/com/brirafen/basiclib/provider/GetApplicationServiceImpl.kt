/*
 * Holds the Context passed to init and returns it from getContext; calling getContext before init
 * throws UninitializedPropertyAccessException.
 */
package com.brirafen.basiclib.provider

import android.content.Context
import com.brirafen.aroutercomponent.GetApplicationService

class GetApplicationServiceImpl: GetApplicationService {
     private lateinit var context: Context
    override fun init(context: Context) {
        this.context=context
    }

    override fun getContext(): Context {
        return context
    }
}
