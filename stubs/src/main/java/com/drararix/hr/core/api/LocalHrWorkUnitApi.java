// Stand-in for the maker's HR service behind com.drararix.hr.core.api.HrWorkUnitApi: in-memory implementation, written from the callers.
package com.drararix.hr.core.api;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.dto.organizationNew.WorkUnitDto;
import com.drararix.hr.core.domain.request.organizationNew.WorkUnitInfoRequest;
import org.springframework.stereotype.Service;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Work-unit reads and cache resets; the in-memory store has no cache, so a reset has nothing to
 * drop.
 */
@Service
public class LocalHrWorkUnitApi implements HrWorkUnitApi {

    private final HrMemoryStore store;

    public LocalHrWorkUnitApi(HrMemoryStore store) {
        this.store = store;
    }

    @Override
    public Response<Boolean> resetCacheAsync(Long cid) {
        return Response.success(true);
    }

    @Override
    public Response<Boolean> cleanWorkUnitCache(Long cid) {
        return Response.success(true);
    }

    @Override
    public Response<List<WorkUnitDto>> queryWorkUnit(WorkUnitInfoRequest request) {
        return Response.success(store.workUnits(request.getCid()).values().stream()
                .filter(w -> request.getDid() == null || request.getDid().equals(w.did))
                .map(w -> HrMemoryStore.convert(w.orgUnit, WorkUnitDto.class)).collect(Collectors.toList()));
    }
}
