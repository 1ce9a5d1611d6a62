// Stand-in for the maker's library class com.drararix.core.pagehelper.PageHelper: called members only, written from the callers.
package com.drararix.core.pagehelper;

import com.drararix.commons.core.base.query.AbstractQuery;
import com.github.pagehelper.page.PageMethod;

/**
 * Starts paging of the next select in this thread through pagehelper's interceptor. The page
 * handed to pagehelper is a PageList, so that select returns it filled with its rows and totals.
 */
public final class PageHelper {

    private PageHelper() {
    }

    public static <E> PageList<E> startPage(int nowPageIndex, int pageSize) {
        return startPage(nowPageIndex, pageSize, true);
    }

    public static <E> PageList<E> startPage(int nowPageIndex, int pageSize, boolean count) {
        PageList<E> page = new PageList<>(nowPageIndex, pageSize, count);
        com.github.pagehelper.Page<E> oldPage = PageMethod.getLocalPage();
        if (oldPage != null && oldPage.isOrderByOnly()) {
            page.setOrderBy(oldPage.getOrderBy());
        }
        Local.set(page);
        return page;
    }

    public static <E> PageList<E> startPage(AbstractQuery query) {
        return startPage(query.getNowPageIndex(), query.getPageSize(), query.isCountOrNot());
    }

    public static void orderBy(String orderBy) {
        com.github.pagehelper.Page<?> page = PageMethod.getLocalPage();
        if (page != null) {
            page.setOrderBy(orderBy);
        } else {
            PageList<?> orderOnly = new PageList<>();
            orderOnly.setOrderBy(orderBy);
            orderOnly.setOrderByOnly(true);
            Local.set(orderOnly);
        }
    }

    /** Reaches pagehelper's thread-local page. */
    private static final class Local extends PageMethod {
        static void set(com.github.pagehelper.Page<?> page) {
            setLocalPage(page);
        }
    }
}
