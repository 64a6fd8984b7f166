/*
 * Callback pair delivering either a typed result or an error code with message.
 */
package com.brirafen.dynetlib.monitor.inter

interface ILinkIotRequestListener<T> {

    fun onSuccess(data:T)

    fun onError(code:Int,msg:String)

}
