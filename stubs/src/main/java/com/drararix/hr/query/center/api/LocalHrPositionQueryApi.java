// Stand-in for the maker's HR service behind com.drararix.hr.query.center.api.HrPositionQueryApi: in-memory implementation, written from the callers.
package com.drararix.hr.query.center.api;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.HrMemoryStore;
import com.drararix.hr.core.domain.oapidto.HrPositionDTO;
import com.drararix.hr.query.center.domain.dto.PositionDto;
import com.drararix.hr.query.center.domain.request.PositionCacheRequest;
import com.drararix.hr.query.center.domain.request.PositionRequest;
import org.springframework.stereotype.Service;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Positions of the in-memory HR store (not logically deleted) for the query center.
 */
@Service
public class LocalHrPositionQueryApi implements HrPositionQueryApi {

    private final HrMemoryStore store;

    public LocalHrPositionQueryApi(HrMemoryStore store) {
        this.store = store;
    }

    private Stream<HrPositionDTO> positions(Long cid) {
        return store.positions(cid).values().stream().filter(p -> !Integer.valueOf(1).equals(p.getStatus()))
                .sorted((a, b) -> a.getId().compareTo(b.getId()));
    }

    private Stream<HrPositionDTO> find(PositionRequest request) {
        return positions(request.getCid())
                .filter(p -> HrMemoryStore.anyOf(request.getBids(), p.getBid()))
                .filter(p -> HrMemoryStore.anyOf(request.getPositionCode(), p.getPositionCode()))
                .filter(p -> request.getConditions() == null || request.getConditions().stream().allMatch(c ->
                        HrMemoryStore.matches(HrMemoryStore.snakeRow(p), c.getFieldName(), c.getCompareType(), c.getCompareVal())));
    }

    private static PositionDto dto(HrPositionDTO p) {
        return HrMemoryStore.convert(p, PositionDto.class);
    }

    @Override
    public Response<List<PositionDto>> findPositions(PositionRequest request) {
        return Response.success(find(request).map(LocalHrPositionQueryApi::dto).collect(Collectors.toList()));
    }

    @Override
    public Response<Page<PositionDto>> findPositionsPage(PositionRequest request) {
        return Response.success(HrMemoryStore.page(find(request).collect(Collectors.toList()), request.getNowPageIndex(),
                request.getPageSize(), LocalHrPositionQueryApi::dto));
    }

    @Override
    public Response<PositionDto> getPositionByBid(PositionCacheRequest request) {
        return Response.success(positions(request.getCid()).filter(p -> p.getBid().equals(request.getBid()))
                .map(LocalHrPositionQueryApi::dto).findFirst().orElse(null));
    }

    @Override
    public Response<List<PositionDto>> findPositionByCode(PositionCacheRequest request) {
        return Response.success(positions(request.getCid())
                .filter(p -> request.getPositionCode() != null && request.getPositionCode().contains(p.getPositionCode()))
                .filter(p -> !Boolean.TRUE.equals(request.getIsValid()) || Integer.valueOf(1).equals(p.getDataValid()))
                .map(LocalHrPositionQueryApi::dto).collect(Collectors.toList()));
    }
}
