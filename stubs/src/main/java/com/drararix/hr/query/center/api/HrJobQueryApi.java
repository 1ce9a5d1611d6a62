// Stand-in for the maker's HR service interface com.drararix.hr.query.center.api.HrJobQueryApi: called members only, written from the callers.
package com.drararix.hr.query.center.api;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.query.center.domain.dto.JobDto;
import com.drararix.hr.query.center.domain.request.JobCacheRequest;
import com.drararix.hr.query.center.domain.request.JobRequest;

import java.util.List;

/**
 * Remote HR service; the in-memory implementation is LocalHrJobQueryApi.
 */
public interface HrJobQueryApi {

    Response<List<JobDto>> findJobList(JobRequest request);

    Response<List<JobDto>> findJobByBid(JobCacheRequest request);

    Response<List<JobDto>> findJobByCode(JobCacheRequest request);
}
