// Stand-in for the maker's remote service com.drararix.shared.config.report.api.ReportDataApi: in-memory implementation over ConfigStore, written from the callers.
package com.drararix.shared.config.report.api;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.config.api.ConfigStore;
import com.drararix.shared.config.report.request.ReportDataQuery;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import javax.annotation.Resource;
import org.springframework.stereotype.Service;

/** Filters the held rows by type, eids and report_date range, and keeps eid, report_date and the asked columns. */
@Service
public class LocalReportDataApi implements ReportDataApi {
    @Resource
    private ConfigStore store;

    @Override
    public Response<List<Map<String, Object>>> findReportData(ReportDataQuery query) {
        if (query.getCid() == null) {
            return Response.error("缺少cid");
        }
        return Response.success(ConfigStore.of(store.reportData, query.getCid()).stream()
                .filter(r -> query.getType() == null || Objects.equals(query.getType(), String.valueOf(r.get("type"))))
                .filter(r -> query.getEids() == null || query.getEids().stream().anyMatch(e -> String.valueOf(e).equals(String.valueOf(r.get("eid")))))
                .filter(r -> query.getReportDateStart() == null || String.valueOf(r.get("report_date")).compareTo(query.getReportDateStart().toString()) >= 0)
                .filter(r -> query.getReportDateEnd() == null || String.valueOf(r.get("report_date")).compareTo(query.getReportDateEnd().toString()) <= 0)
                .map(r -> {
                    if (query.getColumnList() == null || query.getColumnList().isEmpty()) {
                        return new LinkedHashMap<>(r);
                    }
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("eid", r.get("eid"));
                    m.put("report_date", r.get("report_date"));
                    query.getColumnList().forEach(c -> m.put(c, r.get(c)));
                    return m;
                }).collect(Collectors.toList()));
    }
}
