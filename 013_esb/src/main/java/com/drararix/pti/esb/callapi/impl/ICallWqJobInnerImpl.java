/*
 * Handles job lookups and job writes in the in-process API mode by passing each request straight
 * to one of two injected HR clients. Reads by code, by list query and by bid go to the
 * query-center client, while create and update go to the core open-API client. Spring registers
 * this bean when esb-core.common.api-type is inner-api or unset, which makes it the default.
 * ICallWqJobOapiImpl is used only when that property is open-api.
 */
package com.drararix.pti.esb.callapi.impl;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.oapidto.HrOapiJobDTO;
import com.drararix.hr.core.domain.request.oapi.job.HrJobSaveRequest;
import com.drararix.hr.core.oapi.HrJobOapi;
import com.drararix.hr.query.center.api.HrJobQueryApi;
import com.drararix.hr.query.center.domain.dto.JobDto;
import com.drararix.hr.query.center.domain.request.JobCacheRequest;
import com.drararix.hr.query.center.domain.request.JobRequest;
import com.drararix.pti.esb.callapi.ICallWqJob;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnProperty(value = "esb-core.common.api-type", havingValue = "inner-api", matchIfMissing = true)
public class ICallWqJobInnerImpl implements ICallWqJob {

    /**
     * Used only by createJob and updateJob.
     */
    @Autowired
    private HrJobOapi hrJobOapi;

    /**
     * Serves all three read methods.
     */
    @Autowired
    private HrJobQueryApi hrJobQueryApi;

    @Override
    public Response<List<JobDto>> findJobByCode(JobCacheRequest request) {
        return hrJobQueryApi.findJobByCode(request);
    }

    @Override
    public Response<List<JobDto>> findJobList(JobRequest request) {
        return hrJobQueryApi.findJobList(request);
    }

    @Override
    public Response<List<JobDto>> findJobByBid(JobCacheRequest request) {
        return hrJobQueryApi.findJobByBid(request);
    }


    @Override
    public Response<HrOapiJobDTO> createJob(HrJobSaveRequest request) {
        return hrJobOapi.createJob(request);
    }

    @Override
    public Response<Boolean> updateJob(HrJobSaveRequest request) {
        return hrJobOapi.updateJob(request);
    }
}
