// Stand-in for the maker's HR service interface com.drararix.hr.core.oapi.HrCommonOapi: called members only, written from the callers.
package com.drararix.hr.core.oapi;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.request.oapi.HrOapiCommonDeleteRequest;
import com.drararix.hr.core.domain.request.oapi.HrOapiCommonSaveRequest;
import com.drararix.hr.core.domain.request.oapi.HrOapiEmployeeCommonQueryRequest;

import java.util.List;
import java.util.Map;

/**
 * Remote HR service; the in-memory implementation is LocalHrCommonOapi.
 */
public interface HrCommonOapi {

    Response<Boolean> save(HrOapiCommonSaveRequest request);

    Response<Boolean> delete(HrOapiCommonDeleteRequest request);

    Response<List<Map<String, Object>>> listEmployeeInfo(HrOapiEmployeeCommonQueryRequest request);
}
