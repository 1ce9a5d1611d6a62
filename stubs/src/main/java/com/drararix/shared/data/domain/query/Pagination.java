// Stand-in for the maker's library class com.drararix.shared.data.domain.query.Pagination: called members only, written from the callers.
package com.drararix.shared.data.domain.query;

import lombok.Data;

/** Paging block of a shared-data page answer. */
@Data
public class Pagination {
    private Integer pageNo;
    private Integer pageSize;
    private Integer pageCount;
    private Integer totalCount;
}
