package com.brirafen.dynetlib.bean.request

/**
 * Heartbeat body of the IoT link; the device sends no fields with it.
 */
class IotHeart
