// Stand-in for the maker's HR service interface com.drararix.hr.query.center.api.HrPositionQueryApi: called members only, written from the callers.
package com.drararix.hr.query.center.api;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.query.center.domain.dto.PositionDto;
import com.drararix.hr.query.center.domain.request.PositionCacheRequest;
import com.drararix.hr.query.center.domain.request.PositionRequest;

import java.util.List;

/**
 * Remote HR service; the in-memory implementation is LocalHrPositionQueryApi.
 */
public interface HrPositionQueryApi {

    Response<List<PositionDto>> findPositions(PositionRequest request);

    Response<Page<PositionDto>> findPositionsPage(PositionRequest request);

    Response<PositionDto> getPositionByBid(PositionCacheRequest request);

    Response<List<PositionDto>> findPositionByCode(PositionCacheRequest request);
}
