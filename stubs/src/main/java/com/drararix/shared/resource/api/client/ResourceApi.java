// Stand-in for the maker's remote service com.drararix.shared.resource.api.client.ResourceApi: called members only, written from the callers.
package com.drararix.shared.resource.api.client;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.resource.api.request.resource.ResourceRequest;
import java.util.List;
import java.util.Map;

/** Resource items (menus, entries) of a company by scene. */
public interface ResourceApi {
    Response<List<Map<String, String>>> allResourceItemList(ResourceRequest request);
}
