/*
 * Declares for Retrofit the HTTP calls this device makes to its server. These cover device setup
 * and cell status, advertising and QR downloads, send, pickup, deposit and payment flows, courier
 * accounts, and uploads. Retrofit generates the implementation from the annotations. Nearly every
 * call is a suspend function that posts a caller-built RequestBody and returns HttpResponse
 * wrapping the typed result, so callers must run inside a coroutine. The streaming file download
 * instead returns an RxJava Observable, and getIP returns its entity without the HttpResponse
 * wrapper.
 */
package com.brirafen.network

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

import io.reactivex.Observable

import java.util.ArrayList

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ApiService {

    /**
     * 初始化
     *
     * @param body
     * @return
     */
    @POST("/Device/InitDeviceConnect")
    suspend fun deviceInit(@Body body: RequestBody): HttpResponse<InitEntity>;

    /**
     * 预初始化
     *
     * @param body
     * @return
     */
    @POST("/Device/PreInitDeviceConnect")
    suspend fun preInitDeviceNo(@Body body: RequestBody): HttpResponse<PreInitEntity>

    /**
     * 获取箱格状态信息
     *
     * @param body
     * @return
     */
    @POST("/Device/AllCell")
    suspend fun allCell(@Body body: RequestBody): HttpResponse<List<CellInfoEntity>>;

    /**
     * 获取设备信息
     *
     * @param body
     * @return
     */
    @POST("/Device/GetDevice")
    suspend fun getDeviceInfo(@Body body: RequestBody): HttpResponse<DeviceInfoEntity>;


    /**
     * 获取设备箱格统计信息
     *
     * @param body
     * @return
     */
    @POST("/Device/CellCountV2")
    suspend fun getCellCount(@Body body: RequestBody): HttpResponse<List<CellCountEntity>>;

    /**
     * 获取广告列表
     *
     * @param body
     * @return
     */
    @POST("/Download/GetAdvertiseList")
    suspend fun getAdvertiseList(@Body body: RequestBody): HttpResponse<List<ZiYuanEntity>>;

    /**
     * 获取二维码地址
     *
     * @param body
     * @return
     */
    @POST("/Download/GetQrCodeUrl")
    suspend fun getQrCodeUrl(@Body body: RequestBody): HttpResponse<BaseBindEntity>;

    /**
     * 获取Logo二维码
     *
     * @param body
     * @return
     */
    @POST("/Download/GetLogoCode")
    suspend fun getLogoCode(@Body body: RequestBody): HttpResponse<LogoCodeEntity>;

    /**
     * 通过验证码获取订单详情
     *
     * @param body
     * @return
     */
    @POST("/PostOrder/DetailByCode")
    suspend fun getDetailByCode(@Body body: RequestBody): HttpResponse<PostOrderDetailEntity>;

    /**
     * 下载系统设置信息
     *
     * @param body
     * @return
     */
    @POST("/Download/DownLoadInfo")
    suspend fun downloadSystemInfo(@Body body: RequestBody): HttpResponse<SystemEntity>;

    /**
     * 获取外网IP地址
     *
     * @return
     */
    @Deprecated(message = "未使用，第三方接口获取外网IP地址，客户端不请求此第三方接口，易造成信息泄露，后端进行接口获取")
    @GET("/api/index")
    suspend fun getIP(@QueryMap map: Map<String, String>): IpAddressEntity;

    /**
     * 绑定接收码
     *
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("/PostOrder/BindReceiveCode")
    suspend fun bindReceiveCode(@Body body: RequestBody): HttpResponse<BaseEntity>;

    /**
     * 根据单号查询快递公司及手机号
     *
     * @param body
     * @return
     */
    @POST("/SendOrder/QueryExpressCompanyAndMobileByExpressNoV2")
    suspend fun queryExpressCompanyAndMobileByExpressNoV2(@Body body: RequestBody): HttpResponse<QueryExpressCompanyAndMobileByExpressNo>

    /**
     * 设置配置状态
     *
     * @param body
     * @return
     */
    @POST("/Device/SetConfigStatus")
    suspend fun setConfigStatus(@Body body: RequestBody): HttpResponse<BaseEntity>;

    /**
     * 取件验证 - 申请取件
     *
     * @param body
     * @return
     */
    @POST("/V2/SendOrder/ApplyExpressOutByPassword")
    suspend fun applyExpressOutByPassword(@Body body: RequestBody): HttpResponse<ApplyExpressOutByPassword>;

    /**
     * 取件验证 - 确认取件
     *
     * @param body
     * @return
     */
    @POST("/V2/SendOrder/ConfirmExpressOutByPassword")
    suspend fun confirmExpressOutByPassword(@Body body: RequestBody): HttpResponse<ConfirmExpressOutByPassword>;

    /**
     * 取消补偿
     *
     * @param body
     * @return
     */
    @POST("/V2/SendOrder/CancelCompensate")
    suspend fun cancelCompensate(@Body body: RequestBody): HttpResponse<String>;

    /**
     * 寄件验证 - 申请寄件
     *
     * @param body
     * @return
     */
    @POST("/V2/SendOrder/ApplyExpressIn")
    suspend fun applyExpressIn(@Body body: RequestBody): HttpResponse<ApplyExpressIn>;

    /**
     * 申请取件
     *
     * @param body
     * @return
     */
    @POST("/V2/SendOrder/ApplyExpressOut")
    suspend fun applyExpressOut(@Body body: RequestBody): HttpResponse<ApplyExpressOut>;

    /**
     * 寄件验证 - 确认寄件
     *
     * @param body
     * @return
     */
    @POST("/V2/SendOrder/ConfirmExpressIn")
    suspend fun confirmExpressIn(@Body body: RequestBody): HttpResponse<ConfirmExpressIn>;

    /**
     * 取消寄件申请
     *
     * @param body
     * @return
     */
    @POST("/V2/SendOrder/CancelApplyExpressIn")
    suspend fun cancelApplyExpressIn(@Body body: RequestBody): HttpResponse<CancelExpressIn>;

    /**
     * 确认取件
     *
     * @param body
     * @return
     */
    @POST("/V2/SendOrder/ConfirmExpressOut")
    suspend fun confirmExpressOut(@Body body: RequestBody): HttpResponse<ConfirmExpressOut>;

    /**
     * 检测单号是否在该设备箱格中
     *
     * @param body
     * @return
     */
    @POST("/V2/SendOrder/CheckOrderInBoxCell")
    suspend fun checkOrderInBoxCell(@Body body: RequestBody): HttpResponse<BaseEntity>;

    /**
     * 获取订单箱格列表
     *
     * @param body
     * @return
     */
    @POST("/V2/SendOrder/OrderBoxList")
    suspend fun getOrderBoxList(@Body body: RequestBody): HttpResponse<OrderBoxList>;

    /**
     * 获取待接收订单列表
     *
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("/PostOrder/WaitAccept")
    suspend fun getWaitAcceptList(@Body body: RequestBody): HttpResponse<List<PostOrderEntity>>;

    /**
     * 获取箱格快递公司
     *
     * @param body
     * @return
     */
    @POST("/PostOrder/SmartBoxExpressCompany")
    suspend fun getSmartBoxExpressCompany(@Body body: RequestBody): HttpResponse<List<SmartBoxExpressCompanyEntity>>;

    /**
     * 切换箱格锁定与故障状态
     *
     * @param body
     * @return
     */
    @POST("Device/SwitchCellLockAndBadStatus")
    suspend fun updateBoxStatus(@Body body: RequestBody): HttpResponse<BaseEntity>;

    /**
     * 确认寄件订单
     *
     * @param body
     * @return
     */
    @POST("/PostOrder/ConfirmPostOrder")
    suspend fun updateMailExpCompanyInfo(@Body body: RequestBody): HttpResponse<PostOrderDetailEntity>;

    /**
     * 设定箱格故障状态
     *
     * @param body
     * @return
     */
    @POST("/Device/SetCellFault")
    suspend fun setCellFault(@Body body: RequestBody): HttpResponse<SetCellFault>;

    /***
     * 获取未被领取的单号列表（轮询接口）
     */
    @POST("SendOrder/GetNotSignedOrderListByPoll")
    suspend fun getNotSignedOrderListByPoll(@Body body: RequestBody): HttpResponse<List<OrderShadowBean>>;

    /**
     * 获取设备箱格状态列表
     *
     * @param body
     * @return
     */
    @POST("Device/GetDeviceBoxStatusList")
    suspend fun getDeviceBoxStatusList(@Body body: RequestBody): HttpResponse<List<BoxStatusEntity>>;

    /**
     * 根据单号查询快递公司及手机号
     *
     * @param body
     * @return
     */
    @POST("/SendOrder/QueryExpressCompanyAndMobileByExpressNo")
    suspend fun queryExpressCompanyAndMobileByExpressNo(@Body body: RequestBody): HttpResponse<QueryExpressCompanyAndMobileByExpressNo>;


    /**
     * 查询支付超时状态
     */
    @POST("/SendOrder/QueryPayOverTimeStatus")
    suspend fun queryPayOverTimeStatus(@Body body: RequestBody): HttpResponse<QueryPayOverTimeStatus>;

    /**
     * 获取待投入订单列表
     *
     * @param body
     * @return
     */
    @POST("/PostOrder/WaitPutIn")
    suspend fun getWaitPutInList(@Body body: RequestBody): HttpResponse<List<PostOrderEntity>>;

    /**
     * 确认取回
     *
     * @param body
     * @return
     */
    @POST("/PostOrder/ConfirmRetrieve")
    suspend fun postConfirmRetrieve(@Body body: RequestBody): HttpResponse<BaseEntity>;

    /**
     * 上传投件结果
     *
     * @param body
     * @return
     */
    @POST("/PostOrder/ConfirmPutIn")
    suspend fun postConfirmPutIn(@Body body: RequestBody): HttpResponse<BaseEntity>;

    /**
     * 取消支付
     *
     * @param body
     * @return
     */
    @POST("/PostOrder/CancelPay")
    suspend fun postCancelPay(@Body body: RequestBody): HttpResponse<BaseEntity>;

    /**
     * 查询订单支付状态
     *
     * @param body
     * @return
     */
    @POST("/PostOrder/CheckOrderPayStatus")
    suspend fun getCheckOrderPayStatus(@Body body: RequestBody): HttpResponse<CheckOrderPayStatusEntity>;

    /**
     * 拒收
     *
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("/PostOrder/RefuseAccept")
    suspend fun postRefuseAccept(@Body body: RequestBody): HttpResponse<BaseEntity>;

    /**
     * 接收
     *
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("/PostOrder/Accepting")
    suspend fun postAccepting(@Body body: RequestBody): HttpResponse<BaseEntity>;

    /**
     * 校验验证码
     *
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("/Device/CheckVerificationCode")
    suspend fun checkVerificationCode(@Body body: RequestBody): HttpResponse<CheckVerificationCodeEntity>;

    /**
     * 获取快递员注册链接
     *
     * @param body
     * @return
     */
    @POST("/Download/GetCourierRegisterLink")
    suspend fun getCourierRegisterLink(@Body body: RequestBody): HttpResponse<CourierRegisterLink>;

    /**
     * 获取快递员登录信息
     *
     * @param body
     * @return
     */
    @POST("/UserAccount/LoginInfoLine")
    suspend fun loginInfoLine(@Body body: RequestBody): HttpResponse<CourierInfo>;

    /**
     * 获取账户信息
     *
     * @param body
     * @return
     */
    @POST("/UserAccount/AccountInformation")
    suspend fun accountInformation(@Body body: RequestBody): HttpResponse<AccountInformation>;

    /**
     * 发送验证码
     *
     * @param body
     * @return
     */
    @Headers(value = ["Content-Type: application/json", "Accept: application/json"])
    @POST("/Device/SendVerificationCode")
    suspend fun sendVerificationCode(@Body body: RequestBody): HttpResponse<SendVerificationCodeEntity>;

    /**
     * 获取七牛上传凭证
     *
     * @param body
     * @return
     */
    @POST("/Upload/GetSmartQiniuToken")
    suspend fun getSmartQiNiuToken(@Body body: RequestBody): HttpResponse<QiNiuTokenEntity>;

    /**
     * 上传出件照
     *
     * @param body
     * @return
     */
    @POST("/Upload/UploadOutOrderImg")
    suspend fun uploadOrderPictureUrl(@Body body: RequestBody): HttpResponse<BaseEntity>;

    /**
     * 上传箱格设置
     *
     * @param body
     * @return
     */
    @Headers(value = ["Content-Type: application/json", "Accept: application/json"])
    @POST("/Device/UploadCellOfBoxSetting")
    suspend fun uploadCellOfBoxSetting(@Body body: Any): HttpResponse<BaseEntity>;

    /**
     * 上传密码
     *
     * @param body
     * @return
     */
    @POST("/Upload/UploadPassWord")
    suspend fun uploadPassWord(@Body body: RequestBody): HttpResponse<BaseEntity>;

    /**
     * 上传设备路由配置
     *
     * @param body
     * @return
     */
    @POST("/Device/UploadDeviceRouterConfigSetting")
    suspend fun uploadDeviceRouterConfigSetting(@Body body: RequestBody): HttpResponse<BaseEntity>;

    /**
     * 上传日志
     *
     * @param body
     * @return
     */
    @POST("/Upload/UploadOperateLogInfo")
    suspend fun uploadLogInfo(@Body body: RequestBody): HttpResponse<BaseEntity>;

    /**
     * 上传系统设置数据
     *
     * @param body
     * @return
     */
    suspend fun uploadSystemSetInfo(@Body body: RequestBody): HttpResponse<BaseEntity>;

    /**
     * 下载文件
     *
     * @param url
     * @return
     */
    @GET
    @Streaming
    fun downLoadFile(@Url url: String): Observable<ResponseBody>;

    /**
     * 获取支付二维码地址
     */
    @POST("/PostOrder/PayQrCodeUrl")
    suspend fun getPayQrCodeUrl(@Body body: RequestBody): HttpResponse<PayQrCodeEntity>;

    /**
     * 寄存 - 申请存件
     *
     * @param body
     * @return
     */
    @Headers(value = ["Content-Type: application/json", "Accept: application/json"])
    @POST("/V2/DepositOrder/DepositApplyExpressIn")
    suspend fun depositApplyExpressIn(@Body body: RequestBody): HttpResponse<DepositApplyExpressInEntity>;

    /**
     * 寄存 - 取消存件申请
     *
     * @param body
     * @return
     */
    @Headers(value = ["Content-Type: application/json", "Accept: application/json"])
    @POST("/DepositOrder/DepositCancelApplyExpressIn")
    suspend fun depositCancelApplyExpressIn(@Body body: RequestBody): HttpResponse<DepositCancelApplyExpressInEntity>;

    /**
     * 寄存 - 申请支付
     *
     * @param body
     * @return
     */
    @Headers(value = ["Content-Type: application/json", "Accept: application/json"])
    @POST("/DepositOrder/DepositApplyPaid")
    suspend fun depositApplyPaid(@Body body: RequestBody): HttpResponse<DepositApplyPaidEntity>;

    /**
     * 寄存 - 确认存件
     *
     * @param body
     * @return
     */
    @Headers(value = ["Content-Type: application/json", "Accept: application/json"])
    @POST("/V2/DepositOrder/DepositConfirmExpressIn")
    suspend fun depositConfirmExpressIn(@Body body: RequestBody): HttpResponse<DepositConfirmPickupInfo>;

    /**
     * 寄存 - 申请取件
     *
     * @param body
     * @return
     */
    @Headers(value = ["Content-Type: application/json", "Accept: application/json"])
    @POST("/DepositOrder/DepositApplyExpressOutByPassword")
    suspend fun depositApplyExpressOutByPassword(@Body body: RequestBody): HttpResponse<DepositApplyPickupInfo>;

    /**
     * 寄存 - 确认取件
     *
     * @param body
     * @return
     */
    @Headers(value = ["Content-Type: application/json", "Accept: application/json"])
    @POST("/DepositOrder/DepositConfirmExpressOutByPassword")
    suspend fun depositConfirmExpressOutByPassword(@Body body: RequestBody): HttpResponse<DepositConfirmPickupInfo>;

    /**
     * 寄存 - 获取页面地址
     *
     * @param body
     * @return
     */
    @Headers(value = ["Content-Type: application/json", "Accept: application/json"])
    @POST("/DepositOrder/DepositPageUrl")
    suspend fun depositPageUrl(@Body body: RequestBody): HttpResponse<DepositPageUrlEntity>;

    /**
     * 获取智能柜协议
     *
     * @param body
     * @return
     */
    @Headers(value = ["Content-Type: application/json", "Accept: application/json"])
    @POST("/UserAccount/GetSmartBoxAgreement")
    suspend fun getBusinessProtocol(@Body body: RequestBody): HttpResponse<DepositAgreementEntity>;

    /**
     * 凭密码申请取件
     *
     * @param body
     * @return
     */
    @POST("/PostOrder/ApplyExpressOutByPassword")
    suspend fun postApplyExpressOutByPassword(@Body body: RequestBody): HttpResponse<ApplyExpressOutByPasswordEntity>;

    /**
     * 上传离线出件确认状态
     *
     * @param body
     * @return
     */
    @POST("SendOrder/OffLineOutOrderConfirmStatus")
    suspend fun offLineOutOrderConfirmStatus(@Body body: RequestBody): HttpResponse<BaseEntity>;

    /**
     * 再次凭密码申请取件
     *
     * @param body
     * @return
     */
    @POST("/V2/SendOrder/ApplyExpressOutByPasswordAgain")
    suspend fun applyExpressOutByPasswordAgain(@Body body: RequestBody): HttpResponse<ApplyExpressOutByPassword>;

    /**
     * 上传信息
     *
     * @param body
     * @return
     */
    @Headers(value = ["Content-Type: application/json", "Accept: application/json"])
    @POST("/SupplyChain/YiMiDaComponent/UpInformation")
    suspend fun upInformation(@Body body: RequestBody): HttpResponse<BaseEntity>;

    /**
     * 获取箱内订单列表
     *
     * @param body
     * @return
     */
    @POST("/V2/SendOrder/OrderInBoxList")
    suspend fun getOrderInBoxList(@Body body: RequestBody): HttpResponse<List<OrderInBoxList>>;

    /**
     * 申请支付
     *
     * @param body
     * @return
     */
    @POST("/V2/SendOrder/ApplyPay")
    suspend fun applyPay(@Body body: RequestBody): HttpResponse<ApplyExpressOutByPassword>;

    /**
     * 获取服务器上的桌面型号
     *
     * @return
     */
    @Headers(value = ["Content-Type: application/json", "Accept: application/json"])
    @GET("/Device/GetWinBoxHardwareModel")
    suspend fun getWinBoxHardwareModel(): HttpResponse<ArrayList<DeskType>>;

}
