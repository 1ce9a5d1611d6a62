/*
 * Describes one table query: the table, its columns, a where clause and an order. Without
 * overrides it has no where clause, no ordering, and returns page 1 of 30 rows.
 */
package com.drararix.pti.esb.common.db.sql.builder;

import java.util.List;

public interface ISqlCondition {

    String getTableName();

    List<String> getResultFields();

    default String getCondition() {
        return null;
    }

    default String orderBy() {
        return "";
    }

    default boolean pageQuery() {
        return true;
    }

    default int getNowPageIndex() {
        return 1;
    }

    default int getPageSize() {
        return 30;
    }
}
