/*
 * Parses OData date text into a java.util.Date with one precompiled regex. The text is trimmed
 * first, and anything that does not match the whole pattern gives null.
 */
package com.drararix.pti.breadtalk.biz.utils;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the OData v2 JSON date form "/Date(ms)/" (optionally "/Date(ms+0000)/").
 */
public class DateJsonFormat {

    private static final Pattern JSON_DATE = Pattern.compile("/Date\\((-?\\d+)([+-]\\d{4})?\\)/");

    /**
     * The instant the value names; null when the text is not in that form.
     */
    public static Date dateUtil(String value) {
        Matcher matcher = value == null ? null : JSON_DATE.matcher(value.trim());
        // Only the millisecond group is used: "/Date(0+0800)/" and "/Date(0)/" both give the Date
        // at 0 ms. Digits beyond long range still throw NumberFormatException.
        return matcher != null && matcher.matches() ? new Date(Long.parseLong(matcher.group(1))) : null;
    }
}
