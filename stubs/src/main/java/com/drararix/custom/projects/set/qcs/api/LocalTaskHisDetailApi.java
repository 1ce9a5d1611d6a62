// Stand-in for the maker's remote service behind com.drararix.custom.projects.set.qcs.api.TaskHisDetailApi: in-memory implementation, written from the callers.
package com.drararix.custom.projects.set.qcs.api;

import com.drararix.commons.web.response.Response;
import com.drararix.custom.projects.set.qcs.domain.dto.TaskHisDetailDTO;
import com.drararix.custom.projects.set.qcs.domain.req.TaskHisDetailSyncDataRequest;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

@Service
public class LocalTaskHisDetailApi implements TaskHisDetailApi {

    /** historic shift rows, put in through /stub/task-his/{cid} */
    private final List<TaskHisDetailDTO> rows = new CopyOnWriteArrayList<>();

    public void add(List<TaskHisDetailDTO> added) {
        rows.addAll(added);
    }

    public List<TaskHisDetailDTO> rows(Long cid) {
        return rows.stream().filter(r -> Objects.equals(r.getCid(), cid)).collect(Collectors.toList());
    }

    @Override
    public Response<List<TaskHisDetailDTO>> syncData(TaskHisDetailSyncDataRequest request) {
        return Response.success(rows.stream()
                .filter(r -> Objects.equals(r.getCid(), request.getCid()))
                .filter(r -> request.getEids() == null || request.getEids().contains(r.getEid()))
                .filter(r -> r.getBelongDate() != null
                        && (request.getStart() == null || !r.getBelongDate().isBefore(request.getStart()))
                        && (request.getEnd() == null || !r.getBelongDate().isAfter(request.getEnd())))
                .collect(Collectors.toList()));
    }
}
