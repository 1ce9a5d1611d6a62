/*
 * Formats current times for MDM query windows and reads MDM dates back as days. Every method uses
 * the system clock and default time zone.
 */
package com.drararix.pti.boway.mdm.util;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class DateUtils {
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * Now, as yyyy-MM-dd HH:mm:ss.
     */
    public static String getNowDate() {
        return LocalDateTime.now().format(DATE_TIME);
    }

    /**
     * The given number of hours before now, as yyyy-MM-dd HH:mm:ss.
     */
    public static String getDateTimeBeforeHour(int hour) {
        return LocalDateTime.now().minusHours(hour).format(DATE_TIME);
    }

    /**
     * The day of an MDM date (yyyy-MM-dd, a time after it is ignored); null when blank or not a date.
     */
    public static LocalDate handleYctime(String time) {
        // Anything shorter than ten characters cannot hold yyyy-MM-dd, so it returns null before
        // any parsing.
        if (time == null || time.trim().length() < 10) {
            return null;
        }
        try {
            // Only the first ten characters are parsed, so a value with a time after the date
            // gives just the day, and an unparseable prefix is caught and becomes null.
            return LocalDate.parse(time.trim().substring(0, 10));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
