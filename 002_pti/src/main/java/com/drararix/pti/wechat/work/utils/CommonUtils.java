/*
 * Chunks a list via hutool's ListUtil.partition: five items with n = 2 give groups of 2, 2 and 1.
 */
package com.drararix.pti.wechat.work.utils;

import cn.hutool.core.collection.ListUtil;

import java.util.List;

/**
 * 通用工具
 */
public class CommonUtils {

    /**
     * 按固定大小分组，最后一组可不足 n 个
     */
    public static <T> List<List<T>> fixedGrouping(List<T> source, int n) {
        return ListUtil.partition(source, n);
    }
}
