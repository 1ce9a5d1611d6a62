/*
 * Read-only paging input: a one-based page index and a page size.
 */
package com.drararix.pti.esb.common.db.sql.builder;

public interface ISqlQuery {

    int getNowPageIndex();

    int getPageSize();
}
