package com.brirafen.network.bean

/**
 * Both QR-code URLs are non-null and have no defaults, so each must be supplied.
 */
class DepositPageUrlEntity(val QrcodeLoginUrl: String,val QrcodeTakeUrl: String)
