/*
 * Defines position lookups and writes: a paged search and an unpaged one from the same request
 * type, a single lookup by bid, lookup by code, create, update and delete.
 */
package com.drararix.pti.esb.callapi;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.oapidto.HrPositionDTO;
import com.drararix.hr.core.domain.request.oapi.position.HrPositionSaveRequest;
import com.drararix.hr.query.center.domain.dto.PositionDto;
import com.drararix.hr.query.center.domain.request.PositionCacheRequest;
import com.drararix.hr.query.center.domain.request.PositionRequest;

import java.util.List;

public interface ICallWqPosition {

    Response<Page<PositionDto>> findPositionsPage(PositionRequest request);

    Response<PositionDto> getPositionByBid(PositionCacheRequest cacheRequest);

    Response<List<PositionDto>> findPositions(PositionRequest request);

    Response<HrPositionDTO> createPosition(HrPositionSaveRequest request);

    Response<Boolean> updatePosition(HrPositionSaveRequest request);

    Response<List<PositionDto>> findPositionByCode(PositionCacheRequest cacheRequest);

    /**
     * Unlike the other methods, this takes raw arguments, a bid and a list of codes, instead of a
     * request object, and returns an untyped Response.
     */
    Response delPosition(long bid, List<String> codes);
}
