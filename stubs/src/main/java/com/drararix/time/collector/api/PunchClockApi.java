// Stand-in for the maker's remote-service interface com.drararix.time.collector.api.PunchClockApi: called members only, written from the callers.
package com.drararix.time.collector.api;

import com.drararix.commons.web.response.Response;
import com.drararix.time.collector.domain.dto.PunchClockPointDTO;
import com.drararix.time.collector.domain.dto.PunchClockPointQueryDTO;
import com.drararix.time.collector.domain.request.TimeCollectorCommonRequest;

import java.util.List;

public interface PunchClockApi {

    /**
     * All clock-ins of the given employees on the days of the range, unpaged.
     */
    Response<List<PunchClockPointDTO>> queryPunchClockPointNoPage(TimeCollectorCommonRequest<PunchClockPointQueryDTO> request);
}
