// Stand-in for the maker's HR service behind com.drararix.hr.core.oapi.HrDimissionOapi: in-memory implementation, written from the callers.
package com.drararix.hr.core.oapi;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.HrMemoryStore;
import com.drararix.hr.core.api.HrMemoryStore.Employee;
import com.drararix.hr.core.domain.dto.dimission.HrDimissionDTO;
import com.drararix.hr.core.domain.request.oapi.HrOapiDimissionUpdateRequst;
import org.springframework.stereotype.Service;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Updates the latest valid dimission record of each employee (by employee code or eid) and the
 * employee's hire section.
 */
@Service
public class LocalHrDimissionOapi implements HrDimissionOapi {

    private final HrMemoryStore store;

    public LocalHrDimissionOapi(HrMemoryStore store) {
        this.store = store;
    }

    @Override
    public Response<Boolean> updateDimissionRecord(HrOapiDimissionUpdateRequst request) {
        if (request.getDimissionList() == null || request.getDimissionList().isEmpty()) {
            return Response.error("dimissionList is required");
        }
        for (HrDimissionDTO d : request.getDimissionList()) {
            Long cid = d.getCid() != null ? d.getCid() : request.getCid();
            Employee e = request.isUseEmployeeCode() ? store.employeeByCode(cid, d.getEmployeeCode()) : store.employee(cid, d.getEid());
            if (e == null) {
                return Response.error("employee not found: " + (request.isUseEmployeeCode() ? d.getEmployeeCode() : d.getEid()));
            }
            Map<String, Object> record = store.table(cid, HrMemoryStore.DIMISSION).values().stream()
                    .filter(r -> String.valueOf(e.eid).equals(String.valueOf(r.get("eid"))) && !"0".equals(String.valueOf(r.get("valid"))))
                    .max(Comparator.comparing(r -> String.valueOf(r.get("gmt_create")))).orElse(null);
            if (record == null) {
                return Response.error("no dimission record of employee " + e.eid);
            }
            Map<String, Object> values = new LinkedHashMap<>();
            HrMemoryStore.convert(d, Map.class).forEach((k, v) -> {
                if (v != null && !"cid".equals(k) && !"eid".equals(k) && !"employeeCode".equals(k)) {
                    values.put((String) k, v);
                }
            });
            values.put("bid", record.get("bid"));
            store.saveRow(cid, HrMemoryStore.DIMISSION, values);
            values.remove("bid");
            HrMemoryStore.putCamel(e.hire, values);
        }
        return Response.success(true);
    }
}
