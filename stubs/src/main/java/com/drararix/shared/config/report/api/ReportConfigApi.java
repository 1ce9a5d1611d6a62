// Stand-in for the maker's remote service com.drararix.shared.config.report.api.ReportConfigApi: called members only, written from the callers.
package com.drararix.shared.config.report.api;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.config.report.request.CopyConfigRequest;

/** Report configurations of a company. */
public interface ReportConfigApi {
    Response<Boolean> copyConfig(CopyConfigRequest request);
}
