/*
 * Both methods build a new DateTimeFormatter on every call; uuuu is the proleptic year, so output
 * carries no era.
 */
package com.drararix.pti.ws.utils;

import java.time.format.DateTimeFormatter;

/**
 * 常用日期格式
 */
public class DateFormatterUtils {

    public static DateTimeFormatter getUUUUMMddHHmmss() {
        return DateTimeFormatter.ofPattern("uuuu-MM-dd HH:mm:ss");
    }

    public static DateTimeFormatter getUUUMMdd() {
        return DateTimeFormatter.ofPattern("uuuu-MM-dd");
    }
}
