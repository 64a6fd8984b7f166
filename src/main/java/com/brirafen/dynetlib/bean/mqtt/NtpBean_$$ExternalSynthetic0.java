/*
 * Declares an empty public class with no fields, methods or explicit constructor.
 */
package com.brirafen.dynetlib.bean.mqtt;

public class NtpBean_$$ExternalSynthetic0 {}
