// Stand-in for the maker's remote service com.drararix.shared.resource.api.client.AoneCompanyResourceApi: called members only, written from the callers.
package com.drararix.shared.resource.api.client;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.resource.api.request.resource.AoneUpdateResourceGroupRelStatusRequest;

/** Turns a company's resource items of a scene on or off by identity. */
public interface AoneCompanyResourceApi {
    Response<Boolean> updateResourceGroupRelStatus(AoneUpdateResourceGroupRelStatusRequest request);
}
