// Stand-in for the maker's library class com.drararix.commons.time.utils.CollectionUtil: called members only, written from the callers.
package com.drararix.commons.time.utils;

import java.util.Collection;

public final class CollectionUtil {

    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
