// Stand-in for the maker's library class com.drararix.commons.util.DateUtils: called members only, written from the callers.
package com.drararix.commons.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Date conversions in the system time zone.
 */
public final class DateUtils {

    public static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Text shapes matchDate knows, with the pattern that reads each. */
    private static final Map<Pattern, String> PATTERNS = new LinkedHashMap<>();

    static {
        PATTERNS.put(Pattern.compile("\\d{4}-\\d{1,2}-\\d{1,2}"), "yyyy-M-d");
        PATTERNS.put(Pattern.compile("\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}"), "yyyy-M-d H:m");
        PATTERNS.put(Pattern.compile("\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}:\\d{1,2}"), "yyyy-M-d H:m:s");
        PATTERNS.put(Pattern.compile("\\d{4}/\\d{1,2}/\\d{1,2}"), "yyyy/M/d");
        PATTERNS.put(Pattern.compile("\\d{4}/\\d{1,2}/\\d{1,2} \\d{1,2}:\\d{1,2}"), "yyyy/M/d H:m");
        PATTERNS.put(Pattern.compile("\\d{4}/\\d{1,2}/\\d{1,2} \\d{1,2}:\\d{1,2}:\\d{1,2}"), "yyyy/M/d H:m:s");
        PATTERNS.put(Pattern.compile("\\d{4}\\.\\d{1,2}\\.\\d{1,2}"), "yyyy.M.d");
        PATTERNS.put(Pattern.compile("\\d{4}年\\d{1,2}月\\d{1,2}日"), "yyyy年M月d日");
        PATTERNS.put(Pattern.compile("\\d{8}"), "yyyyMMdd");
        PATTERNS.put(Pattern.compile("\\d{14}"), "yyyyMMddHHmmss");
    }

    private DateUtils() {
    }

    /**
     * The pattern that reads the given date text, or null when none fits.
     */
    public static String matchDate(String date) {
        if (date == null) {
            return null;
        }
        String s = date.trim();
        for (Map.Entry<Pattern, String> e : PATTERNS.entrySet()) {
            if (e.getKey().matcher(s).matches()) {
                return e.getValue();
            }
        }
        return null;
    }

    public static String match(String date) {
        return matchDate(date);
    }

    public static LocalDate strToLocalDate(String date, String pattern) {
        return LocalDate.parse(date.trim(), DateTimeFormatter.ofPattern(pattern));
    }

    public static LocalDateTime strToLocalDateTime(String dateTime, String pattern) {
        return LocalDateTime.parse(dateTime.trim(), DateTimeFormatter.ofPattern(pattern));
    }

    public static Date stringToDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException("date " + date + " does not match " + pattern, e);
        }
    }

    public static Date localDateTimeToDate(LocalDateTime dateTime) {
        return dateTime == null ? null : Date.from(dateTime.atZone(ZoneId.systemDefault()).toInstant());
    }

    public static LocalDateTime dateToLocalDateTime(Date date) {
        return date == null ? null : LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
    }

    /** Epoch milliseconds of a "yyyy-MM-dd HH:mm:ss" text. */
    public static long stringDateToMilli(String dateTime) {
        return LocalDateTime.parse(dateTime, FORMATTER).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
