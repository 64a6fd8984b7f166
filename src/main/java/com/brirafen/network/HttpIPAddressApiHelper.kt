/*
 * Forwards every ApiService call to one delegate built by DyRequestApi with a fixed base URL and
 * two traffic-recording interceptors, and adds no logic of its own. Kotlin runs the object's
 * initializer once, on first access to HttpIPAddressApiHelper. That initializer creates the
 * delegate and also asks ARouter for GetApplicationService, so ARouter must be set up before
 * anything touches this object. The suspend members await the delegate and return its result,
 * while downLoadFile returns the delegate's Observable. Every call goes through the same delegate,
 * so all requests share its base URL and interceptors.
 */
package com.brirafen.network

import com.alibaba.android.arouter.launcher.ARouter
import com.brirafen.aroutercomponent.GetApplicationService
import com.brirafen.dynetlib.http.DyRequestApi
import com.brirafen.network.bean.AccountInformation
import com.brirafen.network.bean.ApplyExpressIn
import com.brirafen.network.bean.ApplyExpressOut
import com.brirafen.network.bean.ApplyExpressOutByPassword
import com.brirafen.network.bean.ApplyExpressOutByPasswordEntity
import com.brirafen.network.bean.BaseBindEntity
import com.brirafen.network.bean.BaseEntity
import com.brirafen.network.bean.BoxStatusEntity
import com.brirafen.network.bean.CancelExpressIn
import com.brirafen.network.bean.CellCountEntity
import com.brirafen.network.bean.CellInfoEntity
import com.brirafen.network.bean.CheckOrderPayStatusEntity
import com.brirafen.network.bean.CheckVerificationCodeEntity
import com.brirafen.network.bean.ConfirmExpressIn
import com.brirafen.network.bean.ConfirmExpressOut
import com.brirafen.network.bean.ConfirmExpressOutByPassword
import com.brirafen.network.bean.CourierInfo
import com.brirafen.network.bean.CourierRegisterLink
import com.brirafen.network.bean.DepositAgreementEntity
import com.brirafen.network.bean.DepositApplyExpressInEntity
import com.brirafen.network.bean.DepositApplyPaidEntity
import com.brirafen.network.bean.DepositApplyPickupInfo
import com.brirafen.network.bean.DepositCancelApplyExpressInEntity
import com.brirafen.network.bean.DepositConfirmPickupInfo
import com.brirafen.network.bean.DepositPageUrlEntity
import com.brirafen.network.bean.DeskType
import com.brirafen.network.bean.DeviceInfoEntity
import com.brirafen.network.bean.HttpResponse
import com.brirafen.network.bean.InitEntity
import com.brirafen.network.bean.IpAddressEntity
import com.brirafen.network.bean.LogoCodeEntity
import com.brirafen.network.bean.OrderBoxList
import com.brirafen.network.bean.OrderInBoxList
import com.brirafen.network.bean.OrderShadowBean
import com.brirafen.network.bean.PayQrCodeEntity
import com.brirafen.network.bean.PostOrderDetailEntity
import com.brirafen.network.bean.PostOrderEntity
import com.brirafen.network.bean.PreInitEntity
import com.brirafen.network.bean.QiNiuTokenEntity
import com.brirafen.network.bean.QueryExpressCompanyAndMobileByExpressNo
import com.brirafen.network.bean.QueryPayOverTimeStatus
import com.brirafen.network.bean.SendVerificationCodeEntity
import com.brirafen.network.bean.SetCellFault
import com.brirafen.network.bean.SmartBoxExpressCompanyEntity
import com.brirafen.network.bean.SystemEntity
import com.brirafen.network.bean.ZiYuanEntity
import com.readystatesoftware.chuck.ChuckInterceptor
import io.reactivex.Observable
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.http.QueryMap

/**
 * @function:获取外网IP地址
 *          未使用，第三方接口获取外网IP地址，客户端不请求此第三方接口，易造成信息泄露，后端进行接口获取
 */
