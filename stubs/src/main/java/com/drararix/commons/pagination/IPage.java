// Stand-in for the maker's library interface com.drararix.commons.pagination.IPage: called members only, written from the callers.
package com.drararix.commons.pagination;

import java.io.Serializable;
import java.util.List;

public interface IPage<T> extends Serializable {

    List<T> getList();

    void setList(List<T> list);

    int getTotalItem();

    void setTotalItem(int totalItem);

    int getTotalPage();

    void setTotalPage(int totalPage);

    int getPageSize();

    void setPageSize(int pageSize);
}
