/*
 * Department and user operations against the CRM: creation, update and status change for both,
 * plus department listing and detail, and user lookups by open user id or by mobile. Departments
 * are addressed by Integer ids, users through request and DTO objects.
 */
package com.drararix.pti.ztrip.crm;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.ztrip.biz.enums.CrmStatusEnum;
import com.drararix.pti.ztrip.crm.domain.dto.CrmUserAddDto;
import com.drararix.pti.ztrip.crm.domain.dto.CrmUserUpdateDto;
import com.drararix.pti.ztrip.crm.domain.dto.DepartmentAddDto;
import com.drararix.pti.ztrip.crm.domain.dto.DepartmentDto;
import com.drararix.pti.ztrip.crm.domain.dto.DepartmentUpdateDto;
import com.drararix.pti.ztrip.crm.domain.req.CrmUserSetStatusReq;
import com.drararix.pti.ztrip.crm.domain.resp.DepartmentDetailResp;
import com.drararix.pti.ztrip.crm.domain.resp.DeptResultResponse;
import com.drararix.pti.ztrip.crm.domain.resp.EmpResultResponse;
import com.drararix.pti.ztrip.crm.domain.resp.ResultResponse;
import com.drararix.pti.ztrip.crm.domain.resp.UserDetailResp;

import java.util.List;

/**
 * CRM departments and users.
 */
public interface ICrmOrganizationService {

    /**
     * Creation returns its own result type for departments and users, while both updates share
     * ResultResponse.
     */
    Response<DeptResultResponse> saveDepartment(DepartmentAddDto department);

    Response<ResultResponse> updateDepartment(DepartmentUpdateDto department);

    /**
     * Returns void, unlike setUserStatus, so callers get no result to inspect; the status is given
     * as a CrmStatusEnum.
     */
    void setDepartmentStatus(Integer departmentId, CrmStatusEnum crmStatusEnum);

    Response<EmpResultResponse> saveUser(CrmUserAddDto user);

    Response<ResultResponse> updateUser(CrmUserUpdateDto user);

    Response<ResultResponse> setUserStatus(CrmUserSetStatusReq req);

    Response<List<DepartmentDto>> departmentList();

    Response<DepartmentDetailResp> departmentDetail(Integer departmentId);

    Response<UserDetailResp> userGetByOpenUserId(String openUserId);

    Response<UserDetailResp> userGetByMobile(String mobile);

    /**
     * Returns a raw String rather than a typed Response.
     */
    String simpleList();
}
