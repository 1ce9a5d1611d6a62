/*
 * Parses date strings in the JVM's default zone into epoch millis or LocalDateTime. The
 * one-argument forms use the yyyy-MM-dd HH:mm:ss pattern.
 */
package com.drararix.pti.dingding.util;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * Date strings to epoch millis and LocalDateTime.
 */
public class DateUtils {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public static LocalDateTime toLocalDateTime(String time) {
        return LocalDateTime.parse(time, DateTimeFormatter.ofPattern(DATE_TIME));
    }

    public static long getToLong(String time) {
        return getToLong(time, DATE_TIME);
    }

    public static long getToLong(String time, String pattern) {
        DateTimeFormatter f = DateTimeFormatter.ofPattern(pattern);
        // A pattern that contains an H hour field is parsed as a date-time. Any other pattern is
        // read as a date at midnight, so yyyy-MM-dd gives the start of that day. Text that does
        // not fit the pattern throws DateTimeParseException.
        LocalDateTime t = pattern.contains("H") ? LocalDateTime.parse(time, f) : java.time.LocalDate.parse(time, f).atStartOfDay();
        return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
