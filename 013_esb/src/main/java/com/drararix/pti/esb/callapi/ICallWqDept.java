/*
 * Defines the organization operations the bus needs from the HR services, with two implementations
 * chosen by configuration: one forwards to internal APIs, the other to open-api services. The
 * calls cover listing organizations as maps or as DTOs, walking the work-unit tree down to the
 * leaves or up to the root, saving, single lookups and updating a dimission record. Each result
 * comes wrapped in a Response.
 */
package com.drararix.pti.esb.callapi;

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

import java.util.List;
import java.util.Map;

public interface ICallWqDept {
    Response<List<Map<String, Object>>> extendList(CommonOrgRequest request);

    Response<List<BaseOrganizationDto>> listByParams(OrganizationParamsRequest request);

    Response<Map<String, List<WorkUnitDto>>> findChildToLeafDids(WorkUnitQueryRequest workUnitQueryRequest);

    Response<Map<String, List<WorkUnitDto>>> findParendToRootDids(WorkUnitQueryRequest workUnitQueryRequest);

    Response<OrgSaveReturnDto> saveOrUpdate(CommonOrgSaveRequest request);

    Response<BaseOrganizationDto> findOne(FindOrganizationRequest findOrganizationRequest);

    Response<Map<String, Object>> findDetailOne(CommonOrgFindOneRequest commonOrgFindOneRequest);

    /**
     * Returns a raw Response; the open-api implementation throws here instead of answering.
     */
    Response updateDimissionRecord(HrOapiDimissionUpdateRequst dimissionRequst);
}
