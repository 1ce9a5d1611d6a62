// Stand-in for the maker's remote service behind com.drararix.form.definition.api.DataRepairApi: in-memory implementation, written from the callers.
package com.drararix.form.definition.api;

import com.drararix.commons.web.response.Response;
import com.drararix.form.definition.domain.dto.AsyncCopyAllFromTempDTO;
import com.drararix.form.definition.domain.dto.AsyncCopyFormResultDTO;
import com.drararix.form.definition.domain.request.AsyncCopyFormResultRequest;
import com.drararix.form.definition.domain.request.DataRepairReq;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LocalDataRepairApi implements DataRepairApi {

    @Autowired
    private FormDefinitionStore store;

    @Override
    public Response<Boolean> copyAllFromTemp(DataRepairReq request) {
        if (request.getSourceCid() == null || request.getTargetCid() == null) {
            return Response.error("sourceCid and targetCid are required");
        }
        store.copy(request.getSourceCid(), request.getTargetCid());
        return Response.success(true);
    }

    /**
     * Starts the copy on another thread; its task id is polled with asyncCopyFormProcessing.
     */
    @Override
    public Response<AsyncCopyAllFromTempDTO> asyncCopyAllFromTemp(DataRepairReq request) {
        if (request.getSourceCid() == null || request.getTargetCid() == null) {
            return Response.error("sourceCid and targetCid are required");
        }
        String taskId = UUID.randomUUID().toString();
        store.copyTasks.put(taskId, "processing");
        CompletableFuture.runAsync(() -> store.copy(request.getSourceCid(), request.getTargetCid()))
                .whenComplete((v, e) -> store.copyTasks.put(taskId, e == null ? "success" : "fail"));
        AsyncCopyAllFromTempDTO dto = new AsyncCopyAllFromTempDTO();
        dto.setTaskId(taskId);
        return Response.success(dto);
    }

    @Override
    public Response<AsyncCopyFormResultDTO> asyncCopyFormProcessing(AsyncCopyFormResultRequest request) {
        String status = request.getTaskId() == null ? null : store.copyTasks.get(request.getTaskId());
        if (status == null) {
            return Response.error("copy task not found: " + request.getTaskId());
        }
        AsyncCopyFormResultDTO dto = new AsyncCopyFormResultDTO();
        dto.setTaskId(request.getTaskId());
        dto.setTaskStatus(status);
        return Response.success(dto);
    }
}
