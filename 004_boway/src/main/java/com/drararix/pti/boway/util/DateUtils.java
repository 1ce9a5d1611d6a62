/*
 * Formats current times and days for sync windows, and parses punch times and dates into java.time
 * values. Every method uses the system clock and default zone. The parsers return null instead of
 * throwing.
 */
package com.drararix.pti.boway.util;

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
     * A punch time (yyyy-MM-dd HH:mm:ss, fractions after it ignored); null when it is not one.
     */
    public static LocalDateTime dataLocalDateTimeHandle(String time) {
        // Nineteen characters is the length of yyyy-MM-dd HH:mm:ss, so shorter input cannot match
        // and returns null early.
        if (time == null || time.trim().length() < 19) {
            return null;
        }
        try {
            // Cutting at nineteen drops anything after the seconds, so a reading ending in .123
            // parses to the whole second; a bad prefix is caught and becomes null.
            return LocalDateTime.parse(time.trim().substring(0, 19), DATE_TIME);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The day the given number of days before today, as yyyy-MM-dd.
     */
    public static String getDateBeforeOneDay(Integer days) {
        // A negative count gives a later day, and a null days throws NullPointerException on
        // unboxing.
        return LocalDate.now().minusDays(days).toString();
    }

    /**
     * The start of the day of a date (yyyy-MM-dd, a time after it is ignored); null when it is not one.
     */
    public static LocalDateTime handleYctime(String time) {
        // Built on handleYctimeTwo, so both accept the same input. The time part of the input is
        // discarded and replaced by midnight.
        LocalDate day = handleYctimeTwo(time);
        return day == null ? null : day.atStartOfDay();
    }

    /**
     * The day of a date (yyyy-MM-dd, a time after it is ignored); null when blank or not a date.
     */
    public static LocalDate handleYctimeTwo(String time) {
        if (time == null || time.trim().length() < 10) {
            return null;
        }
        try {
            // LocalDate.parse expects ISO form, so a month or day without a leading zero fails and
            // comes back null.
            return LocalDate.parse(time.trim().substring(0, 10));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
