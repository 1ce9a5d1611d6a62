/*
 * Formats Dates in the JVM's default time zone. Each call builds its own SimpleDateFormat, which
 * is not thread-safe, so these static methods can be shared across threads.
 */
package com.drararix.pti.breadtalk.biz.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * yyyy-MM-dd; null for a null date.
     */
    public static String date2String(Date date) {
        return date == null ? null : new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * yyyy-MM-ddTHH:mm:ss, the form OData's datetime'...' literal takes.
     */
    public static String date2StringHeyTea(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(date);
    }
}
