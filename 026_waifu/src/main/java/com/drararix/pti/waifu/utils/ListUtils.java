/*
 * Splits a list into consecutive chunks of at most length elements, keeping order. Each chunk is a
 * subList view of the input.
 */
package com.drararix.pti.waifu.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.util.CollectionUtils;

/**
 * @ClassName ListUtils
 **/
public class ListUtils {


    /**
     * 拆分list集合 size小于length，整体返回list
     *
     * @param list
     * @param length 拆分长度
     * @return java.util.List<java.util.List<T>>
     */
    public static <T> List<List<T>> split(List<T> list, int length) {
        // A null or empty list returns an empty, immutable list.
        if (CollectionUtils.isEmpty(list)) {
            return Collections.emptyList();
        }

        List<List<T>> rs = new ArrayList<>();
        int count = 0;
        int start = 0;
        int size = list.size();
        while (size > start) {
            count++;
            // The last chunk takes whatever remains. For size 7 and length 3 the chunks are [0,3),
            // [3,6) and [6,7).
            int end = size > length * count ? length * count : size;
            rs.add(list.subList(start, end));
            start = end;
        }
        return rs;
    }
}
