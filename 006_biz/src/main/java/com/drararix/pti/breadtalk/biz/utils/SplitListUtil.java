/*
 * Cuts a list into ordered batches with a fixed maximum size.
 */
package com.drararix.pti.breadtalk.biz.utils;

import java.util.ArrayList;
import java.util.List;

public class SplitListUtil {

    /**
     * Consecutive chunks of at most size elements, in order: 45 ids by 20 give 20, 20 and 5.
     */
    public static <T> List<List<T>> splitList(List<T> list, int size) {
        List<List<T>> chunks = new ArrayList<>();
        for (int i = 0; i < list.size(); i += size) {
            // subList is only a view of the source, so each chunk is copied into its own list.
            // size must be at least 1; an empty list gives no chunks.
            chunks.add(new ArrayList<>(list.subList(i, Math.min(i + size, list.size()))));
        }
        return chunks;
    }
}
