// Stand-in for the maker's HR service interface com.drararix.hr.core.api.HrEmployeeInfoApi: called members only, written from the callers.
package com.drararix.hr.core.api;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.request.employee.EmployeeShowFieldRequest;

/**
 * Remote HR service; the in-memory implementation is LocalHrEmployeeInfoApi.
 */
public interface HrEmployeeInfoApi {

    Response<Boolean> updateShowFieldAttribute(EmployeeShowFieldRequest request);
}
