// Stand-in for the maker's library class com.drararix.commons.pagination.Page: called members only, written from the callers.
package com.drararix.commons.pagination;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list with the total count of items and pages.
 */
public class Page<T> implements IPage<T> {

    private static final long serialVersionUID = 1L;

    private List<T> list = new ArrayList<>();

    private int totalItem;

    private int totalPage;

    private int pageSize;

    public Page() {
    }

    public Page(int totalItem, int totalPage, int pageSize) {
        this.totalItem = totalItem;
        this.totalPage = totalPage;
        this.pageSize = pageSize;
    }

    @Override
    public List<T> getList() {
        return list;
    }

    @Override
    public void setList(List<T> list) {
        this.list = list;
    }

    @Override
    public int getTotalItem() {
        return totalItem;
    }

    @Override
    public void setTotalItem(int totalItem) {
        this.totalItem = totalItem;
    }

    @Override
    public int getTotalPage() {
        return totalPage;
    }

    @Override
    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        return "Page{totalItem=" + totalItem + ", totalPage=" + totalPage + ", pageSize=" + pageSize + ", list=" + list + "}";
    }
}
