// Stand-in for the maker's HR service behind com.drararix.hr.query.center.api.HrJobQueryApi: in-memory implementation, written from the callers.
package com.drararix.hr.query.center.api;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.HrMemoryStore;
import com.drararix.hr.core.domain.oapidto.HrOapiJobDTO;
import com.drararix.hr.query.center.domain.dto.JobDto;
import com.drararix.hr.query.center.domain.request.JobCacheRequest;
import com.drararix.hr.query.center.domain.request.JobRequest;
import org.springframework.stereotype.Service;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Jobs of the in-memory HR store for the query center.
 */
@Service
public class LocalHrJobQueryApi implements HrJobQueryApi {

    private final HrMemoryStore store;

    public LocalHrJobQueryApi(HrMemoryStore store) {
        this.store = store;
    }

    private List<JobDto> jobs(Long cid, Predicate<HrOapiJobDTO> filter) {
        return store.jobs(cid).values().stream().filter(filter).sorted((a, b) -> a.getId().compareTo(b.getId()))
                .map(j -> HrMemoryStore.convert(j, JobDto.class)).collect(Collectors.toList());
    }

    @Override
    public Response<List<JobDto>> findJobList(JobRequest request) {
        String like = request.getNameCodeLike();
        return Response.success(jobs(request.getCid(), j -> HrMemoryStore.anyOf(request.getBids(), j.getBid())
                && (like == null || String.valueOf(j.getJobTitle()).contains(like) || String.valueOf(j.getJobCode()).contains(like))));
    }

    @Override
    public Response<List<JobDto>> findJobByBid(JobCacheRequest request) {
        return Response.success(jobs(request.getCid(), j -> request.getBids() != null && request.getBids().contains(j.getBid())));
    }

    @Override
    public Response<List<JobDto>> findJobByCode(JobCacheRequest request) {
        return Response.success(jobs(request.getCid(), j -> request.getJobCode() != null && request.getJobCode().contains(j.getJobCode())));
    }
}
