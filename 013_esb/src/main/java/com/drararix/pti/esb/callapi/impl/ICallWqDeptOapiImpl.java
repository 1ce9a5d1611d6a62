/*
 * Serves the organization calls in open-api mode and is registered only when
 * esb-core.common.api-type is open-api. Seven of the eight methods forward their request unchanged
 * to OApiDeptService and return its response. The dimission-record update has no delegate and
 * always throws a RuntimeException. Switching a deployment to this mode therefore makes every
 * updateDimissionRecord call fail with that exception, while the other calls keep the same
 * behaviour contract as the inner implementation.
 */
package com.drararix.pti.esb.callapi.impl;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.dto.organization.BaseOrganizationDto;
import com.drararix.hr.core.domain.dto.organization.OrgSaveReturnDto;
import com.drararix.hr.core.domain.request.common.org.CommonOrgFindOneRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgSaveRequest;
import com.drararix.hr.core.domain.request.oapi.HrOapiDimissionUpdateRequst;
import com.drararix.hr.core.domain.request.organization.FindOrganizationRequest;
import com.drararix.hr.core.domain.request.organization.OrganizationParamsRequest;
import com.drararix.hr.query.center.domain.dto.WorkUnitDto;
import com.drararix.hr.query.center.domain.request.WorkUnitQueryRequest;
import com.drararix.pti.esb.callapi.ICallWqDept;
import com.drararix.pti.esb.oapi.impl.OApiDeptService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnProperty(value = "esb-core.common.api-type", havingValue = "open-api")
public class ICallWqDeptOapiImpl implements ICallWqDept {

    /**
     * The single delegate for every supported call, whereas the inner implementation splits the
     * same calls across three clients.
     */
    @Autowired
    private OApiDeptService service;


    @Override
    public Response<List<Map<String, Object>>> extendList(CommonOrgRequest request) {
        return service.extendList(request);
    }

    @Override
    public Response<List<BaseOrganizationDto>> listByParams(OrganizationParamsRequest request) {
        return service.listByParams(request);
    }

    @Override
    public Response<Map<String, List<WorkUnitDto>>> findChildToLeafDids(WorkUnitQueryRequest workUnitQueryRequest) {
        return service.findChildToLeafDids(workUnitQueryRequest);
    }

    @Override
    public Response<Map<String, List<WorkUnitDto>>> findParendToRootDids(WorkUnitQueryRequest workUnitQueryRequest) {
        return service.findParendToRootDids(workUnitQueryRequest);
    }

    @Override
    public Response<OrgSaveReturnDto> saveOrUpdate(CommonOrgSaveRequest request) {
        return service.saveOrUpdate(request);
    }

    @Override
    public Response<BaseOrganizationDto> findOne(FindOrganizationRequest findOrganizationRequest){
        return service.findOne(findOrganizationRequest);
    }

    @Override
    public Response<Map<String, Object>> findDetailOne(CommonOrgFindOneRequest commonOrgFindOneRequest) {
        return service.findDetailOne(commonOrgFindOneRequest);
    }

    /**
     * Always throws an unchecked RuntimeException instead of calling the service, so callers in
     * this mode must catch it or avoid the call.
     */
    @Override
    public Response updateDimissionRecord(HrOapiDimissionUpdateRequst dimissionRequst) {
        throw new RuntimeException("不支持oapi接口调用");
    }
}
