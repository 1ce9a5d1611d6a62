/*
 * Creates a new SimpleDateFormat on each call, because that class is not thread-safe and a shared
 * instance could not be used from several threads.
 */
package com.drararix.pti.esb.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTool {

    /**
     * Formats the date by the pattern; null gives null.
     */
    public static String formatDate(String pattern, Date date) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }
}
