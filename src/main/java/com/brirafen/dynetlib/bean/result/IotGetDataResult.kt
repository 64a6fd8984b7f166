package com.brirafen.dynetlib.bean.result

/**
 * Reply of the IoT "get data" request; no caller reads its fields yet.
 */
class IotGetDataResult
