// Stand-in for the maker's HR service interface com.drararix.hr.core.api.common.HrCommonOrganizationApi: called members only, written from the callers.
package com.drararix.hr.core.api.common;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.dto.organization.BaseOrganizationDto;
import com.drararix.hr.core.domain.dto.organization.OrgSaveReturnDto;
import com.drararix.hr.core.domain.request.common.org.CommonOrgFindOneRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgSaveRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgSetStatusRequest;
import com.drararix.hr.core.domain.request.organization.FindOrganizationRequest;
import com.drararix.hr.core.domain.request.organization.OrganizationParamsRequest;

import java.util.List;
import java.util.Map;

/**
 * Remote HR service; the in-memory implementation is LocalHrCommonOrganizationApi.
 */
public interface HrCommonOrganizationApi {

    Response<List<Map<String, Object>>> extendList(CommonOrgRequest request);

    Response<OrgSaveReturnDto> saveOrUpdate(CommonOrgSaveRequest request);

    Response<Map<String, Object>> findDetailOne(CommonOrgFindOneRequest request);

    Response<BaseOrganizationDto> findOne(FindOrganizationRequest request);

    Response<List<BaseOrganizationDto>> listByParams(OrganizationParamsRequest request);

    Response<Boolean> changeOrgStatus(CommonOrgSetStatusRequest request);
}
