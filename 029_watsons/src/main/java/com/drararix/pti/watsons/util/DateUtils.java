/*
 * Converts dates and times between strings of fixed patterns, java.util.Date and java.time values,
 * and derives related values such as rounded time slots, day ranges and monthly query bounds. Each
 * method builds its own formatter per call, so no SimpleDateFormat instance is shared between
 * threads. Many methods catch parse failures and substitute the current time, today, null or the
 * input itself, while String2LocalDateTime, string2LocalDate, string2LocalDateFull and the
 * transMark methods let parse exceptions propagate. The transMark methods and
 * handleBeginDate/handleEndDate are built on the strict java.time parsers rather than
 * SimpleDateFormat.
 */
package com.drararix.pti.watsons.util;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DateUtils {
    private static final Logger log = LoggerFactory.getLogger(DateUtils.class);

    /**
     * Fixed UTC+8 offset used only by msToDate; the SimpleDateFormat methods use the JVM default
     * time zone instead.
     */
    private static ZoneOffset ZONE_OFFSET = ZoneOffset.of("+8");

    public static String localDate2String(LocalDate date) {
        DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        return date.format(dtf);
    }

    public static LocalDateTime String2LocalDateTime(String date) {
        DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        return LocalDateTime.parse(date, df);
    }

    /**
     * Adds seconds to a minute-precision string, e.g. "2022-04-01 09:05" gives "2022-04-01
     * 09:05:00"; unparseable input yields the current time formatted the same way.
     */
    public static String String2Time(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date dateTime = simpleDateFormat.parse(date);
            return date2StringFull(dateTime);
        } catch (Exception e) {
            return date2StringFull(new Date());
        }
    }

    /**
     * Returns epoch milliseconds interpreted in the JVM default zone, or null when the text does
     * not parse.
     */
    public static Long String2LongTime(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date dateTime = simpleDateFormat.parse(date);
            return dateTime.getTime();
        } catch (Exception e) {
            return null;
        }
    }

    public static Date String2DateFull(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return simpleDateFormat.parse(date);
        } catch (Exception e) {
            return new Date();
        }
    }

    public static Date String2DateMillon(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
        try {
            return simpleDateFormat.parse(date);
        } catch (Exception e) {
            return new Date();
        }
    }

    /**
     * The single S requires exactly one fraction digit, so "2022-04-01 02:00:01.5" gives
     * 2022-04-01, while two fraction digits or no fraction fall back to today's date.
     */
    public static LocalDate String2LocalDate(String date) {
        try {
            DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.S");
            return LocalDate.parse(date, df);
        } catch (Exception e) {
            return LocalDate.now();
        }
    }

    public static LocalDate String2LocalDate2(String date) {
        try {
            DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss.S");
            return LocalDate.parse(date, df);
        } catch (Exception e) {
            return LocalDate.now();
        }
    }
    
    /**
     * Goes through a yyyy-MM-dd string so the result is midnight of that day in the default zone;
     * a null argument throws inside the try and returns the current instant.
     */
    public static Date localDate2Date(LocalDate localDate) {
        try {
            DateTimeFormatter dtf5 = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            String dateStr = localDate.format(dtf5);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            return simpleDateFormat.parse(dateStr);
        } catch (Exception e) {
            return new Date();
        }
    }

    /**
     * Keeps only the date part, e.g. "2022-04-01 02:00:01" gives "2022-04-01"; on failure today's
     * date is returned.
     */
    public static String transDateType(String date) {
        SimpleDateFormat simpleDateFormatFull = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat simpleDateFormatYMD = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dateTime = simpleDateFormatFull.parse(date);
            return simpleDateFormatYMD.format(dateTime);
        } catch (Exception e) {
            return simpleDateFormatYMD.format(new Date());
        }
    }

    /**
     * Unlike most helpers here, a bad string or pattern throws instead of falling back.
     */
    public static LocalDate string2LocalDate(String date, String pattern) {
        DateTimeFormatter df = DateTimeFormatter.ofPattern(pattern);
        return LocalDate.parse(date, df);
    }

    public static LocalDateTime string2LocalDateFull(String date) {
        DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        return LocalDateTime.parse(date, df);
    }

    public static String date2StringFull(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(date);
    }

    public static String date2String(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        return formatter.format(date);
    }

    /**
     * "2022-04-01" gives "20220401"; transDateStringType2 below turns "2022/04/01" into
     * "2022-04-01".
     */
    public static String transDateStringType(String param) {
        SimpleDateFormat simpleDateFormatYMD = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        try {
            Date date = simpleDateFormatYMD.parse(param);
            return formatter.format(date);
        } catch (Exception e) {
            return formatter.format(new Date());
        }
    }

    public static String transDateStringType2(String param) {
        SimpleDateFormat simpleDateFormatYMD = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = simpleDateFormatYMD.parse(param);
            return formatter.format(date);
        } catch (Exception e) {
            return formatter.format(new Date());
        }
    }

    /**
     * Epoch 0 gives 1970-01-01T08:00 because of the fixed +8 offset.
     */
    public static LocalDateTime msToDate(long ms) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZONE_OFFSET);
    }

    public static String transDateTypeYear(String date) {
        SimpleDateFormat simpleDateFormatFull = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat simpleDateFormatYear = new SimpleDateFormat("yyyy");
        try {
            Date dateTime = simpleDateFormatFull.parse(date);
            return simpleDateFormatYear.format(dateTime);
        } catch (Exception e) {
            return simpleDateFormatYear.format(new Date());
        }
    }

    public static String transDateTypeMonth(String date) {
        SimpleDateFormat simpleDateFormatFull = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat simpleDateFormatYear = new SimpleDateFormat("MM");
        try {
            Date dateTime = simpleDateFormatFull.parse(date);
            return simpleDateFormatYear.format(dateTime);
        } catch (Exception e) {
            return simpleDateFormatYear.format(new Date());
        }
    }

    /**
     * Floors the minute to the start of its quarter hour, e.g. "2022-04-01 10:37" gives
     * "2022-04-01 10:30". Since getMinute is 0 to 59, one branch always runs and localDateTime is
     * never null.
     */
    public static String transMark15(String billTimeStr) {
        LocalDateTime billTime = String2LocalDateTime(billTimeStr);
        int minute = billTime.getMinute();
        LocalDateTime localDateTime = null;
        if (minute < 15) {
            localDateTime = billTime.minusMinutes(minute);
        } else if (minute < 30) {
            localDateTime = billTime.minusMinutes(minute - 15);
        } else if (minute < 45) {
            localDateTime = billTime.minusMinutes(minute - 30);
        } else if (minute < 60) {
            localDateTime = billTime.minusMinutes(minute - 45);
        }
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        return dateTimeFormatter.format(localDateTime);
    }

    /**
     * Floors to the half hour: minute 12 becomes :00 and minute 37 becomes :30.
     */
    public static String transMark30(String billTimeStr) {
        LocalDateTime billTime = String2LocalDateTime(billTimeStr);
        int minute = billTime.getMinute();
        LocalDateTime localDateTime = null;
        if (minute < 30) {
            localDateTime = billTime.minusMinutes(minute);
        } else if (minute < 60) {
            localDateTime = billTime.minusMinutes(minute - 30);
        }
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        return dateTimeFormatter.format(localDateTime);
    }

    /**
     * Drops the minutes and yields the hour bucket, e.g. "2022-04-01 10:37" gives "2022-04-01 10".
     */
    public static String transMark60(String billTimeStr) {
        LocalDateTime billTime = String2LocalDateTime(billTimeStr);
        DateTimeFormatter dtf2 = DateTimeFormatter.ofPattern("yyyy-MM-dd HH");
        return dtf2.format(billTime);
    }

    /**
     * Collects every day from start to end inclusive, e.g. "2022-04-01" to "2022-04-03" gives
     * three dates. The set is unordered, a start after the end gives an empty set, and a parse
     * failure is logged and also returns an empty set.
     */
    public static Set<String> transDateTime(String startTime, String endTime) {
        Set<String> dateTimes = new HashSet<>();
        try {
            DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            //parse begin and end time as yyyy-MM-dd dates
            LocalDate startDate = LocalDate.parse(startTime, df);
            LocalDate endDate = LocalDate.parse(endTime, df);
            LocalDate currentDate = startDate;
            if (startDate.isBefore(endDate)) {
                while (currentDate.isBefore(endDate)) {
                    dateTimes.add(df.format(currentDate));
                    currentDate = currentDate.plusDays(1);
                }
                dateTimes.add(df.format(endDate));
            } else if (startDate.equals(endDate)) {
                dateTimes.add(startTime);
            }
        } catch (Exception e) {
            log.error("时间转换出错，开始时间={}，结束时间={}", startTime, endTime);
        }
        return dateTimes;
    }

    /**
     * Returns the start of the previous month, or of the month before that when the input is the
     * 1st. "2022-04-15 …" gives "2022-03-01 00:00:00", while "2022-04-01 02:00:01" goes back two
     * months to "2022-02-01 00:00:00". Null on parse failure.
     */
    public static String handleBeginDate(String dataStr) {
        try {
            //change datastr to date format 2017-01-01 10:30:43
            LocalDateTime dateTime = string2LocalDateFull(dataStr);
            LocalDateTime lastMonthDate = dateTime.minusMonths(1);
            int dayNumber = dateTime.getDayOfMonth();
            //on the first day of a month, start two months back
            if (1 == dayNumber) {
                lastMonthDate = dateTime.minusMonths(2);
            }
            //change lastMonthDate to format such as 2017-01
            DateTimeFormatter dtf2 = DateTimeFormatter.ofPattern("yyyy-MM");
            String beginDate = lastMonthDate.format(dtf2);
            return beginDate + "-01 00:00:00";
        } catch (Exception e) {
            log.error("时间转换出错");
        }
        return null;
    }

    /**
     * Returns the last second of the day before the input, e.g. "2022-04-01 02:00:01" gives
     * "2022-03-31 23:59:59"; paired with handleBeginDate, this gives the window 2022-02-01 through
     * 2022-03-31.
     */
    public static String handleEndDate(String dataStr) {
        try {
            //change datastr to date format 2017-01-01 10:30:43
            LocalDateTime dateTime = string2LocalDateFull(dataStr);
            LocalDateTime lastMonthDate = dateTime.minusDays(1);
            DateTimeFormatter dtf2 = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            String beginDate = lastMonthDate.format(dtf2);
            return beginDate + " 23:59:59";
        } catch (Exception e) {
            log.error("时间转换出错");
        }
        return null;
    }

    /**
     * Normalises to yyyy-MM-dd HH:mm:ss by trying the dash form, then slash with seconds, then
     * slash without. "2022/04/01 09:05" gives "2022-04-01 09:05:00"; if none match, the input is
     * returned unchanged.
     */
    public static String transMakeupTimeDateType(String date) {
        SimpleDateFormat simpleDateFormatFull1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat simpleDateFormatFull2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        SimpleDateFormat simpleDateFormatFull3 = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        SimpleDateFormat simpleDateFormatYMD = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dateTime = simpleDateFormatFull1.parse(date);
            return simpleDateFormatYMD.format(dateTime);
        } catch (Exception e1) {
            try {
                Date dateTime = simpleDateFormatFull2.parse(date);
                return simpleDateFormatYMD.format(dateTime);
            } catch (Exception e2) {
                try {
                    Date dateTime = simpleDateFormatFull3.parse(date);
                    return simpleDateFormatYMD.format(dateTime);
                } catch (Exception e3) {
                    return date;
                }
            }
        }
    }

    /**
     * Prints the begin and end bounds for the first-of-month case traced above.
     */
    public static void main(String[] args) {
        System.out.println(handleBeginDate("2022-04-01 02:00:01"));
        System.out.println(handleEndDate("2022-04-01 02:00:01"));
    }
}
