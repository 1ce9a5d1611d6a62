/*
 * Declares the employee operations offered to this module over the HR system: paged and listed
 * queries, batch save, update, dimission, an unpaged employee list, and a lookup of ids and phone
 * numbers by employee code.
 */
package com.drararix.pti.dingding.biz.facade.employee;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.hr.core.domain.dto.employee.BaseEmployeeDto;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeDimissionRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeQueryRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeSaveRequest;
import com.drararix.hr.core.domain.request.employee.BaseEmployeeRequest;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;

import java.util.List;

public interface DOapiEmployeeFacade {
    Response<Page<BaseEmployeeDto>> findPagination(BaseEmployeeRequest baseEmployeeRequest);

    Response<Page<CommonEmployeeDTO>> list(CommonEmployeeQueryRequest commonEmployeeQueryRequest);

    /**
     * Takes the same request type as update, so one request object can feed both.
     */
    Response saveBatch(CommonEmployeeSaveRequest commonEmployeeSaveRequest);

    Response update(CommonEmployeeSaveRequest commonEmployeeSaveRequest);

    /**
     * Ends employment for the employees described by the dimission request.
     */
    Response dimission(CommonEmployeeDimissionRequest commonEmployeeDimissionRequest);

    /**
     * Returns the employee rows as a plain list, without the page wrapper that findPagination
     * returns.
     */
    Response<List<BaseEmployeeDto>> listEmployeeInfo(BaseEmployeeRequest baseEmployeeRequest);

    /**
     * Looks up employees of company cid by their employee codes.
     */
    Response<List<EmployeeDto>> findEidAndPhoneByEmployeeCode(Long cid, List<String> excelEmpCode);
}
