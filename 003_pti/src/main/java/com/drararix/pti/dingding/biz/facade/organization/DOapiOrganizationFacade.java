/*
 * Declares organization operations: listing organizations by request parameters, and creating or
 * updating one, each wrapped in a Response.
 */
package com.drararix.pti.dingding.biz.facade.organization;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.dto.organization.OrgSaveReturnDto;
import com.drararix.hr.core.domain.request.common.org.CommonOrgRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgSaveRequest;

import java.util.List;

public interface DOapiOrganizationFacade {

    Response<List<BaseOrganizationVO>> listByParams(CommonOrgRequest commonOrgRequest);

    /**
     * Creation needs a "unitCode" entry in the request's organization map, and the implementation
     * returns an error without one.
     */
    Response<OrgSaveReturnDto> createOrgnization(CommonOrgSaveRequest commonOrgSaveRequest);

    Response<OrgSaveReturnDto> updateOrgnization(CommonOrgSaveRequest commonOrgSaveRequest);
}
