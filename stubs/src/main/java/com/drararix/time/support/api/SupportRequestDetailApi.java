// Stand-in for the maker's remote-service interface com.drararix.time.support.api.SupportRequestDetailApi: called members only, written from the callers.
package com.drararix.time.support.api;

import com.drararix.commons.web.response.Response;
import com.drararix.time.support.domain.dto.SupportDetailDTO;
import com.drararix.time.support.domain.request.SupportRequestDetailByBidsRequest;

import java.util.List;

public interface SupportRequestDetailApi {

    /**
     * The support-request details with the given bids, with their support time windows.
     */
    Response<List<SupportDetailDTO>> queryDetail(SupportRequestDetailByBidsRequest request);
}
