/*
 * Sends a device's IoT requests to a server through one shared link object. init builds the
 * IotApiService for the base URL, with body logging in debug mode. It then posts the device info
 * and, on success, stores the returned token in the shared DyRequestApi instance. Every other
 * method turns its argument, or an empty VoidResponse, into JSON with Gson and wraps it as a
 * request body. It then submits that body through commitIotHttpRequest and passes the success or
 * error to the optional listener. iotApi is set only by init, so init must run first; before it,
 * null reaches commitIotHttpRequest instead of a service call.
 */
package com.brirafen.dynetlib.iot

import com.brirafen.dynetlib.bean.base.VoidResponse
import com.brirafen.dynetlib.bean.request.DeviceInfo
import com.brirafen.dynetlib.bean.request.IotGetConfig
import com.brirafen.dynetlib.bean.request.IotHeart
import com.brirafen.dynetlib.bean.request.IotSetConfig
import com.brirafen.dynetlib.bean.request.IotSetData
import com.brirafen.dynetlib.bean.request.IotStatus
import com.brirafen.dynetlib.bean.result.IotBaseResult
import com.brirafen.dynetlib.bean.result.IotGetConfigResult
import com.brirafen.dynetlib.bean.result.IotGetDataResult
import com.brirafen.dynetlib.bean.result.IotHeartResult
import com.brirafen.dynetlib.bean.result.IotInitResult
import com.brirafen.dynetlib.http.DyRequestApi
import com.brirafen.dynetlib.http.subscriber.BaseHttpSubscriber
import com.brirafen.dynetlib.iot.api.IotApiService
import com.brirafen.dynetlib.iot.inter.IBaseDevice
import com.brirafen.dynetlib.iot.inter.ILinkIotRequestListener
import com.brirafen.dynetlib.params.CreateRequest
import com.google.gson.Gson
import okhttp3.logging.HttpLoggingInterceptor

class DyIotLink : IBaseDevice {

    companion object {
        /**
         * The JvmName makes Java callers see the getter as instance(), and getInstance() below
         * offers the usual static name. The SYNCHRONIZED lazy builds the object once, on first
         * access, so racing first callers all get the same DyIotLink.
         */
        @get:JvmName("instance")
        val instance: DyIotLink by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { DyIotLink() }
        @JvmStatic fun getInstance(): DyIotLink = instance
    }

    /**
     * Stays null until init runs. Each later init replaces it, so every request uses the base URL
     * and logging setting of the most recent init.
     */
    private var iotApi: IotApiService? = null

