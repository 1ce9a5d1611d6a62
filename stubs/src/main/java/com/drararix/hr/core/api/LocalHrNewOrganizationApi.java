// Stand-in for the maker's HR service behind com.drararix.hr.core.api.HrNewOrganizationApi: in-memory implementation, written from the callers.
package com.drararix.hr.core.api;

import com.drararix.commons.web.response.Response;
import org.springframework.stereotype.Service;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Creates the root work unit of a company (parent 0) when the company has none; the callers name
 * it afterwards.
 */
@Service
public class LocalHrNewOrganizationApi implements HrNewOrganizationApi {

    private final HrMemoryStore store;

    public LocalHrNewOrganizationApi(HrMemoryStore store) {
        this.store = store;
    }

    @Override
    public Response<Boolean> createRootWorkUnit(Long cid) {
        boolean hasRoot = store.workUnits(cid).values().stream()
                .anyMatch(w -> HrMemoryStore.toInt(w.orgUnit.get("parentDid")) == null || HrMemoryStore.toInt(w.orgUnit.get("parentDid")) == 0);
        if (!hasRoot) {
            Map<String, Object> root = new LinkedHashMap<>();
            root.put("parentDid", 0);
            root.put("level", 1);
            store.saveWorkUnit(cid, null, root, null, null);
        }
        return Response.success(true);
    }
}
