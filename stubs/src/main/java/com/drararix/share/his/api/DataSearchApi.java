// Stand-in for the maker's remote service com.drararix.share.his.api.DataSearchApi: called members only, written from the callers.
package com.drararix.share.his.api;

import com.drararix.commons.web.response.Response;
import com.drararix.share.his.domain.base.HisSearchData;
import com.drararix.share.his.model.request.HistorySearchRequest;
import java.util.List;

/** Searches the data history of a company. */
public interface DataSearchApi {
    Response<List<HisSearchData>> search(HistorySearchRequest request);
}