    override fun init(mBaseUrl: String, params: DeviceInfo, isDebug: Boolean, mIotListener: ILinkIotRequestListener<IotInitResult>?) {
        // Level.BODY logs the headers and bodies of every request and response made through this
        // service.
        if (isDebug) {
            iotApi = DyRequestApi.INSTANCE.create(IotApiService::class.java, mBaseUrl, HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
        } else {
            iotApi = DyRequestApi.INSTANCE.create(IotApiService::class.java, mBaseUrl)
        }
        // Gson writes the DeviceInfo fields out as a JSON string, which becomes the body of the
        // init request.
        val json = Gson().toJson(params)
        // The safe call subscribes only when commitIotHttpRequest returns non-null. If it returns
        // null, neither callback runs and the listener is never told.
        DyRequestApi.commitIotHttpRequest(iotApi?.linkIotInit(CreateRequest.createRequestBody(json)))?.subscribe(object : BaseHttpSubscriber<IotInitResult>() {
            // The token is written before the listener is called. A null token is stored as an
            // empty string, so a successful init never leaves the field null.
            override fun onSuccess(t: IotInitResult) {
                // Keep the returned token for the following IoT requests
                DyRequestApi.INSTANCE.mJWTToken = t.token ?: ""
                mIotListener?.onSuccess(t)
            }

            // A failed init leaves the stored token as it was and only reports the code and
            // message.
            override fun onError(code: Int, errorMsg: String) {
                mIotListener?.onError(code, errorMsg)
            }
        })
    }

    /**
     * The heartbeat uses the same serialize, submit and forward pattern as the other calls. Its
     * result type is IotHeartResult.
     */
    override fun iotHeart(params: IotHeart, mListener: ILinkIotRequestListener<IotHeartResult>?) {
        val json = Gson().toJson(params)
        DyRequestApi.commitIotHttpRequest(iotApi?.linkIotHeart(CreateRequest.createRequestBody(json)))?.subscribe(object : BaseHttpSubscriber<IotHeartResult>() {
            override fun onSuccess(t: IotHeartResult) {
                // A null listener simply drops the result, and the request is still sent.
                mListener?.onSuccess(t)
            }

            override fun onError(code: Int, errorMsg: String) {
                mListener?.onError(code, errorMsg)
            }
        })
    }

    override fun iotStatus(params: IotStatus, mListener: ILinkIotRequestListener<IotBaseResult>?) {
        val json = Gson().toJson(params)
        DyRequestApi.commitIotHttpRequest(iotApi?.linkIotStatus(CreateRequest.createRequestBody(json)))?.subscribe(object : BaseHttpSubscriber<IotBaseResult>() {
            override fun onSuccess(t: IotBaseResult) {
                mListener?.onSuccess(t)
            }

            override fun onError(code: Int, errorMsg: String) {
                mListener?.onError(code, errorMsg)
            }
        })
    }

    /**
     * Sends the device data as JSON. Only the listener learns of the outcome, because nothing here
     * is stored.
     */
    override fun iotSetData(params: IotSetData, mListener: ILinkIotRequestListener<IotBaseResult>?) {
        val json = Gson().toJson(params)
        DyRequestApi.commitIotHttpRequest(iotApi?.linkIotSetData(CreateRequest.createRequestBody(json)))?.subscribe(object : BaseHttpSubscriber<IotBaseResult>() {
            override fun onSuccess(t: IotBaseResult) {
                mListener?.onSuccess(t)
            }

            override fun onError(code: Int, errorMsg: String) {
                mListener?.onError(code, errorMsg)
            }
        })
    }

    override fun iotGetData(mListener: ILinkIotRequestListener<IotGetDataResult>?) {
        // This call has no parameters, so an empty VoidResponse is serialized to give the request
        // a JSON body.
        val json = Gson().toJson(VoidResponse())
        DyRequestApi.commitIotHttpRequest(iotApi?.linkIotGetData(CreateRequest.createRequestBody(json)))?.subscribe(object : BaseHttpSubscriber<IotGetDataResult>() {
            override fun onSuccess(t: IotGetDataResult) {
                mListener?.onSuccess(t)
            }

            override fun onError(code: Int, errorMsg: String) {
                mListener?.onError(code, errorMsg)
            }
        })
    }

    override fun iotSetConfig(params: IotSetConfig, mListener: ILinkIotRequestListener<IotBaseResult>?) {
        val json = Gson().toJson(params)
        DyRequestApi.commitIotHttpRequest(iotApi?.linkIotSetConfig(CreateRequest.createRequestBody(json)))?.subscribe(object : BaseHttpSubscriber<IotBaseResult>() {
            override fun onSuccess(t: IotBaseResult) {
                mListener?.onSuccess(t)
            }

            override fun onError(code: Int, errorMsg: String) {
                mListener?.onError(code, errorMsg)
            }
        })
    }

    /**
     * The IotGetConfig argument is serialized as the request body, and the reply is parsed as
     * IotGetConfigResult.
     */
    override fun iotGetConfig(params: IotGetConfig, mListener: ILinkIotRequestListener<IotGetConfigResult>?) {
        val json = Gson().toJson(params)
        DyRequestApi.commitIotHttpRequest(iotApi?.linkIotGetConfig(CreateRequest.createRequestBody(json)))?.subscribe(object : BaseHttpSubscriber<IotGetConfigResult>() {
            override fun onSuccess(t: IotGetConfigResult) {
                mListener?.onSuccess(t)
            }

            override fun onError(code: Int, errorMsg: String) {
                mListener?.onError(code, errorMsg)
            }
        })
    }

}
