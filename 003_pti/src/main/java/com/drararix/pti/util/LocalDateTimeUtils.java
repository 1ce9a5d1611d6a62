/*
 * Converts between epoch millis and LocalDateTime using the JVM's default zone, so the two
 * directions agree only while that zone stays the same.
 */
package com.drararix.pti.util;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;

/**
 * LocalDateTime to epoch millis and back, in the system zone.
 */
public class LocalDateTimeUtils {

    public static LocalDateTime getDateTimeOfTimestamp(long timestamp) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp), ZoneId.systemDefault());
    }

    public static long getTimestampOfDateTime(LocalDateTime localDateTime) {
        // In a daylight-saving overlap, atZone picks the earlier offset. A time that falls in a
        // gap is moved forward by the length of the gap.
        return localDateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
