// Stand-in for the maker's HR service behind com.drararix.hr.core.api.HrPositionApi: in-memory implementation, written from the callers.
package com.drararix.hr.core.api;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.dto.position.HrPositionDto;
import com.drararix.hr.core.domain.oapidto.HrPositionDTO;
import com.drararix.hr.core.domain.request.position.PositionDeleteRequrst;
import com.drararix.hr.core.domain.request.position.PositionRequest;
import com.drararix.hr.core.oapi.LocalHrPositionOapi;
import org.springframework.stereotype.Service;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Position list and logical delete over the in-memory HR store.
 */
@Service
public class LocalHrPositionApi implements HrPositionApi {

    private final HrMemoryStore store;

    public LocalHrPositionApi(HrMemoryStore store) {
        this.store = store;
    }

    @Override
    public Response<List<HrPositionDto>> listPosition(PositionRequest request) {
        return Response.success(LocalHrPositionOapi.filter(store, request)
                .map(p -> HrMemoryStore.convert(p, HrPositionDto.class)).collect(Collectors.toList()));
    }

    @Override
    public Response<Boolean> positionDeleteLogic(PositionDeleteRequrst request) {
        if (request.getDelBids() == null || request.getDelBids().isEmpty()) {
            return Response.error("delBids is required");
        }
        for (String bid : request.getDelBids()) {
            HrPositionDTO p = store.positions(request.getCid()).get(bid);
            if (p != null) {
                p.setStatus(1);
            }
        }
        return Response.success(true);
    }
}
