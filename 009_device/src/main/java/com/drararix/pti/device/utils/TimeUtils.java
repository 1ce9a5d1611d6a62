/*
 * Converts a LocalDateTime to epoch seconds, reading it as Asia/Shanghai local time; null input
 * returns null.
 */
package com.drararix.pti.device.utils;

import com.drararix.commons.lang.Argument;

import java.time.LocalDateTime;
import java.time.ZoneId;

public class TimeUtils {
    public static Long datetime2TimeStamp(LocalDateTime time){
        if (Argument.isNull(time)) {
            return null;
        }
        return  time.atZone(ZoneId.of("Asia/Shanghai")).toEpochSecond() ;
    }
}
