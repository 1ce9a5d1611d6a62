// Stand-in for the maker's library class com.drararix.shared.search.request.CustomDataSearchRequest: called members only, written from the callers.
package com.drararix.shared.search.request;

import com.drararix.shared.search.common.SearchPagination;
import java.util.List;
import java.util.Map;
import lombok.Data;
import lombok.EqualsAndHashCode;

/** A custom list page's search: conditions, chosen rows (bids), paging, privilege and keyword. */
@Data
@EqualsAndHashCode(callSuper = true)
public class CustomDataSearchRequest extends SearchRequest {
    private List<Map<String, String>> bids;
    private SearchPagination pagination;
    private String privilegeKey;
    private String searchKey;
}
