/*
 * Handles position queries, writes and deletion in the in-process API mode, spread across three HR
 * clients. Paged, listed, by-bid and by-code reads use the query-center client, create and update
 * use the core open-API client, and deletion uses the core HR position API. The bean is registered
 * when esb-core.common.api-type is inner-api or unset. delPosition is the only method that builds
 * its own request; the others forward theirs unchanged.
 */
package com.drararix.pti.esb.callapi.impl;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.HrPositionApi;
import com.drararix.hr.core.domain.oapidto.HrPositionDTO;
import com.drararix.hr.core.domain.request.oapi.position.HrPositionSaveRequest;
import com.drararix.hr.core.domain.request.position.PositionDeleteRequrst;
import com.drararix.hr.core.oapi.HrPositionOapi;
import com.drararix.hr.query.center.api.HrPositionQueryApi;
import com.drararix.hr.query.center.domain.dto.PositionDto;
import com.drararix.hr.query.center.domain.request.PositionCacheRequest;
import com.drararix.hr.query.center.domain.request.PositionRequest;
import com.drararix.pti.esb.callapi.ICallWqPosition;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnProperty(value = "esb-core.common.api-type", havingValue = "inner-api", matchIfMissing = true)
public class ICallWqPositionInnerImpl implements ICallWqPosition {

    /**
     * Every read method in this class goes through this client.
     */
    @Autowired
    private HrPositionQueryApi hrPositionQueryApi;

    /**
     * Used only by createPosition and updatePosition.
     */
    @Autowired
    private HrPositionOapi hrPositionOapi;

    /**
     * Used only by delPosition.
     */
    @Autowired
    private HrPositionApi hrPositionApi;


    @Override
    public Response<Page<PositionDto>> findPositionsPage(PositionRequest request) {
        return hrPositionQueryApi.findPositionsPage(request);
    }

    @Override
    public Response<PositionDto> getPositionByBid(PositionCacheRequest request) {
        return hrPositionQueryApi.getPositionByBid(request);
    }

    @Override
    public Response<List<PositionDto>> findPositions(PositionRequest request) {
        return hrPositionQueryApi.findPositions(request);
    }

    @Override
    public Response<HrPositionDTO> createPosition(HrPositionSaveRequest request) {
        return hrPositionOapi.createPosition(request);
    }

    @Override
    public Response<Boolean> updatePosition(HrPositionSaveRequest request) {
        return hrPositionOapi.updatePosition(request);
    }


    @Override
    public Response<List<PositionDto>> findPositionByCode(PositionCacheRequest request) {
        return hrPositionQueryApi.findPositionByCode(request);
    }

    /**
     * Unlike the other methods, this one receives cid and the bid list as separate arguments, so
     * it assembles a PositionDeleteRequrst before calling positionDeleteLogic. It returns that
     * call's raw, untyped Response.
     */
    @Override
    public Response delPosition(long cid, List<String> positionBidList) {
        PositionDeleteRequrst req = new PositionDeleteRequrst();
        req.setCid(cid);
        req.setDelBids(positionBidList);
        return hrPositionApi.positionDeleteLogic(req);
    }
}
