// Stand-in for the maker's remote-service interface com.drararix.accumulative.api.UseFormApi: called members only, written from the callers.
package com.drararix.accumulative.api;

import com.drararix.accumulative.domain.dto.use.HolidayUseDTO;
import com.drararix.accumulative.domain.request.use.HolidayUseRequest;
import com.drararix.commons.web.response.Response;

public interface UseFormApi {

    /**
     * The duration of a use of a holiday item between two times.
     */
    Response<HolidayUseDTO> calHolidayItemDuration(HolidayUseRequest request);
}
