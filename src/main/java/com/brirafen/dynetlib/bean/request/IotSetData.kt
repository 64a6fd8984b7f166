package com.brirafen.dynetlib.bean.request

/**
 * Body of the IoT "set data" request; no caller fills it yet.
 */
class IotSetData
