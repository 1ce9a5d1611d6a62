/*
 * Defines the employee operations the bus calls, with an inner-API implementation and an open-api
 * implementation selected by configuration. The calls cover detail and paged lookups, lookup by
 * codes, batch save, two dimission variants and a dimission listing, transfer records, and account
 * creation. Several methods return a raw Response.
 */
package com.drararix.pti.esb.callapi;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.hr.core.domain.dto.employee.EmployeeSimpleDto;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeDimissionExtRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeDimissionQueryRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeDimissionRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeQueryRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeSaveRequest;
import com.drararix.hr.core.domain.request.employee.EmployeeEidsRequest;
import com.drararix.hr.core.domain.request.jobtransfer.TransferRecordRequest;
import com.drararix.shared.user.domain.request.user.AutoCreateAccountRequest;

import java.util.List;
import java.util.Map;

public interface ICallWqEmp {
    Response<CommonEmployeeDTO> findDetailOne(CommonEmployeeRequest request);

    Response<Page<CommonEmployeeDTO>> list(CommonEmployeeQueryRequest request);

    Response<Page<CommonEmployeeDTO>> listV2(CommonEmployeeQueryRequest request);

    Response<List<EmployeeSimpleDto>> listByCodes(EmployeeEidsRequest request);

    Response saveBatch(CommonEmployeeSaveRequest request);

    Response dimission(CommonEmployeeDimissionRequest request);

    Response dimissionExt(CommonEmployeeDimissionExtRequest request);

    Response<List<Map<String, Object>>> listEmpDimission(CommonEmployeeDimissionQueryRequest request);

    /**
     * In inner mode this is answered by the job-transfer API rather than the employee API.
     */
    Response listTransfer(TransferRecordRequest request);

    /**
     * In inner mode this reaches the shared user service, not the HR employee API; the result is a
     * list of integers.
     */
    Response<List<Integer>> createAccount(AutoCreateAccountRequest request);
}
