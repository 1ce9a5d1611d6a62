// Stand-in for the maker's HR service interface com.drararix.hr.core.oapi.HrDimissionOapi: called members only, written from the callers.
package com.drararix.hr.core.oapi;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.request.oapi.HrOapiDimissionUpdateRequst;

/**
 * Remote HR service; the in-memory implementation is LocalHrDimissionOapi.
 */
public interface HrDimissionOapi {

    Response<Boolean> updateDimissionRecord(HrOapiDimissionUpdateRequst request);
}
