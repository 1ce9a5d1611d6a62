/*
 * Static helpers that turn transfer times and LocalDate values into yyyy-MM-dd day keys and back.
 */
package com.drararix.pti.folivora.util;

import java.time.LocalDate;

/**
 * Day keys as yyyy-MM-dd.
 */
public class DateUtils {

    /**
     * The day part of a transfer time such as "yyyy-MM-dd HH:mm:ss", as yyyy-MM-dd.
     */
    public static String transLocalTime(String time) {
        // Keeps the first ten characters, so "2026-03-01 10:00:00" gives "2026-03-01"; shorter
        // strings pass unchanged.
        return time.length() > 10 ? time.substring(0, 10) : time;
    }

    public static String localDate2String(LocalDate date) {
        return date == null ? null : date.toString();
    }

    public static LocalDate String2LocalDate(String date) {
        return LocalDate.parse(date);
    }
}
