// Stand-in for the data-source switching behind the maker's com.drararix.core.db.annotation.DS: the current name per thread.
package com.drararix.core.db.routing;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Data source names in use by this thread, innermost first.
 */
public final class DataSourceContextHolder {

    private static final ThreadLocal<Deque<String>> NAMES = ThreadLocal.withInitial(ArrayDeque::new);

    private DataSourceContextHolder() {
    }

    public static String peek() {
        return NAMES.get().peek();
    }

    public static void push(String name) {
        NAMES.get().push(name);
    }

    public static void poll() {
        Deque<String> deque = NAMES.get();
        deque.poll();
        if (deque.isEmpty()) {
            NAMES.remove();
        }
    }
}
