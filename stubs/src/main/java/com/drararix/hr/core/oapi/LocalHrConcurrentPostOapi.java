// Stand-in for the maker's HR service behind com.drararix.hr.core.oapi.HrConcurrentPostOapi: in-memory implementation, written from the callers.
package com.drararix.hr.core.oapi;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.HrMemoryStore;
import com.drararix.hr.core.domain.dto.concurrentpostinfo.HrConcurrentPostInfoDTO;
import com.drararix.hr.core.domain.request.concurrentpost.HrConcurrentPostDeleteRequest;
import com.drararix.hr.core.domain.request.concurrentpost.HrConcurrentPostQueryRequest;
import com.drararix.hr.core.domain.request.concurrentpost.HrConcurrentPostSaveRequest;
import org.springframework.stereotype.Service;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Concurrent posts (an employee's posts in further work units), kept as rows by bid.
 */
@Service
public class LocalHrConcurrentPostOapi implements HrConcurrentPostOapi {

    private static final String TABLE = "concurrent_post";

    private final HrMemoryStore store;

    public LocalHrConcurrentPostOapi(HrMemoryStore store) {
        this.store = store;
    }

    @Override
    public Response<Boolean> saveCurrentPostInfo(HrConcurrentPostSaveRequest request) {
        if (request.getList() == null || request.getList().isEmpty()) {
            return Response.error("list is required");
        }
        request.getList().forEach(p -> store.saveRow(request.getCid(), TABLE, HrMemoryStore.convert(p, Map.class)));
        return Response.success(true);
    }

    @Override
    public Response<Boolean> delConcurrentPostInfo(HrConcurrentPostDeleteRequest request) {
        if (request.getBids() == null || request.getBids().isEmpty()) {
            return Response.error("bids is required");
        }
        request.getBids().forEach(store.table(request.getCid(), TABLE)::remove);
        return Response.success(true);
    }

    private List<HrConcurrentPostInfoDTO> query(HrConcurrentPostQueryRequest request) {
        return store.rows(request.getCid(), TABLE).stream()
                .filter(r -> HrMemoryStore.anyOf(request.getEids(), r.get("eid")))
                .filter(r -> HrMemoryStore.anyOf(request.getDids(), r.get("did")))
                .map(r -> HrMemoryStore.fromRow(r, HrConcurrentPostInfoDTO.class)).collect(Collectors.toList());
    }

    @Override
    public Response<Map<Integer, List<HrConcurrentPostInfoDTO>>> listCurrentPostInfo(HrConcurrentPostQueryRequest request) {
        return Response.success(query(request).stream().filter(p -> p.getEid() != null)
                .collect(Collectors.groupingBy(HrConcurrentPostInfoDTO::getEid)));
    }

    @Override
    public Response<List<HrConcurrentPostInfoDTO>> queryCurrentPostInfo(HrConcurrentPostQueryRequest request) {
        return Response.success(query(request));
    }
}
