// Stand-in for the maker's library class com.drararix.shared.search.response.CustomPageResponse: called members only, written from the callers.
package com.drararix.shared.search.response;

import com.drararix.shared.search.common.SearchPagination;
import java.util.*;
import lombok.Data;

@Data
public class CustomPageResponse {
    private String listName;
    private List<Map<String, Object>> data;
    private SearchPagination pagination;
}
