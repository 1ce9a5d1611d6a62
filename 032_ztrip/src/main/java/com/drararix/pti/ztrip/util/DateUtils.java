/*
 * Formats and parses the sync jobs' date texts with Hutool's DateUtil, taking every window end
 * from the current clock at the moment of the call.
 */
package com.drararix.pti.ztrip.util;

import cn.hutool.core.date.DateUtil;
import org.apache.commons.lang3.StringUtils;

import java.util.Date;

/**
 * Date texts of the sync jobs ("yyyy-MM-dd HH:mm:ss").
 */
public class DateUtils {

    /**
     * Width of the CRM account window (minutes before now) read by the CRM jobs.
     */
    public static final int CRM_WINDOW_MINUTES = 60;

    public static String getNowDate() {
        return DateUtil.formatDateTime(new Date());
    }

    /**
     * Moves back hour hours from now; a negative argument moves forward instead.
     */
    public static String getDateTimeBeforeHour(int hour) {
        return DateUtil.formatDateTime(DateUtil.offsetHour(new Date(), -hour));
    }

    /**
     * Start of the CRM window: now minus 60 minutes, so a call at 10:30:00 gives 09:30:00 of the
     * same day.
     */
    public static String getBeforMinitesDate() {
        return DateUtil.formatDateTime(DateUtil.offsetMinute(new Date(), -CRM_WINDOW_MINUTES));
    }

    /**
     * parseDateTime expects the full date-time pattern, so a text without its time part fails
     * here; strToDateSecond accepts both.
     */
    public static Date strToDate(String str) {
        return DateUtil.parseDateTime(str);
    }

    /**
     * A date with or without its time part.
     */
    public static Date strToDateSecond(String str) {
        return DateUtil.parse(str);
    }

    /**
     * A form's date value (epoch milliseconds or a date text) as "yyyy-MM-dd"; null when absent.
     */
    public static String strToStrDate(String str) {
        // The literal text null counts as absent, as does blank input.
        if (StringUtils.isBlank(str) || "null".equals(str)) {
            return null;
        }
        // Digits-only input is epoch milliseconds, so 86400000 is one day after the epoch; a
        // leading minus makes isNumeric false, sending negative millis to DateUtil.parse's format
        // detection.
        Date date = StringUtils.isNumeric(str) ? new Date(Long.parseLong(str)) : DateUtil.parse(str);
        return DateUtil.formatDate(date);
    }
}
