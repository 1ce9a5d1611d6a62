/*
 * Collapses whitespace in names; \s+ also matches tabs and line breaks, so " A\t\nB " becomes "A
 * B".
 */
package com.drararix.pti.breadtalk.biz.utils;

public class ReplaceUtil {

    /**
     * Normalises a unit or brand name before it is compared and saved: surrounding blanks are
     * dropped and inner runs of blanks become one space. Null stays null.
     */
    public static String replaceTools(String name) {
        return name == null ? null : name.trim().replaceAll("\\s+", " ");
    }
}
