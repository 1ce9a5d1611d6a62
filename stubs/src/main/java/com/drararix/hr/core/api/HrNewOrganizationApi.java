// Stand-in for the maker's HR service interface com.drararix.hr.core.api.HrNewOrganizationApi: called members only, written from the callers.
package com.drararix.hr.core.api;

import com.drararix.commons.web.response.Response;

/**
 * Remote HR service; the in-memory implementation is LocalHrNewOrganizationApi.
 */
public interface HrNewOrganizationApi {

    Response<Boolean> createRootWorkUnit(Long cid);
}
