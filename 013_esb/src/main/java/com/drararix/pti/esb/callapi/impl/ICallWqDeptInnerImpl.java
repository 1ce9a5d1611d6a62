/*
 * Serves the organization calls in inner-api mode, which is the default when
 * esb-core.common.api-type is unset. Each call is delegated unchanged to one of three internal
 * clients. Listing, saving and single lookups go to the common organization API, the walks toward
 * the leaves or the root go to the work-unit query API, and the dimission-record update goes to
 * the dimission client. No method adds logic, so results, nulls and exceptions come straight from
 * those clients.
 */
package com.drararix.pti.esb.callapi.impl;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.common.HrCommonOrganizationApi;
import com.drararix.hr.core.domain.dto.organization.BaseOrganizationDto;
import com.drararix.hr.core.domain.dto.organization.OrgSaveReturnDto;
import com.drararix.hr.core.domain.request.common.org.CommonOrgFindOneRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgSaveRequest;
import com.drararix.hr.core.domain.request.oapi.HrOapiDimissionUpdateRequst;
import com.drararix.hr.core.domain.request.organization.FindOrganizationRequest;
import com.drararix.hr.core.domain.request.organization.OrganizationParamsRequest;
import com.drararix.hr.core.oapi.HrDimissionOapi;
import com.drararix.hr.query.center.api.HrWorkUnitQueryApi;
import com.drararix.hr.query.center.domain.dto.WorkUnitDto;
import com.drararix.hr.query.center.domain.request.WorkUnitQueryRequest;
import com.drararix.pti.esb.callapi.ICallWqDept;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnProperty(value = "esb-core.common.api-type", havingValue = "inner-api", matchIfMissing = true)
public class ICallWqDeptInnerImpl implements ICallWqDept {

    /**
     * Serves both tree walks; each result maps a string key to a list of work units, passed
     * through exactly as this API builds it.
     */
    @Autowired
    private HrWorkUnitQueryApi hrWorkUnitQueryApi;
    /**
     * Handles five of the eight calls: extendList, listByParams, saveOrUpdate, findOne and
     * findDetailOne.
     */
    @Autowired
    private HrCommonOrganizationApi hrCommonOrganizationApi;
    /**
     * Used only by updateDimissionRecord; the open-api implementation has no counterpart for it.
     */
    @Autowired
    private HrDimissionOapi hrDimissionOapi;

    @Override
    public Response<List<Map<String, Object>>> extendList(CommonOrgRequest request) {
        return hrCommonOrganizationApi.extendList(request);
    }

    @Override
    public Response<List<BaseOrganizationDto>> listByParams(OrganizationParamsRequest request) {
        return hrCommonOrganizationApi.listByParams(request);
    }

    @Override
    public Response<Map<String, List<WorkUnitDto>>> findChildToLeafDids(WorkUnitQueryRequest workUnitQueryRequest) {
        return hrWorkUnitQueryApi.findChildToLeafDids(workUnitQueryRequest);
    }

    @Override
    public Response<Map<String, List<WorkUnitDto>>> findParendToRootDids(WorkUnitQueryRequest workUnitQueryRequest) {
        return hrWorkUnitQueryApi.findParendToRootDids(workUnitQueryRequest);
    }

    @Override
    public Response<OrgSaveReturnDto> saveOrUpdate(CommonOrgSaveRequest request) {
        return hrCommonOrganizationApi.saveOrUpdate(request);
    }

    @Override
    public Response<BaseOrganizationDto> findOne(FindOrganizationRequest findOrganizationRequest) {
        return hrCommonOrganizationApi.findOne(findOrganizationRequest);
    }

    @Override
    public Response<Map<String, Object>> findDetailOne(CommonOrgFindOneRequest commonOrgFindOneRequest) {
        return hrCommonOrganizationApi.findDetailOne(commonOrgFindOneRequest);
    }

    /**
     * The dimission update is served only in this mode; in open-api mode the same call throws.
     */
    @Override
    public Response updateDimissionRecord(HrOapiDimissionUpdateRequst dimissionRequst) {
        return hrDimissionOapi.updateDimissionRecord(dimissionRequst);
    }
}
