/*
 * Declares an empty public class with no members of its own.
 */
package com.brirafen.network.bean;

public class ApplyExpressOutByPasswordEntity_$$ExternalSynthetic0 {
}
