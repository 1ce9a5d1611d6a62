// Stand-in for the maker's library class com.drararix.commons.lang.Argument: called members only, written from the callers.
package com.drararix.commons.lang;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;

/**
 * Null-safe argument checks.
 */
public final class Argument {

    private Argument() {
    }

    public static boolean isBlank(CharSequence cs) {
        if (cs == null) {
            return true;
        }
        for (int i = 0; i < cs.length(); i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence cs) {
        return !isBlank(cs);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static boolean isNull(Object o) {
        return o == null;
    }

    public static boolean isNotNull(Object o) {
        return o != null;
    }

    /** True for a number above zero; null is not positive. */
    public static boolean isPositive(Number n) {
        return n != null && n.doubleValue() > 0;
    }

    public static boolean isNotPositive(Number n) {
        return !isPositive(n);
    }

    public static boolean integerEqual(Integer a, Integer b) {
        return Objects.equals(a, b);
    }

    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length == 0;
    }
}
