// Stand-in for the maker's remote-service interface com.drararix.custom.newhope.data.api.CustomOrgMapApi: called members only, written from the callers.
package com.drararix.custom.newhope.data.api;

import com.drararix.commons.web.response.Response;
import com.drararix.custom.newhope.data.domain.req.CustomPigFarmRequest;
import com.drararix.shared.data.domain.bo.NameValue;

public interface CustomOrgMapApi {

    /**
     * The pig farm a department belongs to; null data when it belongs to none.
     */
    Response<NameValue> getPigFarmByDid(CustomPigFarmRequest request);
}