@Deprecated(message = "未使用，第三方接口获取外网IP地址，客户端不请求此第三方接口，易造成信息泄露，后端进行接口获取")
object HttpIPAddressApiHelper : ApiService {

    /**
     * Built once and reused by every member below. HttpLoggingInterceptor at Level.BODY logs
     * request and response lines, headers and bodies, and ChuckInterceptor records each exchange
     * for inspection on the device. Chuck's Context comes from the GetApplicationService lookup.
     * If that lookup yields null, getContext() throws during object initialization, and the first
     * access to the helper fails. The meaning of the trailing true flag is defined by
     * DyRequestApi.create.
     */
    private val delegate: ApiService = DyRequestApi.INSTANCE.create(
        ApiService::class.java,
        "https://ip.cn",
        arrayOf<Interceptor>(
            HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY),
            ChuckInterceptor(ARouter.getInstance().navigation(GetApplicationService::class.java).getContext())
        ),
        true
    )

    /**
     * Repeats the deprecation message placed on the object, so code that calls getIP directly gets
     * the same compile-time warning as code that references the object.
     */
    @Deprecated(
        message = "未使用，第三方接口获取外网IP地址，客户端不请求此第三方接口，易造成信息泄露，后端进行接口获取"
    )
    /**
     * The query map is forwarded unchanged. This is the only member whose result is a bare entity,
     * IpAddressEntity, rather than one wrapped in HttpResponse.
     */
    override suspend fun getIP(@QueryMap map: Map<String, String>): IpAddressEntity {
        return delegate.getIP(
            map
        )
    }

    /**
     * Sets the pattern for the members below. The RequestBody is passed on without being read, and
     * no dispatcher switch or try/catch is added. Each call therefore runs in the caller's
     * coroutine context, and any exception from the delegate reaches the caller unchanged.
     */
    override suspend fun deviceInit(body: RequestBody): HttpResponse<InitEntity> {
        return delegate.deviceInit(body)
    }

    override suspend fun preInitDeviceNo(body: RequestBody): HttpResponse<PreInitEntity> {
        return delegate.preInitDeviceNo(body)
    }

    override suspend fun getDeviceInfo(body: RequestBody): HttpResponse<DeviceInfoEntity> {
        return delegate.getDeviceInfo(body)
    }

    /**
     * The only member with no parameters. The returned ArrayList is whatever the delegate
     * produced, handed back as is.
     */
    override suspend fun getWinBoxHardwareModel(): HttpResponse<ArrayList<DeskType>> {
        return delegate.getWinBoxHardwareModel()
    }

    override suspend fun loginInfoLine(body: RequestBody): HttpResponse<CourierInfo> {
        return delegate.loginInfoLine(body)
    }

    override suspend fun accountInformation(body: RequestBody): HttpResponse<AccountInformation> {
        return delegate.accountInformation(body)
    }

    override suspend fun downloadSystemInfo(body: RequestBody): HttpResponse<SystemEntity> {
        return delegate.downloadSystemInfo(body)
    }

    /**
     * Like the other members that return lists, this passes through the delegate's list as it
     * stands. An empty or missing list gets no special handling here.
     */
    override suspend fun getCellCount(body: RequestBody): HttpResponse<List<CellCountEntity>> {
        return delegate.getCellCount(body)
    }

    override suspend fun bindReceiveCode(body: RequestBody): HttpResponse<BaseEntity> {
        return delegate.bindReceiveCode(body)
    }

    override suspend fun updateBoxStatus(body: RequestBody): HttpResponse<BaseEntity> {
        return delegate.updateBoxStatus(body)
    }

    override suspend fun getNotSignedOrderListByPoll(body: RequestBody): HttpResponse<List<OrderShadowBean>> {
        return delegate.getNotSignedOrderListByPoll(body)
    }

    override suspend fun checkOrderInBoxCell(body: RequestBody): HttpResponse<BaseEntity> {
        return delegate.checkOrderInBoxCell(body)
    }

    override suspend fun offLineOutOrderConfirmStatus(body: RequestBody): HttpResponse<BaseEntity> {
        return delegate.offLineOutOrderConfirmStatus(body)
    }

    override suspend fun updateMailExpCompanyInfo(body: RequestBody): HttpResponse<PostOrderDetailEntity> {
        return delegate.updateMailExpCompanyInfo(body)
    }

    override suspend fun getOrderInBoxList(body: RequestBody): HttpResponse<List<OrderInBoxList>> {
        return delegate.getOrderInBoxList(body)
    }

    override suspend fun getOrderBoxList(body: RequestBody): HttpResponse<OrderBoxList> {
        return delegate.getOrderBoxList(body)
    }

    override suspend fun setCellFault(body: RequestBody): HttpResponse<SetCellFault> {
        return delegate.setCellFault(body)
    }

    override suspend fun allCell(body: RequestBody): HttpResponse<List<CellInfoEntity>> {
        return delegate.allCell(body)
    }


    override suspend fun applyExpressIn(body: RequestBody): HttpResponse<ApplyExpressIn> {
        return delegate.applyExpressIn(body)
    }

    override suspend fun uploadPassWord(body: RequestBody): HttpResponse<BaseEntity> {
        return delegate.uploadPassWord(body)
    }

    override suspend fun cancelApplyExpressIn(body: RequestBody): HttpResponse<CancelExpressIn> {
        return delegate.cancelApplyExpressIn(body)
    }

    override suspend fun applyExpressOut(body: RequestBody): HttpResponse<ApplyExpressOut> {
        return delegate.applyExpressOut(body)
    }

    /**
     * Declares String as the HttpResponse payload type, unlike the entity classes used elsewhere.
     * The value is returned exactly as the delegate produced it.
     */
    override suspend fun cancelCompensate(body: RequestBody): HttpResponse<String> {
        return delegate.cancelCompensate(body)
    }

    /**
     * Returns the same type, ApplyExpressOutByPassword, as applyExpressOutByPassword and
     * applyExpressOutByPasswordAgain, so one piece of caller code can handle all three results.
     */
    override suspend fun applyPay(body: RequestBody): HttpResponse<ApplyExpressOutByPassword> {
        return delegate.applyPay(body)
    }

    override suspend fun confirmExpressOut(body: RequestBody): HttpResponse<ConfirmExpressOut> {
        return delegate.confirmExpressOut(body)
    }

    override suspend fun applyExpressOutByPassword(body: RequestBody): HttpResponse<ApplyExpressOutByPassword> {
        return delegate.applyExpressOutByPassword(body)
    }

    /**
     * Takes the same argument type and returns the same type as applyExpressOutByPassword above,
     * but forwards to its own delegate method, so the two calls are separate requests.
     */
    override suspend fun applyExpressOutByPasswordAgain(body: RequestBody): HttpResponse<ApplyExpressOutByPassword> {
        return delegate.applyExpressOutByPasswordAgain(body)
    }

    override suspend fun confirmExpressOutByPassword(body: RequestBody): HttpResponse<ConfirmExpressOutByPassword> {
        return delegate.confirmExpressOutByPassword(body)
    }

    override suspend fun uploadLogInfo(body: RequestBody): HttpResponse<BaseEntity> {
        return delegate.uploadLogInfo(body)
    }

    override suspend fun getAdvertiseList(body: RequestBody): HttpResponse<List<ZiYuanEntity>> {
        return delegate.getAdvertiseList(body)
    }

    override suspend fun confirmExpressIn(body: RequestBody): HttpResponse<ConfirmExpressIn> {
        return delegate.confirmExpressIn(body)
    }

    /**
     * Returns the same type as queryExpressCompanyAndMobileByExpressNoV2 but forwards to a
     * different delegate method. Choosing one or the other changes the request made, not the type
     * the caller receives.
     */
    override suspend fun queryExpressCompanyAndMobileByExpressNo(body: RequestBody): HttpResponse<QueryExpressCompanyAndMobileByExpressNo> {

        return delegate.queryExpressCompanyAndMobileByExpressNo(body)
    }


    override suspend fun queryPayOverTimeStatus(body: RequestBody): HttpResponse<QueryPayOverTimeStatus> {
        return delegate.queryPayOverTimeStatus(body)
    }

    /**
     * The only member that is not a suspend function. It passes the url unchanged and returns the
     * delegate's RxJava Observable directly, so the caller subscribes instead of awaiting. Errors
     * raised while the stream runs reach the subscriber through onError.
     */
    override fun downLoadFile(url: String): Observable<ResponseBody> {
        return delegate.downLoadFile(url)
    }

    /**
     * Takes Any instead of RequestBody and passes the object through unchanged. How that object
     * becomes a request body is decided by the delegate's declaration of uploadCellOfBoxSetting,
     * not here.
     */
    override suspend fun uploadCellOfBoxSetting(body: Any): HttpResponse<BaseEntity> {
        return delegate.uploadCellOfBoxSetting(body)
    }

    override suspend fun getLogoCode(body: RequestBody): HttpResponse<LogoCodeEntity> {
        return delegate.getLogoCode(body)
    }

    override suspend fun getWaitAcceptList(body: RequestBody): HttpResponse<List<PostOrderEntity>> {
        return delegate.getWaitAcceptList(body)
    }

    override suspend fun getWaitPutInList(body: RequestBody): HttpResponse<List<PostOrderEntity>> {
        return delegate.getWaitPutInList(body)
    }

    override suspend fun getCourierRegisterLink(body: RequestBody): HttpResponse<CourierRegisterLink> {
        return delegate.getCourierRegisterLink(body)
    }

    override suspend fun queryExpressCompanyAndMobileByExpressNoV2(body: RequestBody): HttpResponse<QueryExpressCompanyAndMobileByExpressNo> {
        return delegate.queryExpressCompanyAndMobileByExpressNoV2(body)

    }

    override suspend fun postRefuseAccept(body: RequestBody): HttpResponse<BaseEntity> {
        return delegate.postRefuseAccept(body)
    }

    override suspend fun postAccepting(body: RequestBody): HttpResponse<BaseEntity> {
        return delegate.postAccepting(body)
    }

    override suspend fun postCancelPay(body: RequestBody): HttpResponse<BaseEntity> {
        return delegate.postCancelPay(body)
    }

    override suspend fun postConfirmRetrieve(body: RequestBody): HttpResponse<BaseEntity> {
        return delegate.postConfirmRetrieve(body)
    }

    override suspend fun postConfirmPutIn(body: RequestBody): HttpResponse<BaseEntity> {
        return delegate.postConfirmPutIn(body)
    }

    /**
     * Differs from applyExpressOutByPassword: this member returns ApplyExpressOutByPasswordEntity,
     * which is a separate type from ApplyExpressOutByPassword.
     */
    override suspend fun postApplyExpressOutByPassword(body: RequestBody): HttpResponse<ApplyExpressOutByPasswordEntity> {
        return delegate.postApplyExpressOutByPassword(body)
    }

    override suspend fun getQrCodeUrl(body: RequestBody): HttpResponse<BaseBindEntity> {
        return delegate.getQrCodeUrl(body)
    }

    override suspend fun getPayQrCodeUrl(body: RequestBody): HttpResponse<PayQrCodeEntity> {
        return delegate.getPayQrCodeUrl(body)
    }

    override suspend fun uploadSystemSetInfo(body: RequestBody): HttpResponse<BaseEntity> {
        return delegate.uploadSystemSetInfo(body)
    }

    override suspend fun setConfigStatus(body: RequestBody): HttpResponse<BaseEntity> {
        return delegate.setConfigStatus(body)
    }

    override suspend fun uploadDeviceRouterConfigSetting(body: RequestBody): HttpResponse<BaseEntity> {
        return delegate.uploadDeviceRouterConfigSetting(body)
    }

    override suspend fun uploadOrderPictureUrl(body: RequestBody): HttpResponse<BaseEntity> {
        return delegate.uploadOrderPictureUrl(body)
    }

    override suspend fun getSmartQiNiuToken(body: RequestBody): HttpResponse<QiNiuTokenEntity> {
        return delegate.getSmartQiNiuToken(body)
    }

    override suspend fun getSmartBoxExpressCompany(body: RequestBody): HttpResponse<List<SmartBoxExpressCompanyEntity>> {
        return delegate.getSmartBoxExpressCompany(body)
    }

    override suspend fun getDetailByCode(body: RequestBody): HttpResponse<PostOrderDetailEntity> {
        return delegate.getDetailByCode(body)
    }

    override suspend fun getDeviceBoxStatusList(body: RequestBody): HttpResponse<List<BoxStatusEntity>> {
        return delegate.getDeviceBoxStatusList(body)
    }

    /**
     * The deposit members from here through depositApplyExpressIn each forward to the delegate
     * method of the same name. depositConfirmExpressIn and depositConfirmExpressOutByPassword both
     * return DepositConfirmPickupInfo.
     */
    override suspend fun depositPageUrl(body: RequestBody): HttpResponse<DepositPageUrlEntity> {
        return delegate.depositPageUrl(body)
    }

    override suspend fun depositConfirmExpressIn(body: RequestBody): HttpResponse<DepositConfirmPickupInfo> {
        return delegate.depositConfirmExpressIn(body)
    }

    override suspend fun depositApplyPaid(body: RequestBody): HttpResponse<DepositApplyPaidEntity> {
        return delegate.depositApplyPaid(body)
    }

    override suspend fun depositApplyExpressOutByPassword(body: RequestBody): HttpResponse<DepositApplyPickupInfo> {
        return delegate.depositApplyExpressOutByPassword(body)
    }

    override suspend fun depositConfirmExpressOutByPassword(body: RequestBody): HttpResponse<DepositConfirmPickupInfo> {
        return delegate.depositConfirmExpressOutByPassword(body)
    }

    override suspend fun depositCancelApplyExpressIn(body: RequestBody): HttpResponse<DepositCancelApplyExpressInEntity> {
        return delegate.depositCancelApplyExpressIn(body)
    }

    override suspend fun depositApplyExpressIn(body: RequestBody): HttpResponse<DepositApplyExpressInEntity> {
        return delegate.depositApplyExpressIn(body)
    }

    /**
     * Nothing is cached or deduplicated here, so repeated calls each reach the delegate.
     */
    override suspend fun getCheckOrderPayStatus(body: RequestBody): HttpResponse<CheckOrderPayStatusEntity> {
        return delegate.getCheckOrderPayStatus(body)
    }

    override suspend fun getBusinessProtocol(body: RequestBody): HttpResponse<DepositAgreementEntity> {
        return delegate.getBusinessProtocol(body)
    }

    /**
     * sendVerificationCode and checkVerificationCode forward independently. The object keeps no
     * state linking a sent code to its later check, so that pairing is left to the caller and the
     * server.
     */
    override suspend fun sendVerificationCode(body: RequestBody): HttpResponse<SendVerificationCodeEntity> {
        return delegate.sendVerificationCode(body)
    }

    override suspend fun checkVerificationCode(body: RequestBody): HttpResponse<CheckVerificationCodeEntity> {
        return delegate.checkVerificationCode(body)
    }

    /**
     * The last forwarded member. The object implements ApiService directly rather than through
     * Kotlin's "by" delegation, so any abstract method added to ApiService needs a matching
     * override here.
     */
    override suspend fun upInformation(body: RequestBody): HttpResponse<BaseEntity> {
        return delegate.upInformation(body)
    }
}
