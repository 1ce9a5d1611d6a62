// Stand-in for the maker's HR service behind com.drararix.hr.core.api.HrJobTransferApi: in-memory implementation, written from the callers.
package com.drararix.hr.core.api;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.request.jobtransfer.TransferRecordEidRequest;
import com.drararix.hr.core.domain.request.jobtransfer.TransferRecordRequest;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Transfer records per employee (key: eid as text), effective within each employee's date range
 * (or the request's), with the selected columns.
 */
@Service
public class LocalHrJobTransferApi implements HrJobTransferApi {

    private final HrMemoryStore store;

    public LocalHrJobTransferApi(HrMemoryStore store) {
        this.store = store;
    }

    @Override
    public Response<Map<String, Object>> getTransferData(TransferRecordRequest request) {
        Map<String, Object> data = new LinkedHashMap<>();
        List<TransferRecordEidRequest> ranges = request.getEidInfoRequests() != null ? request.getEidInfoRequests() : new ArrayList<>();
        if (ranges.isEmpty() && request.getEidList() != null) {
            for (Integer eid : request.getEidList()) {
                TransferRecordEidRequest r = new TransferRecordEidRequest();
                r.setEid(eid);
                r.setStartDate(request.getStartDate() == null ? null : java.time.LocalDate.parse(request.getStartDate()));
                r.setEndDate(request.getEndDate() == null ? null : java.time.LocalDate.parse(request.getEndDate()));
                ranges.add(r);
            }
        }
        List<Map<String, Object>> rows = store.rows(request.getCid(), HrMemoryStore.TRANSFER);
        for (TransferRecordEidRequest range : ranges) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : rows) {
                String day = HrMemoryStore.str(row.get("effect_date"));
                if (!String.valueOf(range.getEid()).equals(HrMemoryStore.str(row.get("eid"))) || day == null
                        || (range.getStartDate() != null && day.substring(0, 10).compareTo(range.getStartDate().toString()) < 0)
                        || (range.getEndDate() != null && day.substring(0, 10).compareTo(range.getEndDate().toString()) > 0)) {
                    continue;
                }
                list.add(HrMemoryStore.project(row, request.getSelectFields()));
            }
            data.put(String.valueOf(range.getEid()), list);
        }
        return Response.success(data);
    }
}
