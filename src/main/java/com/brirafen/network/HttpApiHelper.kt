/*
 * Exposes every ApiService call through one Kotlin object, so callers get a ready client without
 * building one. Each override passes its argument straight to a single delegate, which
 * DyRequestApi builds from the ApiService interface, and returns whatever the delegate returns.
 * Nothing here caches, retries, converts or catches anything. Results, empty payloads and
 * exceptions therefore reach the caller exactly as the delegate produced them. The only shared
 * state is that delegate: it is created the first time the object is touched, and every later call
 * goes through the same instance and interceptor chain. No order between calls is enforced here,
 * so any required sequence of requests is the callers' job.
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
import java.util.ArrayList
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.http.Body
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Because the object implements ApiService itself, callers can depend on the interface while this
 * object supplies the one instance. If an abstract method is added to ApiService, this object
 * stops compiling until a matching forwarding override is written below.
 */
object HttpApiHelper : ApiService {
    /**
     * Built once, on first access to HttpApiHelper. ARouter must already be initialised and
     * GetApplicationService registered by then. If navigation() yields null, getContext() throws,
     * the object initialiser fails, and on the JVM every later access to HttpApiHelper fails as
     * well. Logging is set to Level.NONE, so the logging interceptor records nothing and only the
     * Chuck interceptor captures traffic. Its address is the default server of the failover.
     */
    private val delegate = DyRequestApi.INSTANCE.createBaiscUrl(
        ApiService::class.java,
        "https://api.example",
        true,
        arrayOf<Interceptor>(
            HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE),
            ChuckInterceptor(ARouter.getInstance().navigation(GetApplicationService::class.java).getContext())
        ),
        true
    )

    override suspend fun accountInformation(
        @Body body: RequestBody
    ): HttpResponse<AccountInformation> =
        delegate.accountInformation(body)

    /**
     * The cell list arrives inside HttpResponse exactly as the delegate built it. An empty list is
     * passed through rather than being treated as an error.
     */
    override suspend fun allCell(
        @Body body: RequestBody
    ): HttpResponse<List<CellInfoEntity>> =
        delegate.allCell(body)

    override suspend fun applyExpressIn(
        @Body body: RequestBody
    ): HttpResponse<ApplyExpressIn> =
        delegate.applyExpressIn(body)

    override suspend fun applyExpressOut(
        @Body body: RequestBody
    ): HttpResponse<ApplyExpressOut> =
        delegate.applyExpressOut(body)

    /**
     * This method, applyExpressOutByPasswordAgain and applyPay all declare
     * HttpResponse<ApplyExpressOutByPassword>, so one piece of caller code can read all three
     * results. Each still reaches its own delegate method and its own request.
     */
    override suspend fun applyExpressOutByPassword(
        @Body body: RequestBody
    ): HttpResponse<ApplyExpressOutByPassword> =
        delegate.applyExpressOutByPassword(body)

    override suspend fun applyExpressOutByPasswordAgain(
        @Body body: RequestBody
    ): HttpResponse<ApplyExpressOutByPassword> =
        delegate.applyExpressOutByPasswordAgain(body)

    override suspend fun applyPay(
        @Body body: RequestBody
    ): HttpResponse<ApplyExpressOutByPassword> =
        delegate.applyPay(body)

    /**
     * Returns the shared BaseEntity payload type, which many calls below also use. The result type
     * alone does not show which request produced it.
     */
    override suspend fun bindReceiveCode(
        @Body body: RequestBody
    ): HttpResponse<BaseEntity> =
        delegate.bindReceiveCode(body)

    override suspend fun cancelApplyExpressIn(
        @Body body: RequestBody
    ): HttpResponse<CancelExpressIn> =
        delegate.cancelApplyExpressIn(body)

    /**
     * The payload type is String, so whatever data this response carries is handed back as text,
     * with no parsing at this layer.
     */
    override suspend fun cancelCompensate(
        @Body body: RequestBody
    ): HttpResponse<String> =
        delegate.cancelCompensate(body)

    override suspend fun checkOrderInBoxCell(
        @Body body: RequestBody
    ): HttpResponse<BaseEntity> =
        delegate.checkOrderInBoxCell(body)

    override suspend fun checkVerificationCode(
        @Body body: RequestBody
    ): HttpResponse<CheckVerificationCodeEntity> =
        delegate.checkVerificationCode(body)

    override suspend fun confirmExpressIn(
        @Body body: RequestBody
    ): HttpResponse<ConfirmExpressIn> =
        delegate.confirmExpressIn(body)

    override suspend fun confirmExpressOut(
        @Body body: RequestBody
    ): HttpResponse<ConfirmExpressOut> =
        delegate.confirmExpressOut(body)

    override suspend fun confirmExpressOutByPassword(
        @Body body: RequestBody
    ): HttpResponse<ConfirmExpressOutByPassword> =
        delegate.confirmExpressOutByPassword(body)

    /**
     * The deposit calls each forward to a same-named delegate method. Each result type is specific
     * to its call, except where noted below.
     */
    override suspend fun depositApplyExpressIn(
        @Body body: RequestBody
    ): HttpResponse<DepositApplyExpressInEntity> =
        delegate.depositApplyExpressIn(body)

    override suspend fun depositApplyExpressOutByPassword(
        @Body body: RequestBody
    ): HttpResponse<DepositApplyPickupInfo> =
        delegate.depositApplyExpressOutByPassword(body)

    override suspend fun depositApplyPaid(
        @Body body: RequestBody
    ): HttpResponse<DepositApplyPaidEntity> =
        delegate.depositApplyPaid(body)

    override suspend fun depositCancelApplyExpressIn(
        @Body body: RequestBody
    ): HttpResponse<DepositCancelApplyExpressInEntity> =
        delegate.depositCancelApplyExpressIn(body)

    /**
     * This call and depositConfirmExpressOutByPassword both return DepositConfirmPickupInfo.
     * depositApplyExpressOutByPassword returns DepositApplyPickupInfo instead, so apply and
     * confirm results cannot be swapped.
     */
    override suspend fun depositConfirmExpressIn(
        @Body body: RequestBody
    ): HttpResponse<DepositConfirmPickupInfo> =
        delegate.depositConfirmExpressIn(body)

    override suspend fun depositConfirmExpressOutByPassword(
        @Body body: RequestBody
    ): HttpResponse<DepositConfirmPickupInfo> =
        delegate.depositConfirmExpressOutByPassword(body)

    override suspend fun depositPageUrl(
        @Body body: RequestBody
    ): HttpResponse<DepositPageUrlEntity> =
        delegate.depositPageUrl(body)

    /**
     * Like every call here, this forwards immediately. Any setup it depends on, such as an earlier
     * preInitDeviceNo call, is not checked at this layer.
     */
    override suspend fun deviceInit(
        @Body body: RequestBody
    ): HttpResponse<InitEntity> =
        delegate.deviceInit(body)

    /**
     * This is the only member that returns an RxJava Observable instead of suspending. Callers
     * must handle it with RxJava operators, and the payload is the raw ResponseBody, not an
     * HttpResponse. The url string is handed to delegate unchanged.
     */
    override fun downLoadFile(@Url url: String): Observable<ResponseBody> =
        delegate.downLoadFile(url)

    override suspend fun downloadSystemInfo(
        @Body body: RequestBody
    ): HttpResponse<SystemEntity> =
        delegate.downloadSystemInfo(body)

    /**
     * Returns a list of ZiYuanEntity; the list's element type, not this method's name, decides how
     * callers parse the result.
     */
    override suspend fun getAdvertiseList(
        @Body body: RequestBody
    ): HttpResponse<List<ZiYuanEntity>> =
        delegate.getAdvertiseList(body)

    override suspend fun getBusinessProtocol(
        @Body body: RequestBody
    ): HttpResponse<DepositAgreementEntity> =
        delegate.getBusinessProtocol(body)

    override suspend fun getCellCount(
        @Body body: RequestBody
    ): HttpResponse<List<CellCountEntity>> =
        delegate.getCellCount(body)

    override suspend fun getCheckOrderPayStatus(
        @Body body: RequestBody
    ): HttpResponse<CheckOrderPayStatusEntity> =
        delegate.getCheckOrderPayStatus(body)

    override suspend fun getCourierRegisterLink(
        @Body body: RequestBody
    ): HttpResponse<CourierRegisterLink> =
        delegate.getCourierRegisterLink(body)

    /**
     * This call and updateMailExpCompanyInfo both return PostOrderDetailEntity, so a caller can
     * refresh a detail view from either response.
     */
    override suspend fun getDetailByCode(
        @Body body: RequestBody
    ): HttpResponse<PostOrderDetailEntity> =
        delegate.getDetailByCode(body)

    override suspend fun getDeviceBoxStatusList(
        @Body body: RequestBody
    ): HttpResponse<List<BoxStatusEntity>> =
        delegate.getDeviceBoxStatusList(body)

    override suspend fun getDeviceInfo(
        @Body body: RequestBody
    ): HttpResponse<DeviceInfoEntity> =
        delegate.getDeviceInfo(body)

    /**
     * The Deprecated annotation only produces a compile-time warning at call sites; calling it
     * still forwards to delegate. Its result is a bare IpAddressEntity rather than an
     * HttpResponse, and the map's entries are passed on unchanged.
     */
    @Deprecated("未使用，第三方接口获取外网IP地址，客户端不请求此第三方接口，易造成信息泄露，后端进行接口获取")
    override suspend fun getIP(
        @QueryMap map: Map<String, String>
    ): IpAddressEntity =
        delegate.getIP(map)

    override suspend fun getLogoCode(
        @Body body: RequestBody
    ): HttpResponse<LogoCodeEntity> =
        delegate.getLogoCode(body)

    /**
     * The name mentions polling, but no loop, delay or repeat exists here. Each call sends exactly
     * one request, so any polling must be driven by the caller.
     */
    override suspend fun getNotSignedOrderListByPoll(
        @Body body: RequestBody
    ): HttpResponse<List<OrderShadowBean>> =
        delegate.getNotSignedOrderListByPoll(body)

    override suspend fun getOrderBoxList(
        @Body body: RequestBody
    ): HttpResponse<OrderBoxList> =
        delegate.getOrderBoxList(body)

    /**
     * Returns a list of OrderInBoxList, while getOrderBoxList above returns a single OrderBoxList.
     * The two results are read differently.
     */
    override suspend fun getOrderInBoxList(
        @Body body: RequestBody
    ): HttpResponse<List<OrderInBoxList>> =
        delegate.getOrderInBoxList(body)

    override suspend fun getPayQrCodeUrl(
        @Body body: RequestBody
    ): HttpResponse<PayQrCodeEntity> =
        delegate.getPayQrCodeUrl(body)

    override suspend fun getQrCodeUrl(
        @Body body: RequestBody
    ): HttpResponse<BaseBindEntity> =
        delegate.getQrCodeUrl(body)

    override suspend fun getSmartBoxExpressCompany(
        @Body body: RequestBody
    ): HttpResponse<List<SmartBoxExpressCompanyEntity>> =
        delegate.getSmartBoxExpressCompany(body)

    override suspend fun getSmartQiNiuToken(
        @Body body: RequestBody
    ): HttpResponse<QiNiuTokenEntity> =
        delegate.getSmartQiNiuToken(body)

    /**
     * This call and getWaitPutInList both return List<PostOrderEntity>, so one adapter can show
     * either result.
     */
    override suspend fun getWaitAcceptList(
        @Body body: RequestBody
    ): HttpResponse<List<PostOrderEntity>> =
        delegate.getWaitAcceptList(body)

    override suspend fun getWaitPutInList(
        @Body body: RequestBody
    ): HttpResponse<List<PostOrderEntity>> =
        delegate.getWaitPutInList(body)

    /**
     * This is the only call with no parameter. It is declared with ArrayList rather than List, and
     * on the JVM Kotlin's ArrayList is the same java.util.ArrayList, so callers may change the
     * list they receive.
     */
    override suspend fun getWinBoxHardwareModel(): HttpResponse<ArrayList<DeskType>> {
        // Written as a block body with an explicit return, this behaves exactly like the
        // expression-bodied overrides around it; the trailing semicolon is optional in Kotlin and
        // changes nothing.
        return delegate.getWinBoxHardwareModel();
    }

    override suspend fun loginInfoLine(
        @Body body: RequestBody
    ): HttpResponse<CourierInfo> =
        delegate.loginInfoLine(body)

    override suspend fun offLineOutOrderConfirmStatus(
        @Body body: RequestBody
    ): HttpResponse<BaseEntity> =
        delegate.offLineOutOrderConfirmStatus(body)

    /**
     * The post-prefixed calls from here to postRefuseAccept each return HttpResponse<BaseEntity>,
     * except postApplyExpressOutByPassword, which has its own entity type.
     */
    override suspend fun postAccepting(
        @Body body: RequestBody
    ): HttpResponse<BaseEntity> =
        delegate.postAccepting(body)

    override suspend fun postApplyExpressOutByPassword(
        @Body body: RequestBody
    ): HttpResponse<ApplyExpressOutByPasswordEntity> =
        delegate.postApplyExpressOutByPassword(body)

    override suspend fun postCancelPay(
        @Body body: RequestBody
    ): HttpResponse<BaseEntity> =
        delegate.postCancelPay(body)

    override suspend fun postConfirmPutIn(
        @Body body: RequestBody
    ): HttpResponse<BaseEntity> =
        delegate.postConfirmPutIn(body)

    override suspend fun postConfirmRetrieve(
        @Body body: RequestBody
    ): HttpResponse<BaseEntity> =
        delegate.postConfirmRetrieve(body)

    override suspend fun postRefuseAccept(
        @Body body: RequestBody
    ): HttpResponse<BaseEntity> =
        delegate.postRefuseAccept(body)

    /**
     * Returns PreInitEntity, while deviceInit above returns InitEntity. The two steps produce
     * different data and are separate requests.
     */
    override suspend fun preInitDeviceNo(
        @Body body: RequestBody
    ): HttpResponse<PreInitEntity> =
        delegate.preInitDeviceNo(body)

    /**
     * This call and its V2 variant below declare the same result type, so a caller can switch
     * between them without changing how it reads the result. They still reach different delegate
     * methods.
     */
    override suspend fun queryExpressCompanyAndMobileByExpressNo(
        @Body body: RequestBody
    ): HttpResponse<QueryExpressCompanyAndMobileByExpressNo> =
        delegate.queryExpressCompanyAndMobileByExpressNo(body)

    override suspend fun queryExpressCompanyAndMobileByExpressNoV2(
        @Body body: RequestBody
    ): HttpResponse<QueryExpressCompanyAndMobileByExpressNo> =
        delegate.queryExpressCompanyAndMobileByExpressNoV2(body)

    /**
     * Answers with a QueryPayOverTimeStatus snapshot; no waiting or timing happens here, so any
     * timeout must be handled by the caller.
     */
    override suspend fun queryPayOverTimeStatus(
        @Body body: RequestBody
    ): HttpResponse<QueryPayOverTimeStatus> =
        delegate.queryPayOverTimeStatus(body)

    override suspend fun sendVerificationCode(
        @Body body: RequestBody
    ): HttpResponse<SendVerificationCodeEntity> =
        delegate.sendVerificationCode(body)

    /**
     * Returns a SetCellFault payload rather than BaseEntity, so callers read this call's outcome
     * through that specific type.
     */
    override suspend fun setCellFault(
        @Body body: RequestBody
    ): HttpResponse<SetCellFault> =
        delegate.setCellFault(body)

    override suspend fun setConfigStatus(
        @Body body: RequestBody
    ): HttpResponse<BaseEntity> =
        delegate.setConfigStatus(body)

    override suspend fun upInformation(
        @Body body: RequestBody
    ): HttpResponse<BaseEntity> =
        delegate.upInformation(body)

    override suspend fun updateBoxStatus(
        @Body body: RequestBody
    ): HttpResponse<BaseEntity> =
        delegate.updateBoxStatus(body)

    override suspend fun updateMailExpCompanyInfo(
        @Body body: RequestBody
    ): HttpResponse<PostOrderDetailEntity> =
        delegate.updateMailExpCompanyInfo(body)

    /**
     * This is the only member whose body parameter is typed Any instead of RequestBody. The object
     * is passed to delegate unchanged, so how it is serialised depends on how delegate was built.
     */
    override suspend fun uploadCellOfBoxSetting(
        @Body body: Any
    ): HttpResponse<BaseEntity> =
        delegate.uploadCellOfBoxSetting(body)

    override suspend fun uploadDeviceRouterConfigSetting(
        @Body body: RequestBody
    ): HttpResponse<BaseEntity> =
        delegate.uploadDeviceRouterConfigSetting(body)

    /**
     * Log upload goes through the same delegate and interceptors as every other call, so its
     * request and response are captured the same way.
     */
    override suspend fun uploadLogInfo(
        @Body body: RequestBody
    ): HttpResponse<BaseEntity> =
        delegate.uploadLogInfo(body)

    override suspend fun uploadOrderPictureUrl(
        @Body body: RequestBody
    ): HttpResponse<BaseEntity> =
        delegate.uploadOrderPictureUrl(body)

    /**
     * The body is handed on unchanged; nothing at this layer hashes, masks or checks the password
     * data before forwarding.
     */
    override suspend fun uploadPassWord(
        @Body body: RequestBody
    ): HttpResponse<BaseEntity> =
        delegate.uploadPassWord(body)

    /**
     * As everywhere in this object, no exception from delegate is caught. A network or parsing
     * failure is thrown to the caller at the point where this call suspends.
     */
    override suspend fun uploadSystemSetInfo(
        @Body body: RequestBody
    ): HttpResponse<BaseEntity> =
        delegate.uploadSystemSetInfo(body)
}
