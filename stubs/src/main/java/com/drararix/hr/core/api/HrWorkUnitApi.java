// Stand-in for the maker's HR service interface com.drararix.hr.core.api.HrWorkUnitApi: called members only, written from the callers.
package com.drararix.hr.core.api;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.dto.organizationNew.WorkUnitDto;
import com.drararix.hr.core.domain.request.organizationNew.WorkUnitInfoRequest;

import java.util.List;

/**
 * Remote HR service; the in-memory implementation is LocalHrWorkUnitApi.
 */
public interface HrWorkUnitApi {

    Response<Boolean> resetCacheAsync(Long cid);

    Response<Boolean> cleanWorkUnitCache(Long cid);

    Response<List<WorkUnitDto>> queryWorkUnit(WorkUnitInfoRequest request);
}
