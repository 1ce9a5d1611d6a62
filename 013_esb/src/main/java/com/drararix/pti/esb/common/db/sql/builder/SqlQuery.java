/*
 * Mutable paging input that implements ISqlQuery with setters. Both fields start at 0 until they
 * are set.
 */
package com.drararix.pti.esb.common.db.sql.builder;

public class SqlQuery implements ISqlQuery{

    private int nowPageIndex;

    private int pageSize;

    @Override
    public int getNowPageIndex() {
        return nowPageIndex;
    }

    public void setNowPageIndex(int nowPageIndex) {
        this.nowPageIndex = nowPageIndex;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
