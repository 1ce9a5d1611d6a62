// Stand-in for the maker's HR service behind com.drararix.hr.core.oapi.HrJobOapi: in-memory implementation, written from the callers.
package com.drararix.hr.core.oapi;

import com.drararix.common.gen.Bid;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.HrMemoryStore;
import com.drararix.hr.core.domain.oapidto.HrOapiJobDTO;
import com.drararix.hr.core.domain.request.oapi.job.HrJobQueryRequest;
import com.drararix.hr.core.domain.request.oapi.job.HrJobSaveRequest;
import org.springframework.stereotype.Service;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Jobs of the in-memory HR store.
 */
@Service
public class LocalHrJobOapi implements HrJobOapi {

    private final HrMemoryStore store;

    public LocalHrJobOapi(HrMemoryStore store) {
        this.store = store;
    }

    @Override
    public Response<List<HrOapiJobDTO>> listJob(HrJobQueryRequest request) {
        return Response.success(store.jobs(request.getCid()).values().stream()
                .filter(j -> request.getBid() == null || request.getBid().equals(j.getBid()))
                .sorted((a, b) -> a.getId().compareTo(b.getId())).collect(Collectors.toList()));
    }

    @Override
    public Response<HrOapiJobDTO> createJob(HrJobSaveRequest request) {
        if (request.getJob() == null) {
            return Response.error("job is required");
        }
        HrOapiJobDTO job = HrMemoryStore.convert(request.getJob(), HrOapiJobDTO.class);
        job.setId(store.nextId());
        job.setCid(request.getCid());
        if (job.getBid() == null) {
            job.setBid(Bid.gen("job"));
        }
        store.jobs(request.getCid()).put(job.getBid(), job);
        return Response.success(job);
    }

    @Override
    public Response<Boolean> updateJob(HrJobSaveRequest request) {
        HrOapiJobDTO job = request.getJob();
        HrOapiJobDTO old = job == null || job.getBid() == null ? null : store.jobs(request.getCid()).get(job.getBid());
        if (old == null) {
            return Response.error("job not found");
        }
        Map<String, Object> merged = HrMemoryStore.convert(old, Map.class);
        HrMemoryStore.putCamel(merged, HrMemoryStore.convert(job, Map.class));
        HrOapiJobDTO saved = HrMemoryStore.convert(merged, HrOapiJobDTO.class);
        saved.setId(old.getId());
        saved.setCid(request.getCid());
        store.jobs(request.getCid()).put(saved.getBid(), saved);
        return Response.success(true);
    }
}
