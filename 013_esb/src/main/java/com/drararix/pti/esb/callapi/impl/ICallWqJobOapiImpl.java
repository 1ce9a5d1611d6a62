/*
 * Fulfils the ICallWqJob contract when esb-core.common.api-type equals open-api, sending every
 * call to OApiJobService instead of the in-process HR clients. It has no matchIfMissing, so a
 * missing property selects ICallWqJobInnerImpl rather than this bean. Each override forwards its
 * request unchanged and returns that service's Response as is.
 */
package com.drararix.pti.esb.callapi.impl;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.oapidto.HrOapiJobDTO;
import com.drararix.hr.core.domain.request.oapi.job.HrJobSaveRequest;
import com.drararix.hr.query.center.domain.dto.JobDto;
import com.drararix.hr.query.center.domain.request.JobCacheRequest;
import com.drararix.hr.query.center.domain.request.JobRequest;
import com.drararix.pti.esb.callapi.ICallWqJob;
import com.drararix.pti.esb.oapi.impl.OApiJobService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnProperty(value = "esb-core.common.api-type", havingValue = "open-api")
public class ICallWqJobOapiImpl implements ICallWqJob {

    /**
     * Required injection: if no OApiJobService bean exists while this class is active, the context
     * fails to start.
     */
    @Autowired
    private OApiJobService service;

    @Override
    public Response<List<JobDto>> findJobList(JobRequest request) {
        return service.findJobList(request);
    }

    @Override
    public Response<List<JobDto>> findJobByBid(JobCacheRequest request) {
        return service.findJobByBid(request);
    }

    @Override
    public Response<HrOapiJobDTO> createJob(HrJobSaveRequest request) {
        return service.createJob(request);
    }

    @Override
    public Response<Boolean> updateJob(HrJobSaveRequest request) {
        return service.updateJob(request);
    }
}
