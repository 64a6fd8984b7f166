package com.brirafen.dynetlib.bean.base

/**
 * An empty JSON object, sent where an endpoint takes no parameters.
 */
class VoidResponse
