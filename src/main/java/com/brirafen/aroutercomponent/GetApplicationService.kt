/*
 * Declares an ARouter provider that supplies a Context to callers that obtain it through ARouter.
 */
package com.brirafen.aroutercomponent

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

interface GetApplicationService : IProvider{
    fun getContext(): Context
}
