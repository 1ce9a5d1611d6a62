// Stand-in for the maker's library class com.drararix.commons.time.utils.StringUtil: called members only, written from the callers.
package com.drararix.commons.time.utils;

public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }
}
