// Stand-in for the maker's library interface com.drararix.shared.search.api.SharedDataCustomPageApi: called members only, written from the implementing controllers.
package com.drararix.shared.search.api;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.search.request.CustomDataSearchRequest;
import com.drararix.shared.search.response.CustomPageResponse;
import org.springframework.web.bind.annotation.RequestBody;

/** Served by a part's controller: answers one page of a custom list page; each controller maps its own path. */
public interface SharedDataCustomPageApi {
    Response<CustomPageResponse> customDataSearch(@RequestBody CustomDataSearchRequest request);
}
