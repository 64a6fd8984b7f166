package com.brirafen.dynetlib.bean.base

/**
 * Response envelope whose success is judged by code alone (RxTransformer.dataTransformer).
 */
class DyHttpResponse<T>(var code: Int, var message: String?, var data: T?)
