/*
 * Gives the app one shared object that answers every ApiService call by passing the same arguments
 * to a single delegate built once from the ApiService interface. That delegate gets a fixed base
 * address, a chain of interceptors and two further settings. Nearly every call is a suspend
 * function that posts a caller-built RequestBody and returns an HttpResponse wrapping a typed
 * result. The file download instead returns an RxJava Observable, and the IP lookup returns its
 * entity without the HttpResponse wrapper. No method keeps state of its own, so the delegate is
 * the only shared state, and nothing in this object makes one call depend on another having run
 * first.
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
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * As a Kotlin object it is created once, on first access, and shared by every caller and thread.
 * That first access also runs the delegate setup below, so ARouter must already be able to supply
 * GetApplicationService by the time any member is first touched.
 */
object HttpThreeSTimeApiHelper : ApiService {
    /**
     * The delegate is built from ApiService::class.java, not from this object. The path, headers
     * and body handling that actually go out are whatever it derives from that interface, and no
     * method body here reads the annotations repeated on these overrides. 3000L and the trailing
     * true are passed as they stand. The logging interceptor is set to Level.NONE, so it writes
     * nothing. Chuck records each request and response for viewing on the device, using the
     * Context fetched through ARouter.
     */
    private val delegate: ApiService = DyRequestApi.INSTANCE.create(
        ApiService::class.java,
        "https://service.example", 3000L,
        arrayOf<Interceptor>(
            HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE),
            ChuckInterceptor(ARouter.getInstance().navigation(GetApplicationService::class.java).getContext())
        ), true
    )

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("/PostOrder/BindReceiveCode")
    override suspend fun bindReceiveCode(@Body body: RequestBody): HttpResponse<BaseEntity> {
        // Like every override in this object, the body is a single line that forwards the argument
        // to the delegate and returns its result untouched. A change in request behavior therefore
        // belongs in the delegate setup or in ApiService, not in these bodies.
        return delegate.bindReceiveCode(body)
    }

    @POST("/V2/SendOrder/CancelApplyExpressIn")
    override suspend fun cancelApplyExpressIn(@Body body: RequestBody): HttpResponse<CancelExpressIn> {
        // Shares the /V2/SendOrder prefix with applyExpressIn and confirmExpressIn below. It
        // decodes into CancelExpressIn, a different type from depositCancelApplyExpressIn, which
        // uses the DepositOrder route.
        return delegate.cancelApplyExpressIn(body)
    }

    @POST("/Upload/GetSmartQiniuToken")
    override suspend fun getSmartQiNiuToken(@Body body: RequestBody): HttpResponse<QiNiuTokenEntity> {
        return delegate.getSmartQiNiuToken(body)
    }

    @POST("/Download/GetQrCodeUrl")
    override suspend fun getQrCodeUrl(@Body body: RequestBody): HttpResponse<BaseBindEntity> {
        return delegate.getQrCodeUrl(body)
    }

    @POST("/Upload/UploadOutOrderImg")
    override suspend fun uploadOrderPictureUrl(@Body body: RequestBody): HttpResponse<BaseEntity> {
        // The image itself is not sent here; only the caller-built RequestBody goes to /Upload,
        // alongside getSmartQiNiuToken above, which fetches its token from the same Upload group.
        return delegate.uploadOrderPictureUrl(body)
    }

    @GET
    @Streaming
    override fun downLoadFile(@Url url: String): Observable<ResponseBody> {
        return delegate.downLoadFile(url)
    }

    /**
     * This path and three others further down have no leading slash. Against a base address with
     * no path of its own, "Device/X" and "/Device/X" both resolve to the same URL. Against a base
     * that carried a path segment, only the slash-less form would keep that segment.
     */
    @POST("Device/SwitchCellLockAndBadStatus")
    override suspend fun updateBoxStatus(@Body body: RequestBody): HttpResponse<BaseEntity> {
        return delegate.updateBoxStatus(body)
    }

    @POST("/PostOrder/ConfirmPostOrder")
    override suspend fun updateMailExpCompanyInfo(@Body body: RequestBody): HttpResponse<PostOrderDetailEntity> {
        // Decodes into PostOrderDetailEntity, the same type getDetailByCode returns, so a field
        // change in that class affects both calls.
        return delegate.updateMailExpCompanyInfo(body)
    }

    @POST("/Device/CellCountV2")
    override suspend fun getCellCount(@Body body: RequestBody): HttpResponse<List<CellCountEntity>> {
        // The result is a List, so an empty list is a normal reply and callers should not treat it
        // as a failure.
        return delegate.getCellCount(body)
    }

    @POST("/PostOrder/ConfirmPutIn")
    override suspend fun postConfirmPutIn(@Body body: RequestBody): HttpResponse<BaseEntity> {
        return delegate.postConfirmPutIn(body)
    }

    @POST("/PostOrder/ConfirmRetrieve")
    override suspend fun postConfirmRetrieve(@Body body: RequestBody): HttpResponse<BaseEntity> {
        return delegate.postConfirmRetrieve(body)
    }

    @POST("/Device/InitDeviceConnect")
    override suspend fun deviceInit(@Body body: RequestBody): HttpResponse<InitEntity> {
        return delegate.deviceInit(body)
    }

    @POST("/V2/SendOrder/ApplyExpressOut")
    override suspend fun applyExpressOut(@Body body: RequestBody): HttpResponse<ApplyExpressOut> {
        // Its counterpart confirmExpressOut below also posts under /V2/SendOrder, with its own
        // result type ConfirmExpressOut.
        return delegate.applyExpressOut(body)
    }

    @POST("/V2/SendOrder/ApplyExpressOutByPassword")
    override suspend fun applyExpressOutByPassword(@Body body: RequestBody): HttpResponse<ApplyExpressOutByPassword> {
        // This call, applyExpressOutByPasswordAgain and applyPay all decode into
        // ApplyExpressOutByPassword. Renaming or retyping a field in that class changes what all
        // three calls can read.
        return delegate.applyExpressOutByPassword(body)
    }

    @POST("/V2/SendOrder/ApplyExpressOutByPasswordAgain")
    override suspend fun applyExpressOutByPasswordAgain(@Body body: RequestBody): HttpResponse<ApplyExpressOutByPassword> {
        return delegate.applyExpressOutByPasswordAgain(body)
    }

    @POST("/V2/SendOrder/ApplyPay")
    override suspend fun applyPay(@Body body: RequestBody): HttpResponse<ApplyExpressOutByPassword> {
        return delegate.applyPay(body)
    }

    @POST("/V2/SendOrder/CancelCompensate")
    override suspend fun cancelCompensate(@Body body: RequestBody): HttpResponse<String> {
        // The data part is typed as a plain String rather than an entity class, so callers get the
        // raw value and must parse anything structured themselves.
        return delegate.cancelCompensate(body)
    }

    @POST("/V2/SendOrder/CheckOrderInBoxCell")
    override suspend fun checkOrderInBoxCell(@Body body: RequestBody): HttpResponse<BaseEntity> {
        return delegate.checkOrderInBoxCell(body)
    }

    @POST("/V2/SendOrder/ConfirmExpressOut")
    override suspend fun confirmExpressOut(@Body body: RequestBody): HttpResponse<ConfirmExpressOut> {
        return delegate.confirmExpressOut(body)
    }

    @POST("/V2/SendOrder/ConfirmExpressOutByPassword")
    override suspend fun confirmExpressOutByPassword(@Body body: RequestBody): HttpResponse<ConfirmExpressOutByPassword> {
        return delegate.confirmExpressOutByPassword(body)
    }

    @POST("/PostOrder/DetailByCode")
    override suspend fun getDetailByCode(@Body body: RequestBody): HttpResponse<PostOrderDetailEntity> {
        return delegate.getDetailByCode(body)
    }

    @POST("/V2/SendOrder/OrderBoxList")
    override suspend fun getOrderBoxList(@Body body: RequestBody): HttpResponse<OrderBoxList> {
        return delegate.getOrderBoxList(body)
    }

    @POST("/V2/SendOrder/OrderInBoxList")
    override suspend fun getOrderInBoxList(@Body body: RequestBody): HttpResponse<List<OrderInBoxList>> {
        // Returns a list of OrderInBoxList, whereas getOrderBoxList just above returns a single
        // OrderBoxList, even though both post to /V2/SendOrder.
        return delegate.getOrderInBoxList(body)
    }

    @POST("/PostOrder/PayQrCodeUrl")
    override suspend fun getPayQrCodeUrl(@Body body: RequestBody): HttpResponse<PayQrCodeEntity> {
        return delegate.getPayQrCodeUrl(body)
    }

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("/PostOrder/WaitAccept")
    override suspend fun getWaitAcceptList(@Body body: RequestBody): HttpResponse<List<PostOrderEntity>> {
        // This call, getWaitPutInList and the other PostOrder list calls return
        // List<PostOrderEntity>, so one entity class serves every order list on this route.
        return delegate.getWaitAcceptList(body)
    }

    @POST("/PostOrder/WaitPutIn")
    override suspend fun getWaitPutInList(@Body body: RequestBody): HttpResponse<List<PostOrderEntity>> {
        return delegate.getWaitPutInList(body)
    }

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("/PostOrder/Accepting")
    override suspend fun postAccepting(@Body body: RequestBody): HttpResponse<BaseEntity> {
        return delegate.postAccepting(body)
    }

    @POST("/PostOrder/ApplyExpressOutByPassword")
    override suspend fun postApplyExpressOutByPassword(@Body body: RequestBody): HttpResponse<ApplyExpressOutByPasswordEntity> {
        // Not interchangeable with applyExpressOutByPassword. This one posts to the PostOrder
        // route and decodes into ApplyExpressOutByPasswordEntity, while the other posts to
        // /V2/SendOrder and decodes into ApplyExpressOutByPassword.
        return delegate.postApplyExpressOutByPassword(body)
    }

    @POST("/PostOrder/CancelPay")
    override suspend fun postCancelPay(@Body body: RequestBody): HttpResponse<BaseEntity> {
        return delegate.postCancelPay(body)
    }

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("/PostOrder/RefuseAccept")
    override suspend fun postRefuseAccept(@Body body: RequestBody): HttpResponse<BaseEntity> {
        return delegate.postRefuseAccept(body)
    }

    @POST("/SendOrder/QueryExpressCompanyAndMobileByExpressNo")
    override suspend fun queryExpressCompanyAndMobileByExpressNo(@Body body: RequestBody): HttpResponse<QueryExpressCompanyAndMobileByExpressNo> {
        // This call and queryExpressCompanyAndMobileByExpressNoV2 near the end decode into the
        // same QueryExpressCompanyAndMobileByExpressNo type. Switching between the two paths needs
        // no change on the caller's result handling.
        return delegate.queryExpressCompanyAndMobileByExpressNo(body)
    }

    @POST("/PostOrder/CheckOrderPayStatus")
    override suspend fun getCheckOrderPayStatus(@Body body: RequestBody): HttpResponse<CheckOrderPayStatusEntity> {
        return delegate.getCheckOrderPayStatus(body)
    }

    @POST("/SendOrder/QueryPayOverTimeStatus")
    override suspend fun queryPayOverTimeStatus(@Body body: RequestBody): HttpResponse<QueryPayOverTimeStatus> {
        // Goes to the slash-prefixed /SendOrder group, not /V2/SendOrder. Paths in the two groups
        // differ even where the method names look alike.
        return delegate.queryPayOverTimeStatus(body)
    }

    @POST("/V2/SendOrder/ApplyExpressIn")
    override suspend fun applyExpressIn(@Body body: RequestBody): HttpResponse<ApplyExpressIn> {
        // Starts the /V2/SendOrder put-in pair; confirmExpressIn posts to the same prefix and
        // decodes into its own ConfirmExpressIn type.
        return delegate.applyExpressIn(body)
    }

    @POST("/V2/SendOrder/ConfirmExpressIn")
    override suspend fun confirmExpressIn(@Body body: RequestBody): HttpResponse<ConfirmExpressIn> {
        return delegate.confirmExpressIn(body)
    }

    @POST("/Upload/UploadPassWord")
    override suspend fun uploadPassWord(@Body body: RequestBody): HttpResponse<BaseEntity> {
        return delegate.uploadPassWord(body)
    }

    @POST("/Device/UploadDeviceRouterConfigSetting")
    override suspend fun uploadDeviceRouterConfigSetting(@Body body: RequestBody): HttpResponse<BaseEntity> {
        return delegate.uploadDeviceRouterConfigSetting(body)
    }

    @POST("/Download/GetAdvertiseList")
    override suspend fun getAdvertiseList(@Body body: RequestBody): HttpResponse<List<ZiYuanEntity>> {
        // The result is a list of ZiYuanEntity; an empty list simply means the server sent no
        // entries.
        return delegate.getAdvertiseList(body)
    }

    @POST("/Device/PreInitDeviceConnect")
    override suspend fun preInitDeviceNo(@Body body: RequestBody): HttpResponse<PreInitEntity> {
        // preInitDeviceNo and deviceInit post to separate Device paths and decode into different
        // types, PreInitEntity and InitEntity, so a caller needs both types to handle the two
        // replies.
        return delegate.preInitDeviceNo(body)
    }

    @POST("/Device/GetDevice")
    override suspend fun getDeviceInfo(@Body body: RequestBody): HttpResponse<DeviceInfoEntity> {
        return delegate.getDeviceInfo(body)
    }

    @POST("/Download/GetLogoCode")
    override suspend fun getLogoCode(@Body body: RequestBody): HttpResponse<LogoCodeEntity> {
        return delegate.getLogoCode(body)
    }

    @POST("/PostOrder/SmartBoxExpressCompany")
    override suspend fun getSmartBoxExpressCompany(@Body body: RequestBody): HttpResponse<List<SmartBoxExpressCompanyEntity>> {
        return delegate.getSmartBoxExpressCompany(body)
    }

    /**
     * The only suspend call here that takes no argument. As a GET it sends no body. It decodes
     * into java.util.ArrayList, imported explicitly, rather than the read-only List the other list
     * calls use.
     */
    @GET("/Device/GetWinBoxHardwareModel")
    @Headers("Content-Type: application/json", "Accept: application/json")
    override suspend fun getWinBoxHardwareModel(): HttpResponse<ArrayList<DeskType>> {
        return delegate.getWinBoxHardwareModel()
    }

    @POST("/UserAccount/LoginInfoLine")
    override suspend fun loginInfoLine(@Body body: RequestBody): HttpResponse<CourierInfo> {
        return delegate.loginInfoLine(body)
    }

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("/Device/SendVerificationCode")
    override suspend fun sendVerificationCode(@Body body: RequestBody): HttpResponse<SendVerificationCodeEntity> {
        // Shares the /Device group with checkVerificationCode further down. The code sent by this
        // call is checked by that separate request, which decodes into
        // CheckVerificationCodeEntity.
        return delegate.sendVerificationCode(body)
    }

    @POST("/Device/SetCellFault")
    override suspend fun setCellFault(@Body body: RequestBody): HttpResponse<SetCellFault> {
        // Decodes into SetCellFault, while setConfigStatus just below, on the same Device group,
        // only returns the generic BaseEntity.
        return delegate.setCellFault(body)
    }

    @POST("/Device/SetConfigStatus")
    override suspend fun setConfigStatus(@Body body: RequestBody): HttpResponse<BaseEntity> {
        return delegate.setConfigStatus(body)
    }

    override suspend fun uploadSystemSetInfo(@Body body: RequestBody): HttpResponse<BaseEntity> {
        return delegate.uploadSystemSetInfo(body)
    }

    /**
     * Takes Any instead of RequestBody, so the caller may pass a plain object and the delegate
     * must turn it into the request body itself. Every other body-taking call here expects the
     * caller to have built the RequestBody already.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("/Device/UploadCellOfBoxSetting")
    override suspend fun uploadCellOfBoxSetting(@Body body: Any): HttpResponse<BaseEntity> {
        return delegate.uploadCellOfBoxSetting(body)
    }

    @POST("/Download/DownLoadInfo")
    override suspend fun downloadSystemInfo(@Body body: RequestBody): HttpResponse<SystemEntity> {
        return delegate.downloadSystemInfo(body)
    }

    @Deprecated("\u672a\u4f7f\u7528\uff0c\u7b2c\u4e09\u65b9\u63a5\u53e3\u83b7\u53d6\u5916\u7f51IP\u5730\u5740\uff0c\u5ba2\u6237\u7aef\u4e0d\u8bf7\u6c42\u6b64\u7b2c\u4e09\u65b9\u63a5\u53e3\uff0c\u6613\u9020\u6210\u4fe1\u606f\u6cc4\u9732\uff0c\u540e\u7aef\u8fdb\u884c\u63a5\u53e3\u83b7\u53d6")
    @GET("/api/index")
    override suspend fun getIP(@QueryMap map: Map<String, String>): IpAddressEntity {
        return delegate.getIP(map)
    }

    @POST("SendOrder/OffLineOutOrderConfirmStatus")
    override suspend fun offLineOutOrderConfirmStatus(@Body body: RequestBody): HttpResponse<BaseEntity> {
        // Another path without a leading slash, resolved as described at updateBoxStatus.
        return delegate.offLineOutOrderConfirmStatus(body)
    }

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("/UserAccount/GetSmartBoxAgreement")
    override suspend fun getBusinessProtocol(@Body body: RequestBody): HttpResponse<DepositAgreementEntity> {
        return delegate.getBusinessProtocol(body)
    }

    @POST("Device/GetDeviceBoxStatusList")
    override suspend fun getDeviceBoxStatusList(@Body body: RequestBody): HttpResponse<List<BoxStatusEntity>> {
        return delegate.getDeviceBoxStatusList(body)
    }

    @POST("SendOrder/GetNotSignedOrderListByPoll")
    override suspend fun getNotSignedOrderListByPoll(@Body body: RequestBody): HttpResponse<List<OrderShadowBean>> {
        return delegate.getNotSignedOrderListByPoll(body)
    }

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("/V2/DepositOrder/DepositConfirmExpressIn")
    override suspend fun depositConfirmExpressIn(@Body body: RequestBody): HttpResponse<DepositConfirmPickupInfo> {
        return delegate.depositConfirmExpressIn(body)
    }

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("/Device/CheckVerificationCode")
    override suspend fun checkVerificationCode(@Body body: RequestBody): HttpResponse<CheckVerificationCodeEntity> {
        return delegate.checkVerificationCode(body)
    }

    @POST("/Upload/UploadOperateLogInfo")
    override suspend fun uploadLogInfo(@Body body: RequestBody): HttpResponse<BaseEntity> {
        return delegate.uploadLogInfo(body)
    }

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("/DepositOrder/DepositCancelApplyExpressIn")
    override suspend fun depositCancelApplyExpressIn(@Body body: RequestBody): HttpResponse<DepositCancelApplyExpressInEntity> {
        // Cancels on the DepositOrder route and decodes into DepositCancelApplyExpressInEntity,
        // separate from the SendOrder cancelApplyExpressIn.
        return delegate.depositCancelApplyExpressIn(body)
    }

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("/DepositOrder/DepositApplyPaid")
    override suspend fun depositApplyPaid(@Body body: RequestBody): HttpResponse<DepositApplyPaidEntity> {
        return delegate.depositApplyPaid(body)
    }

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("/V2/DepositOrder/DepositApplyExpressIn")
    override suspend fun depositApplyExpressIn(@Body body: RequestBody): HttpResponse<DepositApplyExpressInEntity> {
        return delegate.depositApplyExpressIn(body)
    }

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("/DepositOrder/DepositApplyExpressOutByPassword")
    override suspend fun depositApplyExpressOutByPassword(@Body body: RequestBody): HttpResponse<DepositApplyPickupInfo> {
        // Decodes into DepositApplyPickupInfo. Its confirm counterpart returns the shared
        // DepositConfirmPickupInfo instead.
        return delegate.depositApplyExpressOutByPassword(body)
    }

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("/DepositOrder/DepositConfirmExpressOutByPassword")
    override suspend fun depositConfirmExpressOutByPassword(@Body body: RequestBody): HttpResponse<DepositConfirmPickupInfo> {
        return delegate.depositConfirmExpressOutByPassword(body)
    }

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("/DepositOrder/DepositPageUrl")
    override suspend fun depositPageUrl(@Body body: RequestBody): HttpResponse<DepositPageUrlEntity> {
        // Only asks for a page address wrapped in DepositPageUrlEntity; opening or showing that
        // page is left to the caller.
        return delegate.depositPageUrl(body)
    }

    @POST("/UserAccount/AccountInformation")
    override suspend fun accountInformation(@Body body: RequestBody): HttpResponse<AccountInformation> {
        return delegate.accountInformation(body)
    }

    @POST("/Device/AllCell")
    override suspend fun allCell(@Body body: RequestBody): HttpResponse<List<CellInfoEntity>> {
        // Returns every cell as CellInfoEntity, unlike getCellCount, which returns counts per
        // CellCountEntity.
        return delegate.allCell(body)
    }

    @POST("/Download/GetCourierRegisterLink")
    override suspend fun getCourierRegisterLink(@Body body: RequestBody): HttpResponse<CourierRegisterLink> {
        return delegate.getCourierRegisterLink(body)
    }

    @POST("/SendOrder/QueryExpressCompanyAndMobileByExpressNoV2")
    override suspend fun queryExpressCompanyAndMobileByExpressNoV2(@Body body: RequestBody): HttpResponse<QueryExpressCompanyAndMobileByExpressNo> {
        return delegate.queryExpressCompanyAndMobileByExpressNoV2(body)
    }

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("/SupplyChain/YiMiDaComponent/UpInformation")
    override suspend fun upInformation(@Body body: RequestBody): HttpResponse<BaseEntity> {
        return delegate.upInformation(body)
    }
}
