// Stand-in for the maker's remote service com.drararix.shared.config.report.api.ReportDataApi: called members only, written from the callers.
package com.drararix.shared.config.report.api;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.config.report.request.ReportDataQuery;
import java.util.List;
import java.util.Map;

/** Rows of a company's reports. */
public interface ReportDataApi {
    Response<List<Map<String, Object>>> findReportData(ReportDataQuery query);
}
