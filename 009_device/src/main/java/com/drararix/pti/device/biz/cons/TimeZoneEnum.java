/*
 * Lists whole-hour UTC offsets from +12 to -11, each with a text id such as "UTC+08" and its hour
 * count. getEnum resolves a text id case-insensitively, falling back to a given default;
 * transferServerTime reads a time as server-local and returns the wall-clock time at the target
 * offset.
 */
package com.drararix.pti.device.biz.cons;

import com.drararix.commons.cons.StatusCode;
import com.drararix.commons.ex.BizException;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import org.apache.commons.lang3.StringUtils;

public enum TimeZoneEnum {

    UTC_E_W_12("UTC+12", 12),
    UTC_E_11("UTC+11", 11),
    UTC_E_10("UTC+10", 10),
    UTC_E_09("UTC+09", 9),
    UTC_E_08("UTC+08", 8),
    UTC_E_07("UTC+07", 7),
    UTC_E_06("UTC+06", 6),
    UTC_E_05("UTC+05", 5),
    UTC_E_04("UTC+04", 4),
    UTC_E_03("UTC+03", 3),
    UTC_E_02("UTC+02", 2),
    UTC_E_01("UTC+01", 1),

    UTC_M_00("UTC+00", 0),

    UTC_W_01("UTC-01", -1),
    UTC_W_02("UTC-02", -2),
    UTC_W_03("UTC-03", -3),
    UTC_W_04("UTC-04", -4),
    UTC_W_05("UTC-05", -5),
    UTC_W_06("UTC-06", -6),
    UTC_W_07("UTC-07", -7),
    UTC_W_08("UTC-08", -8),
    UTC_W_09("UTC-09", -9),
    UTC_W_10("UTC-10", -10),
    UTC_W_11("UTC-11", -11),
    ;

    private String value;
    private int tz;
    /**
     * Seconds-level pattern, so transferServerTime's format-and-reparse drops any fractional
     * seconds.
     */
    private final static DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    TimeZoneEnum(String value, int tz) {
        this.value = value;
        this.tz = tz;
    }

    /**
     * A null default comes back as-is, so the result may be null when value is blank or matches no
     * id.
     */
    public static TimeZoneEnum getEnum(String value, TimeZoneEnum defaultTz) {
        if (StringUtils.isBlank(value)) {
            return defaultTz;
        }
        for (TimeZoneEnum timeZoneEnum : TimeZoneEnum.values()) {
            if (timeZoneEnum.getValue().equalsIgnoreCase(value)) {
                return timeZoneEnum;
            }
        }
        return defaultTz;
    }

    /**
     * With a server zone of UTC+00, 10:00:00.750 becomes 18:00:00 for UTC+08 and 05:00:00 for
     * UTC-05; a null serverTime throws PARAM_ILLEGAL.
     */
    public static LocalDateTime transferServerTime(LocalDateTime serverTime, TimeZoneEnum tz) {
        if (serverTime == null) {
            throw new BizException(StatusCode.PARAM_ILLEGAL);
        }
        // A null zone falls back to UTC+08 rather than throwing.
        tz = tz == null ? TimeZoneEnum.UTC_E_08 : tz;
        // 获取默认时区
        ZonedDateTime zonedDateTime = serverTime.atZone(ZoneId.systemDefault())
                // 转换为目标时区
                .withZoneSameInstant(ZoneId.of(tz.getValue()));
        // 转换为LocalDateTime
        return LocalDateTime.parse(zonedDateTime.format(FORMATTER), FORMATTER);
    }

    /**
     * Prints the current server time converted to UTC+08.
     */
    public static void main(String[] args) {
        System.out.println(transferServerTime(LocalDateTime.now(), TimeZoneEnum.UTC_E_08));
    }

    public String getValue() {
        return value;
    }

    public int getTz() {
        return tz;
    }
}
