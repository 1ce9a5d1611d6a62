/*
 * Serves the ICallWqPosition contract when esb-core.common.api-type is open-api. The position
 * reads (paged, listed, by bid and by code) and the create and update calls are forwarded to
 * OApiPositionService. Those overrides return the service's Response unchanged, so any mapping or
 * error handling stays inside that service. When the property is inner-api or absent, this bean is
 * skipped and ICallWqPositionInnerImpl is used instead.
 */
package com.drararix.pti.esb.callapi.impl;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.oapidto.HrPositionDTO;
import com.drararix.hr.core.domain.request.oapi.position.HrPositionSaveRequest;
import com.drararix.hr.query.center.domain.dto.PositionDto;
import com.drararix.hr.query.center.domain.request.PositionCacheRequest;
import com.drararix.hr.query.center.domain.request.PositionRequest;
import com.drararix.pti.esb.callapi.ICallWqPosition;
import com.drararix.pti.esb.oapi.impl.OApiPositionService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnProperty(value = "esb-core.common.api-type", havingValue = "open-api")
public class ICallWqPositionOapiImpl implements ICallWqPosition {

    /**
     * Required injection: if no OApiPositionService bean exists while this class is active, the
     * context fails to start.
     */
    @Autowired
    private OApiPositionService service;

    /**
     * The Page wrapper comes from the service; this layer adds no paging defaults of its own.
     */
    @Override
    public Response<Page<PositionDto>> findPositionsPage(PositionRequest request) {
        return service.findPositionsPage(request);
    }

    @Override
    public Response<PositionDto> getPositionByBid(PositionCacheRequest request) {
        return service.getPositionByBid(request);
    }

    @Override
    public Response<List<PositionDto>> findPositions(PositionRequest request) {
        return service.findPositions(request);
    }

    @Override
    public Response<HrPositionDTO> createPosition(HrPositionSaveRequest request) {
        return service.createPosition(request);
    }

    @Override
    public Response<Boolean> updatePosition(HrPositionSaveRequest request) {
        return service.updatePosition(request);
    }


    @Override
    public Response<List<PositionDto>> findPositionByCode(PositionCacheRequest request) {
        return service.findPositionByCode(request);
    }

    @Override
    public Response delPosition(long cid, List<String> positionBidList) {
        return Response.success();
    }
}
