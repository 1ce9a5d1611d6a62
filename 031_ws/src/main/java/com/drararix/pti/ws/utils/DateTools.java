/*
 * Parses and builds java.time values from fixed text patterns, and expands a date span into its
 * individual days. The parse helpers return null for blank or unparseable text instead of
 * throwing. The String overload of getRangeDays parses both ends before handing off to the
 * LocalDate overload.
 */
package com.drararix.pti.ws.utils;

import com.drararix.commons.cons.StringConstants;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DateTools implements StringConstants {

    /**
     * Date-only pattern, used by parse4YYYYMMDD and by both ends of the String getRangeDays.
     */
    public static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd");


    public static final DateTimeFormatter FORMATTER_HH_MM = DateTimeFormatter.ofPattern("HH:mm");

    public static final DateTimeFormatter FULL_DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static LocalDateTime getMax(LocalDate day) {
        if (day == null) {
            return null;
        } else {
            // The end of day is 23:59:59 with zero nanoseconds, so instants within the final
            // second fall after it.
            return LocalDateTime.of(day, LocalTime.of(23, 59, 59));
        }
    }

    public static LocalDateTime parse4Full(String date) {
        if (StringUtils.isBlank(date)) {
            return null;
        }
        try {
            return LocalDateTime.parse(date, FULL_DATE_TIME);
        } catch (Exception e) {
            return null;
        }
    }

    public static LocalDate parse4YYYYMMDD(String date) {
        if (StringUtils.isBlank(date)) {
            return null;
        }
        try {
            return LocalDate.parse(date, DATE_TIME_FORMATTER);
        } catch (Exception e) {
            return null;
        }
    }


    public static LocalTime parser4HHMM(String time) {
        if (StringUtils.isBlank(time)) {
            return null;
        }
        try {
            return LocalTime.parse(time, FORMATTER_HH_MM);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Blank or unparseable bounds give an empty list instead of an exception.
     */
    public static List<LocalDate> getRangeDays(String start, String end) {
        if (StringUtils.isBlank(start) || StringUtils.isBlank(end)) {
            return Collections.emptyList();
        }
        LocalDate startDateTime;
        LocalDate endDateTime;
        try {
            startDateTime = LocalDate.parse(start, DATE_TIME_FORMATTER);
            endDateTime = LocalDate.parse(end, DATE_TIME_FORMATTER);
        } catch (Exception e) {
            return Collections.emptyList();
        }
        return getRangeDays(startDateTime, endDateTime);
    }


    /**
     * A null bound gives an immutable empty list; otherwise the result is a new mutable list.
     */
    public static List<LocalDate> getRangeDays(LocalDate start, LocalDate end) {
        if (start == null || end == null) {
            return Collections.emptyList();
        }
        List<LocalDate> result = new ArrayList<>();
        // Both ends are included because start is added before the step. A span five days apart
        // yields six dates, and a start after end still yields a one-element list holding start.
        while (true) {
            result.add(start);
            LocalDate localDate = start.plusDays(1);
            if (localDate.isAfter(end)) {
                break;
            }
            start = localDate;
        }
        return result;
    }

    public static void main(String[] args) {
        List<LocalDate> rangeDays = getRangeDays("2019-08-25", "2019-08-30");
        for (LocalDate rangeDay : rangeDays) {
            System.out.println(rangeDay.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        }
    }
}
