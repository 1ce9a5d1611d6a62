// Stand-in for the maker's HR service interface com.drararix.hr.core.oapi.HrJobOapi: called members only, written from the callers.
package com.drararix.hr.core.oapi;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.oapidto.HrOapiJobDTO;
import com.drararix.hr.core.domain.request.oapi.job.HrJobQueryRequest;
import com.drararix.hr.core.domain.request.oapi.job.HrJobSaveRequest;

import java.util.List;

/**
 * Remote HR service; the in-memory implementation is LocalHrJobOapi.
 */
public interface HrJobOapi {

    Response<List<HrOapiJobDTO>> listJob(HrJobQueryRequest request);

    Response<HrOapiJobDTO> createJob(HrJobSaveRequest request);

    Response<Boolean> updateJob(HrJobSaveRequest request);
}
