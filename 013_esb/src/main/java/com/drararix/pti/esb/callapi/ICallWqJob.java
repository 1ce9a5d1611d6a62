/*
 * Defines the job lookups and writes the bus makes: lookup by code, by list request and by bid,
 * plus create and update. findJobByCode is the only default method, so an implementation need not
 * override it. The other four must be implemented.
 */
package com.drararix.pti.esb.callapi;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.oapidto.HrOapiJobDTO;
import com.drararix.hr.core.domain.request.oapi.job.HrJobSaveRequest;
import com.drararix.hr.query.center.domain.dto.JobDto;
import com.drararix.hr.query.center.domain.request.JobCacheRequest;
import com.drararix.hr.query.center.domain.request.JobRequest;

import java.util.List;

public interface ICallWqJob {
    // default implementation returns no result
    public default  Response<List<JobDto>> findJobByCode(JobCacheRequest jcRequest) {
        return null;
    }

    Response<List<JobDto>> findJobList(JobRequest jRequest) ;

    Response<List<JobDto>> findJobByBid(JobCacheRequest request);

    Response<HrOapiJobDTO> createJob(HrJobSaveRequest request);

    Response<Boolean> updateJob( HrJobSaveRequest request);
}
