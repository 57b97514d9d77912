/*
 * Formats a Date with a DateFormat the caller supplies, and reads the current time in epoch
 * milliseconds.
 */
package com.syrenex.lib.utilscode;

import java.text.DateFormat;
import java.util.Date;

/**
 * Description: 时间工具
 */
public final class TimeUtils {

    public static String date2String(Date date, DateFormat format) {
        // DateFormat is not thread-safe, so a format shared between threads needs outside locking.
        return format.format(date);
    }

    public static long getNowMills() {
        return System.currentTimeMillis();
    }
}
