// Stand-in for the maker's HR service behind com.drararix.hr.core.oapi.HrWorkUnitOapi: in-memory implementation, written from the callers.
package com.drararix.hr.core.oapi;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.common.HrCommonOrganizationApi;
import com.drararix.hr.core.domain.dto.organization.OrgSaveReturnDto;
import com.drararix.hr.core.domain.request.common.org.CommonOrgSaveRequest;
import org.springframework.stereotype.Service;

/**
 * Open-API save of work units: the same save as the organisation service.
 */
@Service
public class LocalHrWorkUnitOapi implements HrWorkUnitOapi {

    private final HrCommonOrganizationApi organizationApi;

    public LocalHrWorkUnitOapi(HrCommonOrganizationApi organizationApi) {
        this.organizationApi = organizationApi;
    }

    @Override
    public Response<OrgSaveReturnDto> saveOrUpdate(CommonOrgSaveRequest request) {
        return organizationApi.saveOrUpdate(request);
    }
}
