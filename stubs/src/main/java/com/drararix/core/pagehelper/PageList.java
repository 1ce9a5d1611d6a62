// Stand-in for the maker's library class com.drararix.core.pagehelper.PageList: called members only, written from the callers.
package com.drararix.core.pagehelper;

import com.drararix.commons.pagination.Page;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * One page of rows as a list, with pagehelper's page fields (page number, size, total, pages).
 * {@link PageHelper#startPage} hands it to pagehelper, so the next select returns this object.
 */
public class PageList<E> extends com.github.pagehelper.Page<E> {

    private static final long serialVersionUID = 1L;

    /** Until when this page may be served from a cache, if it is cached. */
    private Long expireTime;

    public PageList() {
        super();
    }

    public PageList(int nowPageIndex, int pageSize) {
        super(nowPageIndex, pageSize);
    }

    public PageList(int nowPageIndex, int pageSize, boolean count) {
        super(nowPageIndex, pageSize, count);
    }

    public int getNowPageIndex() {
        return getPageNum();
    }

    public PageList<E> setNowPageIndex(int nowPageIndex) {
        setPageNum(nowPageIndex);
        return this;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * This page with every row mapped by fn, as a pagination Page.
     */
    public <R> Page<R> convert(Function<? super E, ? extends R> fn) {
        Page<R> page = new Page<>((int) getTotal(), getPages(), getPageSize());
        List<R> list = new ArrayList<>(size());
        for (E e : this) {
            list.add(fn.apply(e));
        }
        page.setList(list);
        return page;
    }
}
