// Stand-in for the maker's HR service behind com.drararix.hr.core.oapi.HrTransferOapi: in-memory implementation, written from the callers.
package com.drararix.hr.core.oapi;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.HrMemoryStore;
import com.drararix.hr.core.api.HrMemoryStore.Employee;
import com.drararix.hr.core.domain.request.oapi.transfer.HrTransferSaveRequest;
import com.drararix.hr.query.center.util.CaseFormatUtil;
import org.springframework.stereotype.Service;

import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Job transfers: each is kept as a transfer row; one that is already in effect moves the employee
 * (work_unit_fresh to the hire section's did, any other x_fresh to x).
 */
@Service
public class LocalHrTransferOapi implements HrTransferOapi {

    private final HrMemoryStore store;

    public LocalHrTransferOapi(HrMemoryStore store) {
        this.store = store;
    }

    @Override
    public Response<Boolean> saveTransfer(HrTransferSaveRequest request) {
        Employee e = store.employee(request.getCid(), request.getEid());
        if (e == null) {
            return Response.error("employee not found");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        HrMemoryStore.putSnake(row, request.getMap());
        row.put("eid", e.eid);
        row.put("transfer_type", request.getTransferType());
        row.put("effect_date", request.getEffectDate() == null ? null : request.getEffectDate().toString());
        row.put("work_unit_fresh", request.getWorkUnitFresh());
        row.remove("bid");
        store.saveRow(request.getCid(), HrMemoryStore.TRANSFER, row);
        if (request.getEffectDate() == null || !request.getEffectDate().isAfter(LocalDateTime.now())) {
            row.forEach((k, v) -> {
                if (v != null && k.endsWith("_fresh")) {
                    String key = "work_unit_fresh".equals(k) ? "did" : CaseFormatUtil.caseHump(k.substring(0, k.length() - 6));
                    e.hire.put(key, v);
                }
            });
        }
        return Response.success(true);
    }
}
