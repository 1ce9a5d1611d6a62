// Stand-in for the maker's library class com.drararix.shared.search.common.SearchPagination: called members only, written from the callers.
package com.drararix.shared.search.common;

import lombok.Data;
import lombok.NoArgsConstructor;

/** Paging of a custom list page: page index and size in, totals out. */
@Data
@NoArgsConstructor
public class SearchPagination {
    private int page;
    private int pageSize;
    private int totalPage;
    private int pageCount;
    private int totalCount;
    private int totalItem;
    private boolean needCount;

    public SearchPagination(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }
}
