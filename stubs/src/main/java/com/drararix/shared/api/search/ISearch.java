// Stand-in for the maker's remote service com.drararix.shared.api.search.ISearch: called members only, written from the callers.
package com.drararix.shared.api.search;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.search.request.SearchRequest;
import java.util.List;

/** Advanced search: the eids of the company's employees that meet the search's conditions. */
public interface ISearch {
    Response<List<Integer>> doSearch(SearchRequest request);
}
