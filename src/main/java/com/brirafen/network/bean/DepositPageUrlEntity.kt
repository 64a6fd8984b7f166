/*
 * Two QR page URLs, read by Gson from the QrcodeLoginUrl and QrcodeTakeUrl keys.
 */
package com.brirafen.network.bean

import com.google.gson.annotations.SerializedName

class DepositPageUrlEntity(@SerializedName("QrcodeLoginUrl") val qrcodeLoginUrl: String, @SerializedName("QrcodeTakeUrl") val qrcodeTakeUrl: String)
