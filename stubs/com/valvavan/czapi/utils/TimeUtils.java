/*
 * Stand-in for the vendor system-control SDK's time helper (com.valvavan.czapi); only the member
 * MyKAManager calls.
 */
package com.valvavan.czapi.utils;

import java.util.Calendar;

public class TimeUtils {

    /** Epoch millis of a local date and time; month counts from 1. */
    public static long getTimeMills(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar.getTimeInMillis();
    }
}
