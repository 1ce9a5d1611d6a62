// Stand-in for the maker's HR service behind com.drararix.hr.core.oapi.HrCommonOapi: in-memory implementation, written from the callers.
package com.drararix.hr.core.oapi;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.HrMemoryStore;
import com.drararix.hr.core.api.HrMemoryStore.Employee;
import com.drararix.hr.core.domain.oapidto.HrOapiDeleteDTO;
import com.drararix.hr.core.domain.oapidto.HrOapiSaveDTO;
import com.drararix.hr.core.domain.request.oapi.HrOapiCommonDeleteRequest;
import com.drararix.hr.core.domain.request.oapi.HrOapiCommonSaveRequest;
import com.drararix.hr.core.domain.request.oapi.HrOapiEmployeeCommonQueryRequest;
import org.springframework.stereotype.Service;

import java.util.List;
import java.util.Map;

/**
 * Rows of any employee category (by category id): saved by bid, deleted by bid, listed. Saves to
 * the profile and contact categories go to the employee named by eid.
 */
@Service
public class LocalHrCommonOapi implements HrCommonOapi {

    private final HrMemoryStore store;

    public LocalHrCommonOapi(HrMemoryStore store) {
        this.store = store;
    }

    @Override
    public Response<Boolean> save(HrOapiCommonSaveRequest request) {
        if (request.getDatas() == null || request.getDatas().isEmpty()) {
            return Response.error("datas is required");
        }
        for (HrOapiSaveDTO data : request.getDatas()) {
            String table = HrMemoryStore.tableOf(data.getCategoryId());
            Map<String, Object> map = data.getDataMap();
            if (map == null) {
                continue;
            }
            if (HrMemoryStore.PERSONAL_PROFILE.equals(table) || HrMemoryStore.CONTACT.equals(table)) {
                Employee e = store.employee(request.getCid(), HrMemoryStore.toInt(map.get("eid")));
                if (e == null) {
                    return Response.error("employee not found: " + map.get("eid"));
                }
                HrMemoryStore.putCamel(HrMemoryStore.CONTACT.equals(table) ? e.contact : e.personal, map);
                e.personal.remove("eid");
                e.contact.remove("eid");
            } else {
                store.saveRow(request.getCid(), table, map);
            }
        }
        return Response.success(true);
    }

    @Override
    public Response<Boolean> delete(HrOapiCommonDeleteRequest request) {
        if (request.getDeleteDTOS() == null || request.getDeleteDTOS().isEmpty()) {
            return Response.error("deleteDTOS is required");
        }
        for (HrOapiDeleteDTO data : request.getDeleteDTOS()) {
            if (data.getBids() != null) {
                data.getBids().forEach(store.table(request.getCid(), HrMemoryStore.tableOf(data.getCategoryId()))::remove);
            }
        }
        return Response.success(true);
    }

    @Override
    public Response<List<Map<String, Object>>> listEmployeeInfo(HrOapiEmployeeCommonQueryRequest request) {
        return Response.success(store.rows(request.getCid(), HrMemoryStore.tableOf(request.getCategoryId())));
    }
}
