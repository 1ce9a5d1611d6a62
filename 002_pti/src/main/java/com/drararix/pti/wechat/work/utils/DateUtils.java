/*
 * Converts between text, LocalDateTime and epoch seconds, always in the JVM's default zone. Text
 * input goes through parse, which accepts a bare date or a full date-time with seconds; only
 * date2TimeStamp takes a caller-supplied pattern. Output uses the fixed formatters, except the
 * compact yyyyMMddHHmmss form, whose formatter is built per call.
 */
package com.drararix.pti.wechat.work.utils;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

/**
 * 日期工具：文本为 yyyy-MM-dd HH:mm:ss（只有日期时按当天 0 点），长整型为秒级时间戳，系统时区
 */
public class DateUtils {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DATE_MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private static LocalDateTime parse(String str) {
        String s = str.trim();
        // Text of ten characters or fewer after trimming is read as yyyy-MM-dd at midnight. Longer
        // text must match yyyy-MM-dd HH:mm:ss exactly, so a 16-character minute-only string throws
        // DateTimeParseException. Null input throws on trim.
        return s.length() <= 10 ? LocalDate.parse(s, DATE).atStartOfDay() : LocalDateTime.parse(s, DATE_TIME);
    }

    private static LocalDateTime ofSecond(Long second) {
        // Null seconds fail on unboxing, and the result depends on the server's default zone.
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(second), ZoneId.systemDefault());
    }

    private static long toSecond(LocalDateTime time) {
        // A local time inside a daylight-saving gap or overlap is resolved by the zone's rules, so
        // such times may not round-trip exactly.
        return time.atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    /** 当前时间 yyyy-MM-dd HH:mm:ss */
    public static String getNowDate() {
        return LocalDateTime.now().format(DATE_TIME);
    }

    /** 当前日期 yyyy-MM-dd（调用方再拼 " 23:59:59"，或与 "9999-12-12" 并列作 start_date） */
    public static String getNowDateSecond() {
        return LocalDate.now().format(DATE);
    }

    /** 当前日期 yyyyMMdd */
    public static String getNowDateStr() {
        return LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    /** 当前时间 yyyyMMddHHmmss */
    public static String getNowDateStrTwo() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
    }

    /** 当前秒级时间戳 */
    public static Long getNowDateInteger() {
        return toSecond(LocalDateTime.now());
    }

    /** days 天前此刻的秒级时间戳 */
    public static Long getBeforeDateInteger(int days) {
        // Calendar days are subtracted before conversion, so across a daylight-saving change the
        // gap is not always days × 86400 seconds.
        return toSecond(LocalDateTime.now().minusDays(days));
    }

    /** days 天前的日期 yyyy-MM-dd（调用方再拼 " 00:00:00"） */
    public static String getDateBeforeTwo(int days) {
        return LocalDate.now().minusDays(days).format(DATE);
    }

    /** 秒级时间戳转 yyyy-MM-dd HH:mm:ss */
    public static String getDateByLong(Long second) {
        return ofSecond(second).format(DATE_TIME);
    }

    /** 秒级时间戳转 yyyy-MM-dd HH:mm */
    public static String getDateTimeByLong(Long second) {
        return ofSecond(second).format(DATE_MINUTE);
    }

    public static String getLocalDateTimeToString(LocalDateTime time) {
        // This is the only formatter here that accepts null, returning null.
        return time == null ? null : time.format(DATE_TIME);
    }

    public static LocalDateTime getStringToLocalDateTime(String str) {
        return parse(str);
    }

    public static LocalDate localStringToDate(String str) {
        return parse(str).toLocalDate();
    }

    /** 文本时间转秒级（10 位）时间戳 */
    public static Long stringToTimestampTen(String str) {
        return toSecond(parse(str));
    }

    /** 次日同一时刻 */
    public static String getTimeAfterByUseTime(String str) {
        return parse(str).plusDays(1).format(DATE_TIME);
    }

    /** 两时间相差的整天数 */
    public static long dateDiff(String start, String end) {
        // Counts whole days and truncates: 10:00 to 09:00 the next day gives 0, and a start later
        // than the end gives a negative count.
        return ChronoUnit.DAYS.between(parse(start), parse(end));
    }

    /** 前者早于后者为负，相等为 0，晚于为正 */
    public static int compareDate(String date1, String date2) {
        return parse(date1).compareTo(parse(date2));
    }

    /** 按 format 解析文本，返回秒级时间戳文本 */
    public static String date2TimeStamp(String date, String format) {
        // Parses into LocalDateTime with no date-only fallback, so a pattern without hour fields
        // such as yyyy-MM-dd fails to parse.
        return String.valueOf(toSecond(LocalDateTime.parse(date, DateTimeFormatter.ofPattern(format))));
    }

    /** yyyy-MM-dd */
    public static String localDate2String(LocalDate date) {
        return date.format(DATE);
    }
}
