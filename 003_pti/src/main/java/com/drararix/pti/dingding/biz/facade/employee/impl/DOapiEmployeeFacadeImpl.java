/*
 * Delegates employee operations to two HR services. hrCommonEmployeeApi serves paging, listing,
 * saving and dimission, and most of those methods return its response unchanged.
 * hrEmployeeQueryApi serves the field-selective lookup by employee code. listEmployeeInfo is the
 * one method that reshapes a result: it unwraps a page into a bare list.
 */
package com.drararix.pti.dingding.biz.facade.employee.impl;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.common.HrCommonEmployeeApi;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.hr.core.domain.dto.employee.BaseEmployeeDto;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeDimissionRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeQueryRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeSaveRequest;
import com.drararix.hr.core.domain.request.employee.BaseEmployeeRequest;
import com.drararix.hr.query.center.api.HrEmployeeQueryApi;
import com.drararix.hr.query.center.domain.cons.CategoryTableEnum;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.hr.query.center.domain.request.EmployeeRequest;
import com.drararix.pti.dingding.biz.facade.employee.DOapiEmployeeFacade;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class DOapiEmployeeFacadeImpl implements DOapiEmployeeFacade {
    private static final Logger log = LoggerFactory.getLogger(DOapiEmployeeFacadeImpl.class);

    @Resource
    private HrCommonEmployeeApi hrCommonEmployeeApi;

    @Resource
    private HrEmployeeQueryApi hrEmployeeQueryApi;

    @Override
    public Response<Page<BaseEmployeeDto>> findPagination(BaseEmployeeRequest baseEmployeeRequest) {
        return hrCommonEmployeeApi.findPagination(baseEmployeeRequest);
    }

    @Override
    public Response<Page<CommonEmployeeDTO>> list(CommonEmployeeQueryRequest commonEmployeeQueryRequest) {
        return hrCommonEmployeeApi.list(commonEmployeeQueryRequest);
    }

    @Override
    public Response saveBatch(CommonEmployeeSaveRequest commonEmployeeSaveRequest) {
        return hrCommonEmployeeApi.saveBatch(commonEmployeeSaveRequest);
    }

    @Override
    public Response update(CommonEmployeeSaveRequest commonEmployeeSaveRequest) {
        // Update calls saveBatch with the same request, so update and saveBatch behave identically
        // here.
        return hrCommonEmployeeApi.saveBatch(commonEmployeeSaveRequest);
    }

    @Override
    public Response dimission(CommonEmployeeDimissionRequest commonEmployeeDimissionRequest) {
        return hrCommonEmployeeApi.dimission(commonEmployeeDimissionRequest);
    }

    @Override
    public Response<List<BaseEmployeeDto>> listEmployeeInfo(BaseEmployeeRequest baseEmployeeRequest) {
        // Uses the same paged query, so only the rows of the page selected by the request are
        // returned.
        Response<Page<BaseEmployeeDto>> response = hrCommonEmployeeApi.findPagination(baseEmployeeRequest);
        // Takes the rows out of the page, dropping the paging data, and wraps them in a new
        // success response.
        return Response.success(response.getData().getList());
    }

    @Override
    public Response<List<EmployeeDto>> findEidAndPhoneByEmployeeCode(Long cid, List<String> employeeCodes) {
        EmployeeRequest employeeRequest = new EmployeeRequest();
        employeeRequest.setEmployeeCodes(employeeCodes);
        // Only three columns are requested: eid and employee_code from the personal profile
        // category and mobile_number from the contact category.
        employeeRequest.addSelectField(CategoryTableEnum.PERSONAL_PROFILE, "eid");
        employeeRequest.addSelectField(CategoryTableEnum.PERSONAL_PROFILE,"employee_code");
        employeeRequest.addSelectField(CategoryTableEnum.CONTACT,"mobile_number");
        // Restricts the lookup to one company, so matching codes in other companies are not
        // returned.
        employeeRequest.setCid(cid);
        Response<List<EmployeeDto>> response = hrEmployeeQueryApi.findEmployee(employeeRequest);
        // The whole response is serialized to JSON and logged at error level on every call, then
        // returned as is.
        log.error("hrCommonEmployeeApi.listByParams---response:{}", JSONObject.toJSONString(response));
        return response;
    }

}
