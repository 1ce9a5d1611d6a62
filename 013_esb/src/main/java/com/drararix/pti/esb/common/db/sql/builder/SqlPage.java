/*
 * count is the total row count across all pages, while list holds only this page's rows, each a
 * map from column name to value.
 */
package com.drararix.pti.esb.common.db.sql.builder;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * One page of rows read from a customer database, with the total row count.
 */
@Data
public class SqlPage {

    private int count;

    private List<Map<String, Object>> list;

    /**
     * Factory that sets both fields; the list reference is stored as passed, without a copy.
     */
    public static SqlPage instance(int count, List<Map<String, Object>> list) {
        SqlPage page = new SqlPage();
        page.setCount(count);
        page.setList(list);
        return page;
    }
}
