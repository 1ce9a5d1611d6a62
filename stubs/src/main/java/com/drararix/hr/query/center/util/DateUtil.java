// Stand-in for the maker's HR service class com.drararix.hr.query.center.util.DateUtil: called members only, written from the callers.
package com.drararix.hr.query.center.util;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Parses the date and date-time strings of query-center rows ("yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss"
 * or ISO form).
 */
public class DateUtil {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static LocalDateTime parseToLocalDateTime(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        if (text.length() == 10) {
            return LocalDate.parse(text).atStartOfDay();
        }
        return text.indexOf('T') > 0 ? LocalDateTime.parse(text) : LocalDateTime.parse(text, DATE_TIME);
    }

    public static LocalDate parseDate(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        return LocalDate.parse(text.length() > 10 ? text.substring(0, 10) : text);
    }
}
