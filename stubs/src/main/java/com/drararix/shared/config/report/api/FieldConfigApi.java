// Stand-in for the maker's remote service com.drararix.shared.config.report.api.FieldConfigApi: called members only, written from the callers.
package com.drararix.shared.config.report.api;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.config.report.request.OnlyCidRequest;

/** Report fields of a company. */
public interface FieldConfigApi {
    Response<Boolean> initField(OnlyCidRequest request);
}
