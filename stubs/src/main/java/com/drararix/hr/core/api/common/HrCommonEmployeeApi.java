// Stand-in for the maker's HR service interface com.drararix.hr.core.api.common.HrCommonEmployeeApi: called members only, written from the callers.
package com.drararix.hr.core.api.common;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.hr.core.domain.dto.employee.BaseEmployeeDto;
import com.drararix.hr.core.domain.dto.employee.EmployeeDimissionDTO;
import com.drararix.hr.core.domain.dto.employee.EmployeeInfoDto;
import com.drararix.hr.core.domain.dto.employee.EmployeeSimpleDto;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeDimissionExtRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeDimissionQueryRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeDimissionRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeQueryRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeSaveRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonWithDrawDimissionRequest;
import com.drararix.hr.core.domain.request.employee.BaseEmployeeRequest;
import com.drararix.hr.core.domain.request.employee.EmployeeEidsRequest;

import java.util.List;
import java.util.Map;

/**
 * Remote HR service; the in-memory implementation is LocalHrCommonEmployeeApi.
 */
public interface HrCommonEmployeeApi {

    Response<Page<CommonEmployeeDTO>> list(CommonEmployeeQueryRequest request);

    Response<Page<CommonEmployeeDTO>> listV2(CommonEmployeeQueryRequest request);

    Response<CommonEmployeeDTO> findDetailOne(CommonEmployeeRequest request);

    Response<List<Map<String, Object>>> saveBatch(CommonEmployeeSaveRequest request);

    Response<Map<String, Object>> dimission(CommonEmployeeDimissionRequest request);

    Response<Map<String, Object>> dimissionExt(CommonEmployeeDimissionExtRequest request);

    Response<Boolean> withDrawDimission(CommonWithDrawDimissionRequest request);

    Response<List<Map<String, Object>>> listEmpDimission(CommonEmployeeDimissionQueryRequest request);

    Response<List<EmployeeDimissionDTO>> listDimission(CommonEmployeeDimissionQueryRequest request);

    Response<List<EmployeeSimpleDto>> listByCodes(EmployeeEidsRequest request);

    Response<Page<BaseEmployeeDto>> findPagination(BaseEmployeeRequest request);

    Response<List<BaseEmployeeDto>> findEmployeeByEids(BaseEmployeeRequest request);

    Response<List<EmployeeInfoDto>> listEmployeeInfo(BaseEmployeeRequest request);

    Response<BaseEmployeeDto> employeeDetail(BaseEmployeeRequest request);
}
