/*
 * Static date helpers that parse strings into Date, LocalDate or LocalDateTime and format
 * LocalDateTime values back to strings. It also has display helpers for a year-month-day string
 * and a day count. Most methods turn failures into null, and the pattern-based ones log the
 * exception through SLF4J. Conversions to Date or LocalDate use the JVM default time zone.
 * convertNYR relies on convert, which relies on date2LocalDate.
 */
package com.drararix.pti.waifu.utils;

import cn.hutool.core.util.ObjectUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DateFormatterUtils {

    private static final Logger log = LoggerFactory.getLogger(DateFormatterUtils.class);

    public static final String TYPE_BEGIN = "begin";
    public static final String TYPE_END = "end";
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 格式化字符串(yyyy-MM-dd HH:mm:ss:SSS)转Date,type: begin--开始时间 ，其它-结束时间
     *
     * @param timeString
     * @param type
     * @return java.util.Date
     */
    public static final Date strToTimeYMD(String timeString, String type) {

        // The expected input has milliseconds after a colon, for example "... 00:00:00:000", not a
        // dot.
        DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss:SSS");

        if (timeString != null) {
            try {
                LocalDateTime date = LocalDateTime.parse(timeString, df);
                Calendar calendar = Calendar.getInstance();

                ZoneId zone = ZoneId.systemDefault();
                Instant instant = date.atZone(zone).toInstant();
                calendar.setTime(Date.from(instant));
                if (TYPE_BEGIN.equals(type)) {
                    return calendar.getTime();
                } else {
                    // For any type other than "begin", including null, one day is added and one
                    // second removed. A midnight input 00:00:00:000 becomes 23:59:59:000 of the
                    // same day, and any other time shifts by the same 86399 seconds.
                    calendar.add(Calendar.DATE, 1);
                    calendar.add(Calendar.SECOND, -1);
                    return calendar.getTime();
                }
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * 转化为字符串 yyyy-MM-dd 格式
     *
     * @param date
     * @return java.lang.String
     */
    public static final String dateToStrYMD(LocalDateTime date) {
        if (date != null) {
            DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            return df.format(date);
        }
        return null;
    }

    /**
     * 转化为字符串 yyyy-MM-dd HH:mm:ss 格式
     *
     * @param date
     * @return java.lang.String
     */
    public static final String dateToStrYMDHMS(LocalDateTime date) {
        if (date != null) {
            DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            return df.format(date);
        }
        return null;
    }

    /**
     * 通过format格式转化为字符串  pattern:yyyy-MM-dd
     *
     * @param date
     * @param pattern
     */
    public static String dateToString(LocalDateTime date, String pattern) {
        // A null date returns null. An invalid pattern is logged and also returns null.
        try {
            if (date == null){
                return null;
            }
            DateTimeFormatter df = DateTimeFormatter.ofPattern(pattern);
            return df.format(date);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * 按pattern格式化日期
     *
     * @param date
     * @return java.time.LocalDateTime
     */
    public static LocalDateTime dateFormat(LocalDateTime date, String pattern) {
        try {
            DateTimeFormatter df = DateTimeFormatter.ofPattern(pattern);
            // Formats and reparses with the same pattern so fields the pattern lacks are dropped;
            // "yyyy-MM-dd HH:mm" drops seconds. A pattern with no time fields cannot produce a
            // LocalDateTime and returns null after logging, as does a null date.
            return LocalDateTime.parse(dateToString(date, pattern), df);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * 将String转换成LocalDateTime
     * @param dateTimeStr
     * @param pattern:yyyy-MM-dd
     * @return
     */
    public static LocalDateTime strToLocalDateTime(String dateTimeStr, String pattern) {
        try {
            DateTimeFormatter df = DateTimeFormatter.ofPattern(pattern);
            // A null string or a string that does not match the pattern is logged and returns
            // null.
            return LocalDateTime.parse(dateTimeStr,df);
        }catch (Exception e){
            log.error(e.getMessage(),e);
        }
        return null;
    }
    /**
     * "uuuu" is the proleptic year field, not the year-of-era field that "yyyy" uses.
     */
    public static DateTimeFormatter getUUUUMMddHHmmss(){
        return DateTimeFormatter.ofPattern("uuuu-MM-dd HH:mm:ss");
    }
    public static DateTimeFormatter getUUUMMdd(){
        return DateTimeFormatter.ofPattern("uuuu-MM-dd");
    }

    /**
     * 兼容日期格式转换【yyyy-MM-dd、yyyy/MM/dd】
     * @param str
     * @return
     */
    public static LocalDate convert(String str) {
        // The slash form is tried first and the dash form second. Non-lenient parsing rejects
        // out-of-range parts such as month 13 instead of rolling them over.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        try {
            sdf.setLenient(false);
            // A null str throws NullPointerException here, because only ParseException is caught.
            String adjust = str.trim();
            Date date = sdf.parse(adjust);
            return date2LocalDate(date);
        } catch (ParseException e) {
            //兼容其它形式2022-06-21
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            try {
                sdf2.setLenient(false);
                String adjust2 = str.trim();
                Date date2 = sdf2.parse(adjust2);
                return date2LocalDate(date2);
            } catch (ParseException e2) {
                // Input matching neither form returns null.
                return null;
            }

        }
    }

    /**
     * 兼容日期格式转换【yyyy-MM-dd、yyyy/MM/dd】
     * @param str
     * @return
     */
    public static Date convertToDate(String str) {
        // Same two-format order as convert, but it returns the Date at local midnight in the
        // default zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        try {
            sdf.setLenient(false);
            String adjust = str.trim();
            return sdf.parse(adjust);
        } catch (ParseException e) {
            //兼容其它形式2022-06-21
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            try {
                sdf2.setLenient(false);
                String adjust2 = str.trim();
                return sdf2.parse(adjust2);
            } catch (ParseException e2) {
                return null;
            }

        }

    }



    private static LocalDate date2LocalDate(Date date) {
        if (null == date) {
            return null;
        }
        // The instant is read in the JVM default zone, so the LocalDate is the local calendar day.
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /**
     * 日期格式 转换-年月日
     * @param str
     * @param flag:年、月、日分割符
     * @return
     */
    public static String convertNYR(String str,String flag){
        // A null or empty str is returned as is.
        if (ObjectUtil.isEmpty(str)){
            return str;
        }
        LocalDate now = convert(str);
        // A str that convert cannot parse is returned unchanged instead of null.
        if (now == null || ObjectUtil.isEmpty(now)){
            return str;
        }
        if (ObjectUtil.isEmpty(flag)){
            // With no separator the result uses 年, 月 and 日. Month and day are plain ints, so a
            // "06" month prints as "6".
            return now.getYear() + "年" + now.getMonthValue() + "月" + now.getDayOfMonth() + "日";
        }
        // With a separator such as "." the result is year.month.day, again without zero padding.
        return now.getYear()+flag+now.getMonthValue()+flag+now.getDayOfMonth();
    }

    /**
     * 司龄 转换
     *
     * @param companyAge
     * @return
     */
    public static String transferCompanyAge(Integer companyAge){
        // companyAge is a day count. Null and 0 both give "0天".
        if (companyAge == null || companyAge == 0){
            return "0天";
        }
        String year = "";
        String month = "";
        String day = "";
        if (companyAge >=365 ){
            // Years count as 365 days and months as 30 days. For 400: 400/365 gives 1年, the
            // remainder 35 gives 1月, and 35%30 gives 5天, so the result is "1年1月5天".
            int yearInt = companyAge / 365;
            year = yearInt+"年";
        }
        int afterMinYear = companyAge % 365;
        if (afterMinYear >= 30) {
            int monthInt = afterMinYear/30;
            month = monthInt+"月";
        }
        int afterMinMonth =  afterMinYear % 30;
        // Zero leftover days adds no day part, so 395 gives "1年1月". A negative input gives an
        // empty string.
        if (afterMinMonth > 0) {
            day = afterMinMonth + "天";
        }

        return year + month + day;
    }

}
