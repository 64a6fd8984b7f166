/*
 * Builds signed requests for the order box list, the in-box order list, release application,
 * release confirmation and cell fault marking, and returns each response's data. Every method
 * follows one path: base params from the device serial, endpoint fields added, signed with the
 * device token by addSignMD5, wrapped by createRequest, turned into a request body and sent
 * through HttpApiHelper. The repository keeps no state of its own and reads account id, serial and
 * token from BaseApplication.instance at call time. Each method asserts the response data is
 * non-null, so a reply without data throws NullPointerException into the calling coroutine.
 */
package com.brirafen.main.courier.repository

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.dynetlib.params.CreateRequest
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.network.HttpApiHelper
import com.brirafen.network.HttpParamUtil
import com.brirafen.network.bean.ApplyExpressOut
import com.brirafen.network.bean.ConfirmExpressOut
import com.brirafen.network.bean.OrderBoxList
import com.brirafen.network.bean.OrderInBoxList
import com.brirafen.network.bean.SetCellFault

/**快递柜存件列表 订单列表仓库类*/
class CourierListRepository {

    /**
     * 快递柜存件列表
     * @param category 类别
     * @param keyword 关键字
     * @param page 页码
     * */
    suspend fun getOrderBoxList(category: Int, keyword: String, page: Int): OrderBoxList {
        //来单列表
        //创建请求参数
        val requestID = CreateRequest.createRequest(
            DiyiSignUtils.addSignMD5(
                HttpParamUtil.createBaseParams(BaseApplication.instance.deviceSn)
                    .apply {
                        // Fields are put before signing so that the signature covers them.
                        put("AccountId", BaseApplication.instance.accountID)
                        put("Keyword", keyword)
                        put("Category", category)
                        // Category goes in as an Int while PageSize is the fixed string "10", so
                        // each call asks for ten rows.
                        put("PageSize", "10")
                        // The page number is sent as LinePosition in string form, so page 3
                        // becomes "3".
                        put("LinePosition", page.toString())

                    }, BaseApplication.instance.deviceToken
            )
        )
        //将字符串转为请求体
        val requestBody = CreateRequest.createRequestBody(requestID)
        //请求结果
        val result = HttpApiHelper.getOrderBoxList(requestBody)
        // The non-null assertion throws NullPointerException when the server returns no data,
        // rather than giving back an empty list object.
        return result.data!!
    }


    /**
     * 获取快递柜存件列表
     * @param pageSize 未使用
     * @param type 类型
     */
    suspend fun getOrderInBoxList(pageSize: Int, type: Int): List<OrderInBoxList> {
        // The request always asks for LinePosition "1" with PageSize "200", so one call requests
        // at most 200 rows.
        val requestId = CreateRequest.createRequest(
            DiyiSignUtils.addSignMD5(
                requestParams = HttpParamUtil.createBaseParams(BaseApplication.instance.deviceSn)
                    .apply {
                        put("AccountId", BaseApplication.instance.accountID)
                        put("Type", type)
                        put("PageSize", "200")
                        put("LinePosition", "1")
                    }, apiKey = BaseApplication.instance.deviceToken
            )
        )
        val response = HttpApiHelper.getOrderInBoxList(CreateRequest.createRequestBody(requestId))
        // A reply without data throws here instead of yielding an empty list.
        return response.data!!
    }

    /**
     * 申请放行
     * @param sendOrderId 订单Id
     * @param type  放行类型
     */
    suspend fun applyExpressOut(sendOrderId: Long, type: Int): ApplyExpressOut {
        // The account id, release type and order id are all signed together, with the order id put
        // as a Long.
        val requestId: String = CreateRequest.createRequest(
            DiyiSignUtils.addSignMD5(
                requestParams = HttpParamUtil.createBaseParams(BaseApplication.instance.deviceSn)
                    .apply {
                        put("AccountId", BaseApplication.instance.accountID)
                        put("Type", type)
                        put("SendOrderId", sendOrderId)
                    }, apiKey = BaseApplication.instance.deviceToken
            )
        )
        // The body is built from the signed request string and the data is asserted non-null.
        return HttpApiHelper.applyExpressOut(
            CreateRequest
                .createRequestBody(requestId)
        ).data!!
    }

    /**
     * 确认放行
     */
    suspend fun confirmExpressOut(preSendOrderId: Long, type: Int): ConfirmExpressOut {
        // Same flow as the release application, but keyed by PreSendOrderId.
        val requestId: String = CreateRequest.createRequest(
            DiyiSignUtils.addSignMD5(
                requestParams = HttpParamUtil.createBaseParams(BaseApplication.instance.deviceSn).apply {
                    put("AccountId", BaseApplication.instance.accountID)
                    put("Type", type)
                    put("PreSendOrderId", preSendOrderId)
                }, apiKey = BaseApplication.instance.deviceToken
            )
        )
        // A missing data field surfaces as NullPointerException.
        return HttpApiHelper.confirmExpressOut(CreateRequest.createRequestBody(requestId)).data!!
    }

    /**
     * 标记故障
     */
    suspend fun setCellFault(cellSn: String): SetCellFault {
        val requestId: String = CreateRequest.createRequest(
            DiyiSignUtils.addSignMD5(
                requestParams = HttpParamUtil.createBaseParams(BaseApplication.instance.deviceSn).apply {
                     // Unlike the other requests, no AccountId is added; only the cell serial
                     // joins the base params.
                     put("CellSn", cellSn)
                },
                apiKey = BaseApplication.instance.deviceToken
            )
        )
        // The result is asserted non-null like the others.
        return HttpApiHelper.setCellFault(CreateRequest.createRequestBody(requestId)).data!!
    }
}
