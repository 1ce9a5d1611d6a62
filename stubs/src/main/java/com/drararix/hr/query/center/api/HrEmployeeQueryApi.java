// Stand-in for the maker's HR service interface com.drararix.hr.query.center.api.HrEmployeeQueryApi: called members only, written from the callers.
package com.drararix.hr.query.center.api;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.hr.query.center.domain.request.EmployeeQueryRequest;
import com.drararix.hr.query.center.domain.request.EmployeeRequest;

import java.util.List;
import java.util.Map;

/**
 * Remote HR service; the in-memory implementation is LocalHrEmployeeQueryApi.
 */
public interface HrEmployeeQueryApi {

    Response<List<EmployeeDto>> findEmployee(EmployeeRequest request);

    Response<Page<EmployeeDto>> findEmployeePage(EmployeeRequest request);

    Response<Page<Map<String, Object>>> findEmployeeMapPage(EmployeeRequest request);

    Response<List<EmployeeDto>> findEmpInfoByCond(EmployeeQueryRequest request);
}
