// Stand-in for the maker's remote-service interface com.drararix.accumulative.api.HolidayItemApi: called members only, written from the callers.
package com.drararix.accumulative.api;

import com.drararix.accumulative.domain.dto.holiday.HolidayItemDTO;
import com.drararix.accumulative.domain.request.holiday.HolidayItemRequest;
import com.drararix.commons.web.response.Response;

import java.util.List;

/**
 * Holiday (attendance) items of a company.
 */
public interface HolidayItemApi {

    Response<List<HolidayItemDTO>> findHolidayItem(HolidayItemRequest request);
}
