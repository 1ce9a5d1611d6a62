// Stand-in for the maker's HR service interface com.drararix.hr.core.oapi.HrWorkUnitOapi: called members only, written from the callers.
package com.drararix.hr.core.oapi;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.dto.organization.OrgSaveReturnDto;
import com.drararix.hr.core.domain.request.common.org.CommonOrgSaveRequest;

/**
 * Remote HR service; the in-memory implementation is LocalHrWorkUnitOapi.
 */
public interface HrWorkUnitOapi {

    Response<OrgSaveReturnDto> saveOrUpdate(CommonOrgSaveRequest request);
}
