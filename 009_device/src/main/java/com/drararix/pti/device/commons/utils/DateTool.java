/*
 * Splits a time interval into consecutive one-day, one-hour or one-minute ranges, each starting at
 * the interval start plus a whole number of units. splitRange validates the arguments and
 * dispatches on the split type to one private splitter.
 */
package com.drararix.pti.device.commons.utils;

import com.drararix.pti.device.commons.cons.DateTimeSplitType;
import com.drararix.pti.device.commons.data.DateTimeRange;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public class DateTool {

    public static List<DateTimeRange> splitRange(LocalDateTime start, LocalDateTime end, DateTimeSplitType type, int step) {
        // Null bounds, a start after the end, a null type or a step below 1 return null; equal
        // bounds pass and produce an empty list.
        if (start == null || end == null || start.isAfter(end) || type == null || step < 1) {
            return null;
        }
        Duration between = Duration.between(start, end);
        List<DateTimeRange> resp;
        switch (type) {
            case DAY:
                resp = splitDays(between, start);
                break;
            case HOUR:
                resp = splitHours(between, start);
                break;
            case MINUTE:
                resp = splitMinutes(between, start);
                break;
            default:
                return null;
        }
        return resp;
    }

    private static List<DateTimeRange> splitDays(Duration between, LocalDateTime start) {
        if (between == null || start == null) {
            return null;
        }
        // Whole days are truncated, so a trailing part-day is not covered: 2 days 5 hours gives
        // two ranges.
        long splits = between.toDays();
        List<DateTimeRange> resp = new ArrayList<>();
        for (long i = 0; i < splits; i++) {
            resp.add(new DateTimeRange(start.plusDays(i), start.plusDays(i + 1)));
        }
        return resp;
    }

    private static List<DateTimeRange> splitHours(Duration between, LocalDateTime start) {
        if (between == null || start == null) {
            return null;
        }
        long splits = between.toHours();
        long minSplits = between.toMinutes();
        // 不足一小时的剩余分钟也算作一段
        splits = splits * 60 < minSplits ? splits + 1 : splits;
        List<DateTimeRange> resp = new ArrayList<>();
        for (long i = 0; i < splits; i++) {
            resp.add(new DateTimeRange(start.plusHours(i), start.plusHours(i + 1)));
        }
        return resp;
    }

    private static List<DateTimeRange> splitMinutes(Duration between, LocalDateTime start) {
        if (between == null || start == null) {
            return null;
        }
        // Seconds are truncated, so 3 minutes 40 seconds gives three ranges.
        long splits = between.toMinutes();
        List<DateTimeRange> resp = new ArrayList<>();
        for (long i = 0; i < splits; i++) {
            resp.add(new DateTimeRange(start.plusMinutes(i), start.plusMinutes(i + 1)));
        }
        return resp;
    }

}
