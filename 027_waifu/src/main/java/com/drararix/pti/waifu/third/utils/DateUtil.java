/*
 * Converts between Date, formatted strings, yyyyMMdd integers and epoch milliseconds, and shifts
 * or truncates dates with Calendar in the default time zone. Each conversion builds its own
 * SimpleDateFormat with Locale.US. Most conversions log and return null on blank, null or
 * unparseable input instead of throwing. The string and timestamp variants chain through
 * getDateByString, getIntegerByDate and getStringByDate. The difference helpers use integer
 * division on millisecond gaps, so partial units are truncated toward zero.
 */
package com.drararix.pti.waifu.third.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DateUtil {


    public static final String DATE_AND_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static final String DATE_AND_TIME_NUMBER_PATTERN = "yyyyMMddHHmmss";

    public static final String DATE_STRING_PATTERN = "yyyy-MM-dd";

    public static final String DATE_INTEGER_PATTERN = "yyyyMMdd";

    public static final String DATE_SERIAL_NUMBER_PATTERN = "yyyyMMddHHmmssS";

    public static final String DATE_HOUR_MINUTE_PATTERN = "yyyy-MM-dd HH:mm";

    public static final String TIME_PATTERN = "HH:mm:ss";

    public static final int DAYS = 31;

    private static final Logger LOGGER = LoggerFactory.getLogger(DateUtil.class);

    /**
     * A blank pattern falls back to yyyy-MM-dd HH:mm:ss. A fresh SimpleDateFormat per call keeps
     * that non-thread-safe class from being shared between threads. Parsing is lenient by default,
     * so an out-of-range month rolls into the next year instead of failing, and parse reads only a
     * leading match, so trailing text is ignored.
     */
    public static Date getDateByString(String dateStr, String pattern) {
        if (StringUtils.isBlank(dateStr)) {
            return null;
        }
        if (StringUtils.isBlank(pattern)) {
            pattern = DATE_AND_TIME_PATTERN;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
            return sdf.parse(dateStr);
        } catch (Exception e) {
            LOGGER.error("Transfer date error, dateStr={}, pattern={}", dateStr, pattern, e);
        }
        return null;
    }

    /**
     * An illegal pattern makes the SimpleDateFormat constructor throw; that is caught here,
     * logged, and gives null.
     */
    public static String getStringByDate(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        if (StringUtils.isBlank(pattern)) {
            pattern = DATE_AND_TIME_PATTERN;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
            return sdf.format(date);
        } catch (Exception e) {
            LOGGER.error("Transfer date error, pattern={}", pattern, e);
        }
        return null;
    }

    public static Date getDateByInteger(Integer dateInteger) {
        // Only eight-digit values from 10000000 to 99999999 match yyyyMMdd, so a seven-digit value
        // such as 1234567 is rejected with a warning. This comparison unboxes dateInteger outside
        // the try, so a null argument throws NullPointerException.
        if (dateInteger < 10000000 || dateInteger > 99999999) {
            LOGGER.warn("Transfer date error, dateInteger={}", dateInteger);
            return null;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_INTEGER_PATTERN, Locale.US);
            return sdf.parse(String.valueOf(dateInteger));
        } catch (Exception e) {
            LOGGER.error("Transfer date error, dateInteger={}", dateInteger, e);
        }
        return null;
    }


    public static Integer getIntegerByDate(Date date) {
        if (date == null) {
            return null;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_INTEGER_PATTERN, Locale.US);
            return Integer.valueOf(sdf.format(date));
        } catch (Exception e) {
            LOGGER.error("Transfer date error", e);
        }
        return null;
    }

    /**
     * Returns -1 instead of null when the string is blank or unparseable, unlike getIntegerByDate.
     */
    public static Integer getIntegerByString(String dateStr, String pattern) {
        Date date = getDateByString(dateStr, pattern);
        return date != null ? getIntegerByDate(date) : -1;
    }

    /**
     * Returns the parsed instant in epoch milliseconds, or -1 when the string is blank or
     * unparseable.
     */
    public static Long getTimeStamp(String dateStr, String pattern) {
        Date date = getDateByString(dateStr, pattern);
        return date != null ? date.getTime() : -1;
    }

    public static Date getDateFromTimeStamp(Long timeStamp) {
        // Zero is treated like null, so the epoch instant itself is never converted and yields
        // null.
        if (timeStamp == null || timeStamp == 0) {
            return null;
        }
        try {
            return new Date(timeStamp);
        } catch (Exception e) {
            LOGGER.error("Transfer date error", e);
        }
        return null;
    }

    public static String getStringFromTimeStamp(Long timeStamp, String pattern) {
        Date date = getDateFromTimeStamp(timeStamp);
        return getStringByDate(date, pattern);
    }

    /**
     * The time is truncated to midnight before subtracting. So daysBefore 1 at any hour gives
     * 00:00:00.000 of the previous day, 0 gives today's midnight, and a negative count moves
     * forward. A null date throws in setTime.
     */
    public static Date getDateBefore(Date date, int daysBefore) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 00);
        cal.set(Calendar.MINUTE, 00);
        cal.set(Calendar.SECOND, 00);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DATE, daysBefore * -1);
        return cal.getTime();
    }

    public static Date getDateBeforeBySeconds(Date date, int secondsBefore) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.SECOND, secondsBefore * -1);
        return cal.getTime();
    }

    /**
     * Calendar.add clamps the day of month when the target month is shorter; a negative count
     * moves forward.
     */
    public static Date getDateBeforeByYears(Date date, int yearsBefore) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.YEAR, yearsBefore * -1);
        return cal.getTime();
    }

    /**
     * Single-letter S prints milliseconds without padding, so 14 digits plus 7 ms gives 15
     * characters and plus 123 ms gives 17, cut here to 16.
     */
    public static String getDateSerialNumber() {
        String dateStr = getStringByDate(new Date(), DATE_SERIAL_NUMBER_PATTERN);
        if (dateStr != null && dateStr.length() > 16) {
            dateStr = dateStr.substring(0, 16);
        }
        return dateStr;
    }

    /**
     * end -- start 之间的分钟数
     *
     * @param end
     * @param start
     * @return
     */
    public static int minutesBetween(final Date end, final Date start) {
        // Truncates toward zero: end 90 seconds after start gives 1, end 90 seconds before gives
        // -1, and either null gives 0.
        return end != null && start != null ? (int) ((end.getTime() - start.getTime()) / (1000 * 60)) : 0;
    }

    /**
     * 返回两个日期相差的绝对秒数
     *
     * @param date1
     * @param date2
     * @return
     */
    public static long absSecondsDifference(final Date date1, final Date date2) {
        // Divides before taking the absolute value, so 1500 ms apart in either order gives 1;
        // either null gives 0.
        return date1 != null && date2 != null ? Math.abs((date1.getTime() - date2.getTime()) / (1000)) : 0;
    }

    /**
     * 返回日期的起始值
     * 2000-01-01 00:00:00
     *
     * @param date
     * @return
     */
    public static Date getStartTime(Date date) {
        // Hour, minute, second and millisecond are all zeroed.
        Calendar dateStart = Calendar.getInstance();
        // Calendar.getInstance uses the default time zone, so the midnight found depends on the
        // host's zone; a null date throws here.
        dateStart.setTime(date);
        dateStart.set(Calendar.HOUR_OF_DAY, 0);
        dateStart.set(Calendar.MINUTE, 0);
        dateStart.set(Calendar.SECOND, 0);
        dateStart.set(Calendar.MILLISECOND, 0);
        return dateStart.getTime();
    }

    /**
     * 返回日期的截至值
     * 2000-01-01 23:59:59
     *
     * @param date
     * @return
     */
    public static Date getEndTime(Date date) {
        Calendar dateEnd = Calendar.getInstance();
        dateEnd.setTime(date);
        dateEnd.set(Calendar.HOUR_OF_DAY, 23);
        dateEnd.set(Calendar.MINUTE, 59);
        dateEnd.set(Calendar.SECOND, 59);
        // Milliseconds are not reset, so an input at .250 gives 23:59:59.250 and one at .000 gives
        // 23:59:59.000.
        return dateEnd.getTime();
    }

    //计算两个日期的天数差
    public static int calcDays(Date begin, Date end) {
        // Counts whole 24-hour spans with truncation: 36 hours apart gives 1, 23 hours gives 0,
        // begin after end gives a negative count, and either null gives 0.
        return begin != null && end != null ? (int) ((end.getTime() - begin.getTime()) / (1000 * 60 * 60 * 24)) : 0;
    }

}
