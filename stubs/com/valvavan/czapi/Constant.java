/*
 * Stand-in for the vendor system-control SDK's constants (com.valvavan.czapi); only the members
 * MyKAManager calls.
 */
package com.valvavan.czapi;

public class Constant {
    /** Package of the vendor's system receiver app that takes MyKAManager's broadcasts. */
    public static final String YSRECEIVER_PACKAGE_NAME = "com.valvavan.ysreceiver";
}
