package com.brirafen.dynetlib.http.execption

/**
 * A request that reached the server but failed: the server's code (or one of the local codes
 * 4001/500x) and its message.
 */
class ApiException(val resultCode: Int, message: String?) : Exception(message)
