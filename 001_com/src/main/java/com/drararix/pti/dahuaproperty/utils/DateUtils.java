/*
 * Static helper turning date text into LocalDate.
 */
package com.drararix.pti.dahuaproperty.utils;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class DateUtils {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /**
     * Reads a "yyyy-MM-dd" date (a longer date-time text is cut to its date); null or blank gives null.
     */
    public static LocalDate localStringToDate(String date) {
        if (date == null || date.trim().isEmpty()) {
            return null;
        }
        String text = date.trim();
        // Only the first ten characters are parsed, so a 16-character date-time keeps its date
        // part; shorter text that does not match the pattern throws DateTimeParseException.
        return LocalDate.parse(text.length() > 10 ? text.substring(0, 10) : text, DATE);
    }
}
