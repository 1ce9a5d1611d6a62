// Stand-in for the maker's HR service behind com.drararix.hr.core.oapi.HrPositionOapi: in-memory implementation, written from the callers.
package com.drararix.hr.core.oapi;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.HrMemoryStore;
import com.drararix.hr.core.domain.oapidto.HrCommonConditionDTO;
import com.drararix.hr.core.domain.oapidto.HrPositionDTO;
import com.drararix.hr.core.domain.request.oapi.position.HrPositionSaveRequest;
import com.drararix.hr.core.domain.request.position.PositionRequest;
import org.springframework.stereotype.Service;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Positions of the in-memory HR store. A position is in use when useStatus and dataValid are 1;
 * a logically deleted one has status 1.
 */
@Service
public class LocalHrPositionOapi implements HrPositionOapi {

    private final HrMemoryStore store;

    public LocalHrPositionOapi(HrMemoryStore store) {
        this.store = store;
    }

    @Override
    public Response<HrPositionDTO> createPosition(HrPositionSaveRequest request) {
        HrPositionDTO dto = request.getPositionDTO();
        if (dto == null) {
            return Response.error("positionDTO is required");
        }
        HrPositionDTO saved = HrMemoryStore.convert(dto, HrPositionDTO.class);
        saved.setId(store.nextId());
        saved.setCid(request.getCid());
        saved.setStatus(0);
        if (saved.getBid() == null) {
            saved.bid();
        }
        store.positions(request.getCid()).put(saved.getBid(), saved);
        return Response.success(saved);
    }

    @Override
    public Response<Boolean> updatePosition(HrPositionSaveRequest request) {
        HrPositionDTO dto = request.getPositionDTO();
        HrPositionDTO old = dto == null || dto.getBid() == null ? null : store.positions(request.getCid()).get(dto.getBid());
        if (old == null) {
            return Response.error("position not found");
        }
        Map<String, Object> merged = HrMemoryStore.convert(old, Map.class);
        HrMemoryStore.putCamel(merged, HrMemoryStore.convert(dto, Map.class));
        HrPositionDTO saved = HrMemoryStore.convert(merged, HrPositionDTO.class);
        saved.setId(old.getId());
        saved.setCid(request.getCid());
        store.positions(request.getCid()).put(saved.getBid(), saved);
        return Response.success(true);
    }

    /** Positions of the company filtered by the request's bids, codes and conditions. */
    public static Stream<HrPositionDTO> filter(HrMemoryStore store, PositionRequest request) {
        List<HrCommonConditionDTO> conditions = request.getConditions();
        return store.positions(request.getCid()).values().stream()
                .filter(p -> !Integer.valueOf(1).equals(p.getStatus()))
                .filter(p -> request.getPositionBid() == null || request.getPositionBid().equals(p.getBid()))
                .filter(p -> HrMemoryStore.anyOf(request.getBids(), p.getBid()))
                .filter(p -> HrMemoryStore.anyOf(request.getPositionCode(), p.getPositionCode()))
                .filter(p -> request.isNeedAllFlag() || (Integer.valueOf(1).equals(p.getUseStatus()) && Integer.valueOf(1).equals(p.getDataValid())))
                .filter(p -> conditions == null || conditions.stream().allMatch(c ->
                        HrMemoryStore.matches(HrMemoryStore.snakeRow(p), c.getFieldName(), c.getCompareType(), c.getCompareVal())))
                .sorted((a, b) -> a.getId().compareTo(b.getId()));
    }

    @Override
    public Response<List<HrPositionDTO>> listPosition(PositionRequest request) {
        return Response.success(filter(store, request).collect(Collectors.toList()));
    }

    @Override
    public Response<HrPositionDTO> findPosition(PositionRequest request) {
        return Response.success(filter(store, request).findFirst().orElse(null));
    }
}
