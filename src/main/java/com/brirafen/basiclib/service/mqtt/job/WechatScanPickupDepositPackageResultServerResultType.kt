/*
 * Gson type token for ServerResultParent<StoDownPhoneBean>, keeping the generic payload type
 * available for deserializing server JSON.
 */
package com.brirafen.basiclib.service.mqtt.job

import com.brirafen.basiclib.service.mqtt.bean.ServerResultParent
import com.brirafen.basiclib.service.mqtt.bean.StoDownPhoneBean
import com.google.gson.reflect.TypeToken

class WechatScanPickupDepositPackageResultServerResultType :
    TypeToken<ServerResultParent<StoDownPhoneBean>>()
